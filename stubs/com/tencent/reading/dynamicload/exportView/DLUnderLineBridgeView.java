// Stand-in for the host app's list cell frame: holds the content and draws a 1px bottom divider.
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

public class DLUnderLineBridgeView extends FrameLayout {
    private final Paint linePaint = new Paint();
    private boolean showLine;
    private int lineLeft;
    private int lineRight;

    public DLUnderLineBridgeView(Context context) {
        super(context);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setContentView(View content) {
        removeAllViews();
        addView(content);
    }

    public void setUnLine(int type, int left, int right) {
        showLine = true;
        lineLeft = left;
        lineRight = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showLine) {
            canvas.drawRect(lineLeft, getHeight() - 1, getWidth() - lineRight, getHeight(), linePaint);
        }
    }
}
