/*
 * Lets layout and scrollbar code measure and move a LayoutManager's children along one axis
 * without checking the orientation itself. The two factory methods return anonymous subclasses:
 * the horizontal one maps start, end, size and offset onto left, right, width and horizontal
 * offsets, and the vertical one onto top, bottom, height and vertical offsets. The decorated
 * start, end and measurements include each child's margins from its RecyclerView.LayoutParams. The
 * only state in the base is the last recorded total space: call recordTotalSpace after one layout,
 * then getTotalSpaceChange later to learn how much the padded area has grown or shrunk.
 */
package com.tencent.reading.sports.utils.v7.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class OrientationHelper {

    /**
     * Sentinel meaning no total space has been recorded yet. getTotalSpaceChange returns 0 while
     * the field still holds it.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;

    /**
     * Both anonymous subclasses read every size, padding and child decoration from this manager at
     * call time. No values are cached.
     */
    protected final RecyclerView.LayoutManager layoutManager;

    /** 上一个总的范围(最大值-最小值) */
    private int lastTotalSpace = INVALID_SIZE;

    /**
     * Private, so subclasses can only be declared inside this class, such as the anonymous ones
     * built by the two factory methods.
     */
    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** 计算并保存总的范围值 */
    public void recordTotalSpace(){
        // Snapshots the current padded size. Until this runs once, getTotalSpaceChange reports 0.
        lastTotalSpace = getTotalSpace();
    }

    /** 获取总的范围的变化量 */
    public int getTotalSpaceChange(){
        // Example: 1000 was recorded and the view is then resized so getTotalSpace gives 1080; the
        // result is 80. A shrink gives a negative value.
        return INVALID_SIZE == lastTotalSpace? 0 : getTotalSpace() - lastTotalSpace;
    }

    public abstract int getEndAfterPadding();

    public abstract int getEnd();

    /**
     * Moves every attached child by amount pixels along this helper's axis.
     */
    public abstract void offsetChildren(int amount);

    public abstract int getStartAfterPadding();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    /**
     * Size of the area inside the padding along this helper's axis.
     */
    public abstract int getTotalSpace();

    public abstract int getEndPadding();
    /**
     * Creates an OrientationHelper for the given LayoutManager and orientation.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @param orientation   The desired orientation (0 horizontal, 1 vertical)
     * @return A new OrientationHelper
     */
    public static OrientationHelper createOrientationHelper(
            RecyclerView.LayoutManager layoutManager, int orientation) {
        // Only LinearLayout.HORIZONTAL (0) and LinearLayout.VERTICAL (1) are matched; any other
        // value falls through to the exception.
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case LinearLayout.VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Creates a horizontal OrientationHelper for the given LayoutManager.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @return A new OrientationHelper
     */
    public static OrientationHelper createHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Right edge of the usable area. Example: width 1080 with right padding 16 gives
                // 1064.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getEnd() {
                return layoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                // A positive amount moves the children to the right.
                layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                // Width including item decorations plus both horizontal margins. The cast expects
                // RecyclerView.LayoutParams and throws ClassCastException for any other params
                // type.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                // Cross-axis size: height plus the top and bottom margins.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                // Adds the right margin and, at 124, subtracts the left margin, so one child's
                // decorated end meets the next child's decorated start.
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getTotalSpace() {
                // Example: width 1080 with left padding 16 and right padding 24 gives 1040. This
                // is the value recordTotalSpace stores.
                return layoutManager.getWidth()
                        - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }
        };
    }

    /**
     * Creates a vertical OrientationHelper for the given LayoutManager.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @return A new OrientationHelper
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Same contract as the horizontal helper, using top, bottom and height.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEnd() {
                return layoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                // A positive amount moves the children down.
                layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                // Height including item decorations plus the top and bottom margins.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                // Top edge of the child's outer margin box.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getTotalSpace() {
                // Example: height 1920 with top padding 40 and bottom padding 0 gives 1880.
                return layoutManager.getHeight()
                        - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }
        };
    }
}
