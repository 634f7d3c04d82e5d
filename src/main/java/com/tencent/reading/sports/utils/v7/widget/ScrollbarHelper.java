/*
 * Computes a layout manager's scrollbar offset, extent and range from its first and last visible
 * child views. With the smooth scrollbar off, all three values are counted in items. With it on,
 * they are in pixels, estimated by assuming that every item has the average size of the visible
 * ones. Each method returns 0 when there are no children or no items, or when either end child is
 * null.
 */
package com.tencent.reading.sports.utils.v7.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollbarHelper {
    static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager lm, boolean smoothScrollbarEnabled, boolean reverseLayout) {

        if(lm.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null){
            return 0;
        }

        final int minPosition = Math.min(lm.getPosition(startChild), lm.getPosition(endChild));
        final int maxPosition = Math.max(lm.getPosition(startChild), lm.getPosition(endChild));
        // In a reverse layout, the items scrolled past are those after the highest visible
        // position. Example: with 50 items and a maximum position of 39 this gives 10; without
        // reverse layout, a minimum position of 12 gives 12.
        final int itemsBefore = reverseLayout ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, minPosition);

        if(!smoothScrollbarEnabled){
            return itemsBefore;
        }

        final int laidOutArea = Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
        final int itemRange = Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1;
        // Example: visible children covering 600 pixels over positions 10 to 15 give 6 items, so
        // 100 pixels per item.
        final float avgSizePerRow = (float)laidOutArea/itemRange;

        // Adds how far the first child has slid past the start padding. Example: 12 items before
        // at 100 each, padding 0, and the first child starting at -30 gives 1200 + 30 = 1230.
        return Math.round(itemsBefore * avgSizePerRow + (orientation.getStartAfterPadding() - orientation
                .getDecoratedStart(startChild)));
    }

    static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager lm, boolean smoothScrollbarEnabled) {

        if(lm.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null){
            return 0;
        }

        if(!smoothScrollbarEnabled){
            // Number of visible items, counting both ends.
            return Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1;
        }

        final int laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
        // Capped at the padded space, so children cut off at either end cannot make the thumb
        // longer than the viewport.
        return Math.min(orientation.getTotalSpace(), laidOutArea);
    }


    static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View
            startChild, View endChild,
                                   RecyclerView.LayoutManager lm,
                                   boolean smoothScrollbarEnabled) {
        if (lm.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Without smoothing, the range is the adapter item count, which matches the item-based
            // offset and extent above.
            return state.getItemCount();
        }
        final int extend = orientation.getDecoratedEnd(endChild)
                - orientation.getDecoratedStart(startChild);
        // 屏幕范围内当前item所占比率
        final float proportion = (float) extend
                / (Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1);
        // Example: a laid-out span of 500 over 5 items gives 100 per item, times 20 items gives 2000.
        return (int) (proportion * state.getItemCount());
    }

}
