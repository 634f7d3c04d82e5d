/*
 * Shows a row of sport tags in a FlowLayout: a fixed head icon first, then one
 * SportFocusTagItemView per tag. bindData accepts a List and rebuilds the row by reusing child
 * views found by their ids and removing leftovers, so a recycled row does not grow with each bind.
 * Tag taps are forwarded to the holder's context when that context implements OnTagClickListener.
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
public class TagListHolder extends ViewHolderBase {

	private static final String TAG = TagListHolder.class.getSimpleName();
	
	public interface OnTagClickListener {
		void onTagClick(SportTag tag);
	}

	private FlowLayout flowLayout = null;
    private ImageView  sepLineLast = null;

	public TagListHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(LayoutInflater inflater, int position, int count,
			boolean hasGroup, boolean isChild, ViewGroup parent) {
		itemView = inflater.inflate(R.layout.sport_tag_layout, parent, false);
		itemView.setVisibility(View.VISIBLE);
		flowLayout =  (FlowLayout) itemView.findViewById(R.id.focus_special_grid);
		sepLineLast = (ImageView) itemView.findViewById(R.id.sep_line_last);
		return itemView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(Object groupData, Object childData, int headerPos, int currGroupNum,
			boolean hasGroup, boolean isChild) {
		// Generic types are erased at runtime, so only the List type is checked here; elements are
		// cast to SportTag when generateTags reads them.
		if (childData != null && childData instanceof List<?>) {
			List<SportTag> tagList = ((List<SportTag>) childData);
			generateTags(tagList);
		}
	}
	
	private View.OnClickListener tagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap reaches a handler only when the holder's context implements OnTagClickListener
			// and the tapped view carries a SportTag as its tag.
			if (context instanceof OnTagClickListener && v.getTag() != null &&
				    v.getTag() instanceof SportTag) {
				((OnTagClickListener)context).onTagClick((SportTag)(v.getTag()));
			}
		}
	};

	/**
	 * 生成标签
	 */
	private void generateTags(List<SportTag> sportTagList) {
		// 标签
		int id = 1;
		// Ids start at 1: the head icon takes id 1, and the tag at index i takes id i + 2.
		// findViewById returns an existing child with that id, so a rebind reuses views instead of
		// adding new ones.
		ImageView imageView = (ImageView) flowLayout.findViewById(id++);
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setId(id - 1);
			FlowLayout.LayoutParams layoutParam = new FlowLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			flowLayout.addView(imageView, layoutParam);
		}
		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.focus_head));		

		final int tagSize = sportTagList.size();
		for (int i = 0; i < tagSize; i++) {
			SportTag sportTag = sportTagList.get(i);
			SportFocusTagItemView tagView = (SportFocusTagItemView) flowLayout.findViewById(id++);
			if (tagView == null) {
				tagView = new SportFocusTagItemView(context);
				tagView.setId(id - 1);
				tagView.setTag(sportTag);
				tagView.setOnClickListener(tagClickListener);
				
				flowLayout.addView(tagView);
			} else {
				// A reused view keeps the listener it got when created; only the SportTag it
				// carries is replaced.
				tagView.setTag(sportTag);
			}
			
			tagView.getmText().setText(sportTag.getName());
			tagView.getmRoot().setBackgroundResource(R.drawable.sport_tag_btn_selector);
		}
		final int childCount = flowLayout.getChildCount();
		SportsVerticalLog.info(TAG, "tagSize+1: " + (tagSize + 1) + ", childCount: " + childCount);
		// 从后往前移除多余的标签，避免下标移位
		for (int i = childCount - 1; i > tagSize; i--) {
			// Children 0 to tagSize are the icon and the current tags, and anything beyond them is
			// left over from a longer earlier list. For example, 5 old tags give 6 children, and
			// binding 3 tags removes indexes 5 and then 4.
			flowLayout.removeViewAt(i);
		}
	}
}
