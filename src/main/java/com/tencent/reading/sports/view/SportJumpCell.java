/*
 * Shows a cell inflated from sport_jump2kbs_layout whose button opens a URL taken from the bound
 * item. createView inflates the layout and attaches the click handler once, and bindData only
 * records the URL. The handler reads that URL at click time, so a reused cell's button follows
 * whichever item was bound last.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.SportItemData;
import com.tencent.reading.sports.utils.SportsUtils;

public class SportJumpCell extends BaseSportCell {

    private View contentView = null;
    private TextView jumpButton = null;
    private TextView jumpTitle = null;
    private TextView jumpSummary = null;

    /**
     * Read when the button is clicked rather than when data is bound, so the handler set in
     * createView never needs to be replaced.
     */
    private String jumpUrl = null;

    public SportJumpCell(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int section, int position, boolean isExpanded, boolean isEven, ViewGroup parent) {
        // attachToRoot is false, so the parent list adds the view rather than inflate.
        rootView = inflater.inflate(R.layout.sport_jump2kbs_layout, parent, false);
        contentView = rootView.findViewById(R.id.content_view);
        jumpButton = (TextView) rootView.findViewById(R.id.jump_btn);
        jumpTitle = (TextView) rootView.findViewById(R.id.jump_title);
        jumpSummary = (TextView) rootView.findViewById(R.id.jump_summary);
        jumpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump();
            }
        });
        return rootView;
    }

    @Override
    public void bindData(Object context, Object data, int section, int position, boolean isExpanded, boolean isEven) {
        // Null or other data types keep the previous URL, so the button still targets the earlier
        // item.
        if (data != null && data instanceof SportItemData) {
            jumpUrl = ((SportItemData) data).getJumpUrl();
        }
    }

    /**
     * Passes the current jumpUrl, which is still null if no SportItemData has been bound yet.
     */
    private void jump() {
        SportsUtils.jumpToUrl(context, jumpUrl);
    }
}
