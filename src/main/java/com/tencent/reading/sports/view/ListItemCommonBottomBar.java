/*
 * Bottom bar for a list item that inflates its own layout and exposes setters for a source label
 * and a comment count; each setter also makes its label visible.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;

/**
 * 列表item的底部条
 *
 */
public class ListItemCommonBottomBar extends RelativeLayout {

	protected RelativeLayout bottomBar;
	private LayoutInflater inflater;

	private TextView sourceView;			//来源
	private TextView commentNumView;		//评论数

	public ListItemCommonBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with attachToRoot true returns the root, so bottomBar is this same view cast
		// to RelativeLayout.
		bottomBar = (RelativeLayout) inflater.inflate(R.layout.list_item_common_bottom_bar, this, true);
		sourceView = (TextView) findViewById(R.id.item_source);
		commentNumView = (TextView) findViewById(R.id.item_comment_num);
	}

	public ListItemCommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is dropped; inflation happens in the two-argument constructor.
		this(context, attrs);
	}

	public void setSourceText(String source){
		sourceView.setText(source);
		sourceView.setVisibility(View.VISIBLE);
	}

	public void setCommentNum(String num){
		// A fixed suffix is appended after the given text; a null num shows as the text null
		// followed by that suffix.
		commentNumView.setText(num + "评");
		commentNumView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置字体颜色
	 * @param colorId
	 */
	public void setTextColor(int colorId){
		sourceView.setTextColor(colorId);
		commentNumView.setTextColor(colorId);
	}
}
