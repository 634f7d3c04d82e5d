package com.tencent.reading.sports.copy;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges the touch area of a view by the given margins, clamped at zero,
 * and installs it as a TouchDelegate on the parent.
 */
final class TouchAreaExpander
    implements Runnable
{

    final View view;
    final int top;
    final int left;
    final int right;
    final int bottom;
    final View parent;

    /**
     * The hit rect is in the parent's coordinates, so the view must be laid out first.
     */
    public void run()
    {
        final Rect rect = new Rect();
        view.getHitRect(rect);
        rect.top -= top;
        rect.left -= left;
        rect.right += right;
        rect.bottom += bottom;
        // Each edge is clamped at zero only, not at the parent's size. For example, left 5 with
        // margin 10 becomes 0.
        rect.top = rect.top >= 0 ? rect.top : 0;
        rect.left = rect.left >= 0 ? rect.left : 0;
        rect.right = rect.right >= 0 ? rect.right : 0;
        rect.bottom = rect.bottom >= 0 ? rect.bottom : 0;
        // A parent holds one delegate, so this replaces any earlier one.
        parent.setTouchDelegate(new TouchDelegate(rect, view));
    }

    /**
     * The arguments are ordered top, left, right, bottom, not Rect's left, top, right, bottom.
     */
    TouchAreaExpander(View view, int top, int left, int right, int bottom, View parent)
    {
        this.view = view;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.parent = parent;
    }
}
