/*
 * Provides a list row with a jump button that opens a match inside the app. bindData stores the
 * secondary text of a SelectableText as the target url, and a tap on the button hands that url to
 * SportsUtil.openMatchInApp. createView must come first because it wires up the button.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.SelectableText;
import com.tencent.reading.sports.utils.SportsUtil;

public class Jump2KbsHolder extends ViewHolderBase {

    private View contentView = null;
    private TextView jumpButton = null;
    private TextView jumpTitle = null;
    private TextView jumpSummary = null;
    /**
     * This is the target passed on a tap. It stays null until a SelectableText is bound, and it
     * keeps its last value when later data is of another type.
     */
    private String url = null;

    public Jump2KbsHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int count, boolean hasGroup,
            boolean isChild, ViewGroup parent) {
        itemView = inflater.inflate(R.layout.sport_jump2kbs_layout, parent, false);
        contentView = itemView.findViewById(R.id.content_view);
        jumpButton = (TextView)itemView.findViewById(R.id.jump_btn);
        jumpTitle = (TextView)itemView.findViewById(R.id.jump_title);
        jumpSummary = (TextView)itemView.findViewById(R.id.jump_summary);
        // The listener reads url at tap time, not at creation, so a rebound row opens its newest
        // target.
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToKbs();
            }
        });
        
        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object childData, int headerPos, int currGroupNum, boolean hasGroup,
            boolean isChild) {
        if (childData != null && childData instanceof SelectableText) {
            url = ((SelectableText)childData).getSecondaryText();
        }

    }
    
    private void jumpToKbs() {
        SportsUtil.openMatchInApp(context, url);
    }

}
