/*
 * Shows a list of SportTag objects as clickable tag views in a FlowLayout, led by a head icon.
 * createView must run before bindData, because it inflates the layout and finds the container that
 * bindData fills. Each bind looks up existing children by id and reuses them, creates any that are
 * missing, and then trims surplus children from the end. Binding a shorter list therefore shrinks
 * the row instead of leaving stale tags.
 */
package com.tencent.reading.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.ui.FlowLayout;
import com.tencent.reading.sports.data.SportTag;
import com.tencent.reading.sports.utils.SportsVerticalLog;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class FocusTagHolder extends BaseHolder {

	private static final String TAG = FocusTagHolder.class.getSimpleName();
	private FlowLayout tagContainer = null ;
	private ImageView separatorLine = null ;
	/**
	 * One listener is shared by every tag view. It reads the SportTag from the clicked view's tag,
	 * so a rebind only has to replace the tag.
	 */
	private View.OnClickListener tagClickListener = new FocusTagClickListener(this) ; 
	 
	public FocusTagHolder(Context context) {
		super(context);
	}

 

	@Override
	public View createView(LayoutInflater inflater, int viewType, int dataType,
			boolean isDodo, boolean isChanelNews, ViewGroup parent) {
		
		itemView = inflater.inflate(R.layout.sport_tag_layout, parent, false);
		itemView.setVisibility(View.VISIBLE);
		
		tagContainer = (FlowLayout) itemView.findViewById(R.id.focus_special_grid);
		separatorLine = (ImageView)itemView.findViewById(R.id.sep_line_last) ;
		return itemView;
	}


	@Override
	public void bindData(Object title, Object data, int viewType, int dataType,
			boolean isDodo, boolean isChanelNews) {
		// Null or non-List data leaves the current tags untouched. Elements are cast to SportTag
		// only when they are read.
		if (null != data && data instanceof List) {
			List<SportTag> tagList = (List<SportTag> ) data;

			// Id 1 is reserved for the head icon, which is created and added only when no child
			// with that id exists yet.
			ImageView focusHead = (ImageView) tagContainer.findViewById(1);
			if (focusHead == null) {
				focusHead = new ImageView(context);
				focusHead.setId(1);
				FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				tagContainer.addView(focusHead, params);

			}
			focusHead.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.focus_head));
			
			int tagSize = tagList.size();
			for (int i = 0; i < tagSize; i++) {
				SportTag tag = tagList.get(i);
				// Tag views take ids from 2 upward, so index 0 gets id 2 and index 4 gets id 6,
				// and none collides with the head's id 1.
				int viewId = i + 2;
				SportFocusTagItemView tagItem = (SportFocusTagItemView) tagContainer.findViewById(viewId);
				if (null == tagItem) {
					tagItem = new SportFocusTagItemView(context);
					tagItem.setId(viewId);
					tagItem.setTag(tag);
					tagItem.setOnClickListener(tagClickListener);
					tagContainer.addView(tagItem);
				} else {
					// A reused view keeps its click listener and only receives the new SportTag.
					tagItem.setTag(tag);
				}
				tagItem.getmText()
						.setText(tag.getName());
				tagItem
						.getmRoot()
						.setBackgroundResource(
								R.drawable.sport_tag_btn_selector);
			}
			// The head plus tagSize tags should leave tagSize+1 children. For example, 5 tags
			// after an earlier bind of 8 gives childCount 9, and the loop removes indices 8, 7 and
			// 6.
			int childCount = tagContainer.getChildCount();
			SportsVerticalLog.info(TAG, "tagSize+1: " + (tagSize+1) + ", childCount: " + childCount);
			// remove leftover items from the end so indices stay valid
			for (int j = childCount - 1; j >= (tagSize+1); j--) {
				tagContainer.removeViewAt(j);
			} 
			
		}	
	}

 

}
