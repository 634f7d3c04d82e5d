/*
 * Tag grid item that inflates its layout and keeps the text view and root layout it finds there,
 * exposing both through getters and setters.
 */
package com.tencent.reading.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;

/**
 * 关注TAB页 focus item view
 */
@SuppressLint("NewApi")
public class SportFocusTagItemView extends LinearLayout{

	public SportFocusTagItemView(Context context) {
		super(context);
		// The context field must be set before initView, which inflates through it.
		this.context = context;
		initView();
	}
	public SportFocusTagItemView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView();
	}
	public SportFocusTagItemView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private Context context;
	public TextView getmText() {
		return mText;
	}
	public void setmText(TextView mText) {
		// Replacing the reference changes only what getmText returns, not the child shown in the
		// layout.
		this.mText = mText;
	}
	private TextView mText;
	public LinearLayout getmRoot() {
		return mRoot;
	}
	public void setmRoot(LinearLayout mRoot) {
		this.mRoot = mRoot;
	}
	private LinearLayout mRoot;
	

	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.sport_tag_grid_item, this, true);
		mText = (TextView)findViewById(R.id.sport_tag_text);
		// Both lookups search the inflated children; if an id is absent from that layout, the
		// field stays null.
		mRoot = (LinearLayout)findViewById(R.id.sport_focus_root);
	}
	
}
