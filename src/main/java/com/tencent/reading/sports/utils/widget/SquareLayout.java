/*
 * Lays out a RelativeLayout as a square whose side is the width the parent offers.
 */
package com.tencent.reading.sports.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// getDefaultSize with 0 as the minimum takes the spec size under AT_MOST or EXACTLY and 0
		// under UNSPECIFIED. That width then feeds both specs, so an offered 300px width gives a
		// 300x300 layout.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// 锁定宽度(以宽度为准)
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		// 高度和宽度一样，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
