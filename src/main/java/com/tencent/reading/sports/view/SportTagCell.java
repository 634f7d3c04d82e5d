/*
 * Renders a list of SportTag items as clickable views in a FlowLayout, after a head icon, and
 * reports taps to the hosting context. createView inflates the layout once. Each bindData reuses
 * child views by id (head icon 1, tag i at i+2), updates their stored tag and text, and removes
 * children left over from a longer earlier list. Taps reach the context only when it implements
 * OnTagClickListener.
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

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SportTagCell extends BaseSportCell {

    private static final String TAG = SportTagCell.class.getSimpleName();
    private FlowLayout tagLayout = null;
    private ImageView sepLineLast = null;
    /**
     * One listener is shared by every tag view; it reports the SportTag stored with setTag at bind
     * time, so a reused view reports its current item.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (context instanceof OnTagClickListener) {
                if (v.getTag() != null && v.getTag() instanceof SportTag) {
                    ((OnTagClickListener) context).onTagClick((SportTag) v.getTag());
                }
            }
        }
    };

    public SportTagCell(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int section, int position, boolean isExpanded, boolean isEven, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.sport_tag_layout, parent, false);
        rootView.setVisibility(View.VISIBLE);
        tagLayout = (FlowLayout) rootView.findViewById(R.id.focus_special_grid);
        sepLineLast = (ImageView) rootView.findViewById(R.id.sep_line_last);
        return rootView;
    }

    @Override
    public void bindData(Object context, Object data, int section, int position, boolean isExpanded, boolean isEven) {
        // A null or non-List value leaves the tags from the last bind on screen.
        if (data != null) {
            if (data instanceof List) {
                List<SportTag> tagList = (List<SportTag>) data;
                // Looked up by id so repeated binds add the head icon only once; it is added
                // before any tag view, which keeps it at child index 0.
                ImageView headIcon = (ImageView) tagLayout.findViewById(1);
                if (headIcon == null) {
                    headIcon = new ImageView(this.context);
                    headIcon.setId(1);
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagLayout.addView(headIcon, params);

                }

                headIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.focus_head));
                int size = tagList.size();
                for (int i = 0; i < size; i++) {
                    SportTag tagItem = tagList.get(i);
                    // Ids depend only on position, so a list of three tags maps to views 2, 3 and
                    // 4 on every bind.
                    int viewId = i + 2;    //HEAD的id为1, 所以从2开始
                    SportFocusTagItemView tagView = (SportFocusTagItemView) tagLayout.findViewById(viewId);
                    if (tagView == null) {
                        tagView = new SportFocusTagItemView(this.context);
                        tagView.setId(viewId);
                        tagView.setTag(tagItem);
                        tagView.setOnClickListener(tagClickListener);
                        tagLayout.addView(tagView);
                    } else {
                        tagView.setTag(tagItem);
                    }
                    tagView.getmText().setText(tagItem.getName());
                    tagView.getmRoot().setBackgroundResource(R.drawable.sport_tag_btn_selector);    //设置焦点
                }
                //去掉多余的tag
                int tagViewCount = tagLayout.getChildCount();
                // Children are the head at index 0 and tags at 1 to size, so any index above size
                // is stale. Example: 5 children (head plus four tags) and a new list of 2 removes
                // indexes 4 and 3, keeping the head and two tags.
                for (int j = tagViewCount - 1; j > size; j--) {
                    tagLayout.removeViewAt(j);
                }
            }
        }
    }

    /**
     * Implemented by the Context given to the cell to receive tag taps; with any other context,
     * taps are ignored.
     */
    public interface OnTagClickListener {
        public void onTagClick(SportTag tag);
    }
}
