/*
 * HorizontalScrollView that passes every scroll change on to one optional listener, and can scroll
 * smoothly so that a given descendant view comes into sight.
 */
package com.tencent.reading.sports.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {
	private String tag = "HorizontalScrollViewEx";

	/**
	 * Holds one listener; setting another replaces it, and null stops the callbacks.
	 */
	ScrollChangedListener scrollListener = null;

	public HorizontalScrollViewEx(Context context) {
		super(context);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // super runs first, so the view's own scroll handling is done before the listener is told.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScrolled(left, top, oldLeft, oldTop);
        }
    }

    public void setOnScrollChangedListener(ScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

	/**
	 * Reused by every scrollToChild call instead of creating a new Rect each time.
	 */
	private Rect tempRect = new Rect();

	public void scrollToChild(View child) {
		// tempRect:Coordinates of the view to find
		/** 计算在ScrollView的范围 */
		child.getDrawingRect(tempRect);
		// Converts the child's local bounds into this view's coordinates. The view must be a
		// descendant, or IllegalArgumentException is thrown.
		this.offsetDescendantRectToMyCoords(child, tempRect);
		// Zero when the rectangle already fits on screen, and then no scroll starts.
		int delta = this.computeScrollDeltaToGetChildRectOnScreen(tempRect);
		if (delta != 0) {
            this.smoothScrollBy(delta, 0);
        }

	}
	public interface ScrollChangedListener {
        public void onScrolled(int left, int top, int oldLeft, int oldTop);
    }
}
