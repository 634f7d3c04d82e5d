/*
 * Expands a view's hit rectangle outward by separate top, left, right and bottom margins, then
 * installs a TouchDelegate on the given parent so touches in the larger area reach the view. The
 * bounds are read only when run() executes, so they reflect the layout at that moment.
 */
package com.tencent.reading.sports.copy;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges the touch area of a view by the given margins and installs it on the parent.
 */
final class TouchDelegateExpander implements Runnable {
    final int top;
    final int left;
    final int right;
    final int bottom;
    final View view;
    final View parent;

    TouchDelegateExpander(View view, int top, int left, int right, int bottom, View parent) {
        this.view = view;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.parent = parent;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        view.getHitRect(rect);
        // The hit rect is in the parent's coordinates, and each margin pushes its edge outward;
        // for example, a left edge of 5 with a left margin of 20 gives -15.
        rect.top -= top;
        rect.left -= left;
        rect.right += right;
        rect.bottom += bottom;
        // Any negative edge is raised to 0, so the -15 above becomes 0.
        rect.top = rect.top < 0 ? 0 : rect.top;
        rect.left = rect.left < 0 ? 0 : rect.left;
        rect.right = rect.right < 0 ? 0 : rect.right;
        rect.bottom = rect.bottom < 0 ? 0 : rect.bottom;
        parent.setTouchDelegate(new TouchDelegate(rect, view));
    }
}
