/*
 * Arranges children in lines that wrap when the next child would pass the available length: rows
 * when orientation is 0, columns otherwise. Spacing comes from the layout's attributes, and each
 * child's FlowLayout.LayoutParams can override it or force a new line. onMeasure does all the
 * placement work. It measures each visible child, decides the line breaks and stores the child's
 * top-left corner in its LayoutParams. onLayout then only reads those stored positions, so a
 * layout pass relies on the measure before it. With debug drawing on, spacing arrows and
 * line-break marks are painted after each child.
 */
package com.tencent.reading.sports.copy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.sports.ViewStyleables;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {
    /**
     * Default gap after each child along x, used when the child's LayoutParams leave
     * horizontalSpacing unset; read from attributes, 0 if absent.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * 0 flows children left to right in rows that wrap downward; any other value flows them top to
     * bottom in columns that wrap to the right. In onMeasure, length means the flow direction and
     * width or thickness means the cross direction.
     */
    private int orientation = 0;
    /**
     * When true, drawChild paints spacing arrows and new-line marks over each child.
     */
    private boolean debugMode = false;

    /**
     * The three generate overrides delegate to the create methods below, and every path yields
     * FlowLayout.LayoutParams, which onMeasure, onLayout and drawDebugLines cast to directly.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParamsFrom(p);
    }

    public FlowLayout(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * Measures and places children in one pass: the running offset along the current line and the
     * total thickness of earlier lines give each child's position, which is stored through
     * setPosition for onLayout. The final size is the longest line by the sum of line thicknesses,
     * plus padding, resolved against the specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content-area limits; maxLength and maxHeight are reused at the end to hold the measured
        // size including padding.
        int maxLength = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 取对viewgroup当前长度要求的模式
        int currentViewGroupLengthMode = orientation == 0 ? widthMode : heightMode;
        // 取其限制的最大尺寸长度
        int currentViewGroupLengthSize = (orientation == 0) ? maxLength : maxHeight;

        // 当前行的长度尺寸（不含末尾间距）
        int currentLineLengthSize = 0;
        // 当前行的宽度尺寸
        int currentLineWidthSize = 0;
        // 当前行含间距的宽度尺寸
        int currentLineWidthWithSpacing = 0;
        // 当前行含间距的累积长度
        int currentLength = 0;
        // 之前各行的累积宽度，即当前行的起始位置
        int currentWidth = 0;
        // 最大长度
        int maxViewGroupLength = 0;
        // 当前行起始位置加当前行宽度得到ViewGroup的高度或者宽度
        int currentViewGroupWidth = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Gone children take no space and get no stored position.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured against the whole content area, not the space left on its
            // line; whether it fits is decided after measuring.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(widthSpec, heightSpec);

            // A child's own spacing wins over the layout-wide value when it is set.
            int childHorizontalSpacing = getHorizontalSpacing(lp);
            int childVerticalSpacing = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLength;
            int childThickness;
            int childLengthSpacing;
            int childWidthSpacing;
            // Maps the child onto the flow axis so the same line logic serves both orientations.
            if (orientation == 0) {
                childLength = childWidth;
                childThickness = childHeight;
                childLengthSpacing = childHorizontalSpacing;
                childWidthSpacing = childVerticalSpacing;
            } else {
                childLength = childHeight;
                childThickness = childWidth;
                childLengthSpacing = childVerticalSpacing;
                childWidthSpacing = childHorizontalSpacing;
            }

            // 当前行加上该child
            currentLineLengthSize = currentLength + childLength;
            // currentLength is where the next child would start: this child's end plus its
            // trailing gap.
            currentLength = currentLineLengthSize + childLengthSpacing;

            // 当前行将超出限制或者强制换行   需要换行
            boolean needLineBreak = lp.newLine
                    || ((currentViewGroupLengthMode != MeasureSpec.UNSPECIFIED) && (currentLineLengthSize > currentViewGroupLengthSize));

            // 需要换行
            if (needLineBreak) {
                // The limit is checked against the line's end without the trailing gap, so a gap
                // alone never causes a wrap, and in UNSPECIFIED mode only newLine breaks. A child
                // longer than the limit still starts a fresh line and overflows it. A break on the
                // first child adds 0, since no line has been started. The finished line's
                // thickness, including its cross gap, moves the start of the new line.
                currentWidth += currentLineWidthWithSpacing;
                currentLineWidthWithSpacing = childThickness + childWidthSpacing;
                currentLineWidthSize = childThickness;
                currentLength = childLength + childLengthSpacing;
                currentLineLengthSize = childLength;
            }

            // 修正各个尺寸
            currentLineWidthWithSpacing = Math.max(currentLineWidthWithSpacing, childThickness + childWidthSpacing);
            // A line is as thick as its thickest child; the gap-inclusive value decides where the
            // next line starts.
            currentLineWidthSize = Math.max(currentLineWidthSize, childThickness);

            // 根据情况设置child位置
            int left, top;
            if (orientation == 0) {
                // currentLineLengthSize is the child's end on the line, so subtracting its length
                // gives its start.
                left = getPaddingLeft() + currentLineLengthSize - childLength;
                top = getPaddingTop() + currentWidth;
            } else {
                left = getPaddingLeft() + currentWidth;
                top = getPaddingTop() + currentLineLengthSize - childHeight;
            }
            lp.setPosition(left, top);

            // Longest line so far, excluding each line's trailing gap.
            maxViewGroupLength = Math.max(maxViewGroupLength, currentLineLengthSize);
            // Total thickness ends at the current line's thickest child, without that line's cross
            // gap.
            currentViewGroupWidth = currentWidth + currentLineWidthSize;
        }

        // Example with orientation 0, content width 100, horizontal spacing 10, vertical spacing 5
        // and three children of 40x20: the first two end at 40 and 90. The third would end at 140,
        // which is more than 100, so it wraps to x 0, y 25. maxViewGroupLength is 90 and
        // currentViewGroupWidth is 25 + 20 = 45, so the wanted size is 90 by 45 plus padding.
        if (orientation == 0) {
            maxLength = maxViewGroupLength + getPaddingLeft() + getPaddingRight();
            maxHeight = currentViewGroupWidth + getPaddingBottom() + getPaddingTop();
        } else {
            maxHeight = maxViewGroupLength + getPaddingBottom() + getPaddingTop();
            maxLength = currentViewGroupWidth + getPaddingLeft() + getPaddingRight();
        }
        if (orientation == 0) {
            // resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
            // AT_MOST and uses the spec size under EXACTLY.
            setMeasuredDimension(resolveSize(maxLength, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(maxLength, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        }

    }

    /**
     * Falls back to the layout-wide value when the child leaves its own value UNSET.
     */
    private int getVerticalSpacing(LayoutParams lp) {
        return lp.hasVerticalSpacing() ? lp.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams lp) {
        return lp.hasHorizontalSpacing() ? lp.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions were computed in onMeasure relative to this view, so l, t, r and b are not
        // needed; sizes come from the last measure.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.positionX, lp.positionY, lp.positionX + child.getMeasuredWidth(), lp.positionY + child.getMeasuredHeight());
        }
    }

    /**
     * Debug lines are drawn after the child so they appear over it.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);
        return result;
    }

    /**
     * Returning false makes ViewGroup convert other params through
     * generateLayoutParams(ViewGroup.LayoutParams), which keeps the casts elsewhere valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout.LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParamsFrom(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Indices 0 to 3 are positions in ViewStyleables.Styleable.FlowLayout. Spacing defaults to
        // 0, orientation to 0, and debug mode to off. The array is recycled even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.Styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(ViewStyleables.Styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(ViewStyleables.Styleable.FlowLayout_verticalSpacing, 0);
            orientation = a.getInteger(ViewStyleables.Styleable.FlowLayout_orientation, 0);
            debugMode = a.getBoolean(ViewStyleables.Styleable.FlowLayout_debugDraw, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Does nothing unless debugMode is set. Yellow marks show a child's own spacing and green ones
     * the layout default; three new Paint objects are made on every call.
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if (!debugMode) {
            return;
        }

        Paint hPaint = createPaint(Color.YELLOW);
        Paint vPaint = createPaint(Color.GREEN);
        Paint rPaint = createPaint(Color.RED);

        // Gather details
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // 横向线
        if (lp.horizontalSpacing > 0) {
            // Horizontal arrow from the child's right edge at mid-height, as long as the gap, with
            // two 4 px strokes forming the head.
            float x = child.getRight();
            float y = child.getTop() + (float) child.getHeight() / 2f;
            canvas.drawLine(x, y, x + lp.horizontalSpacing, y, hPaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4, y - 4, x + lp.horizontalSpacing, y, hPaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4, y + 4, x + lp.horizontalSpacing, y, hPaint);
        } else if (horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + (float) child.getHeight() / 2f;
            canvas.drawLine(x, y, x + horizontalSpacing, y, vPaint);
            canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, vPaint);
            canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, vPaint);
        }
        // 竖向线
        if (lp.verticalSpacing > 0) {
            // Vertical arrow of the same shape, from the bottom edge at mid-width.
            float x = child.getLeft() + (float) child.getWidth() / 2;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + lp.verticalSpacing, hPaint);
            canvas.drawLine(x - 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, hPaint);
            canvas.drawLine(x + 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, hPaint);
        } else if (verticalSpacing > 0) {
            float x = child.getLeft() + (float) child.getWidth() / 2;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, vPaint);
            canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, vPaint);
            canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, vPaint);
        }
        // 换行符
        if (lp.newLine) {
            // A 12 px red tick on the child's leading edge, across the flow direction, marks a
            // forced new line.
            if (orientation == 0) {
                float x = child.getLeft();
                float y = child.getTop() + (float) child.getHeight() / 2f;
                canvas.drawLine(x, y - 6, x, y + 6, rPaint);
            } else {
                float x = child.getLeft() + (float) child.getWidth() / 2;
                float y = child.getTop();
                canvas.drawLine(x - 6, y, x + 6, y, rPaint);
            }
        }
    }

    /**
     * Anti-aliased 2 px stroke in the given color.
     */
    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2);
        return p;
    }

    /**
     * Per-child settings: optional spacing overrides, a forced line break, and the position that
     * onMeasure computes for onLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Sentinel meaning no per-child spacing, so the layout's value applies.
         */
        private static int UNSET = -1;

        int horizontalSpacing = UNSET;
        int verticalSpacing = UNSET;
        boolean newLine = false;

        /**
         * Top-left corner relative to this layout, padding included; written in onMeasure and read
         * in onLayout.
         */
        int positionX;
        int positionY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            loadAttributes(context, attrs);
        }

        /**
         * Only width and height come from source; spacing stays UNSET and newLine stays false.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSET;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSET;
        }

        public void setPosition(int left, int top) {
            this.positionX = left;
            this.positionY = top;
        }

        /**
         * Missing attributes leave spacing UNSET and newLine false; the array is recycled even
         * when a read throws.
         */
        private void loadAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.Styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(ViewStyleables.Styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, UNSET);
                verticalSpacing = a.getDimensionPixelSize(ViewStyleables.Styleable.FlowLayout_LayoutParams_layout_verticalSpacing, UNSET);
                newLine = a.getBoolean(ViewStyleables.Styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }
    }
}
