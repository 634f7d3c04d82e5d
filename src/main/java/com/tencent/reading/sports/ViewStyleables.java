/*
 * Maps custom view attributes to their slots in a styled attribute set: each int[] lists attribute
 * ids in the order they are read, and each Name_attr constant gives that attribute's index in the
 * matching array.
 */
package com.tencent.reading.sports;

public final class ViewStyleables {

    public static final class Styleable {
        public static final int ChannelBar_channel_gap_left = 0;
        public static final int ChannelBar_channel_gap_right = 1;
        public static final int ChannelBar_default_index = 2;
        /**
         * Constants are sorted by name, not by position: layout_newLine is index 0 even though it
         * is declared after layout_horizontalSpacing.
         */
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int LoadingStateView_emtpy_drawable_src = 0;
        public static final int ParallelogramTextView_backgroundColorType = 0;
        /**
         * Array order must agree with the index constants; for example, default_index is third
         * here, so ChannelBar_default_index is 2.
         */
        public static final int[] ChannelBar = {R.attr.channel_gap_left, R.attr.channel_gap_right, R.attr.default_index};
        public static final int[] FlowLayout = {R.attr.horizontalSpacing, R.attr.verticalSpacing, R.attr.orientation, R.attr.debugDraw};
        public static final int[] FlowLayout_LayoutParams = {R.attr.layout_newLine, R.attr.layout_horizontalSpacing, R.attr.layout_verticalSpacing};
        public static final int[] LoadingStateView = {R.attr.emtpy_drawable_src};
        public static final int[] ParallelogramTextView = {R.attr.backgroundColorType};
    }
}
