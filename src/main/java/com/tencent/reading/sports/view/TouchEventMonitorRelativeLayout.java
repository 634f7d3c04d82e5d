/*
 * Lets an outside OnTouchListener see every touch event that reaches this layout before its
 * children do.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchEventMonitorRelativeLayout extends RelativeLayout {

    private View.OnTouchListener touchListener = null;

    public TouchEventMonitorRelativeLayout(Context context) {
        super(context);
    }
    
    public TouchEventMonitorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventMonitorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDispatchTouchEventListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean stopped = false;
        if (touchListener != null) {
            stopped = touchListener.onTouch(this, ev);
        }
        // If the listener returns true, super.dispatchTouchEvent is skipped, so the children get
        // nothing and the event counts as consumed. With no listener, or a false return, dispatch
        // continues as usual.
        return stopped || super.dispatchTouchEvent(ev);
    }

}
