// Stand-in for the host app's pull-to-refresh list: a drag down from the top past 60dp calls the listener.
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

public class DLPullRefreshIphoneTreeView extends ExpandableListView {
    private DLOnRefreshListener refreshListener;
    private boolean interceptTouch = true;
    private boolean refreshing;
    private float downY = -1;

    public DLPullRefreshIphoneTreeView(Context context) {
        super(context);
    }

    public DLPullRefreshIphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(boolean enablePull) {
    }

    public void setOnRefreshListener(DLOnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete(boolean success) {
        refreshing = false;
    }

    public void setInterceptTouch(boolean intercept) {
        this.interceptTouch = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = interceptTouch && isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pullLimit = 60 * getResources().getDisplayMetrics().density;
                if (downY >= 0 && ev.getY() - downY > pullLimit && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }
}
