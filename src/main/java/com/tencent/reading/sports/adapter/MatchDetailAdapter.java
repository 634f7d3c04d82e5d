/*
 * Creates the row holders for a match detail page: group headers, a match info row, news, photo
 * and video items, guessing rows, team forum and forum topic rows, and a horizontal video strip.
 * SportsBaseAdapter keeps the groups, asks each group for view-type numbers and calls back here
 * only when a new row must be built. Every type without a case here becomes a placeholder.
 */
package com.tencent.reading.sports.adapter;

import android.content.Context;

import com.tencent.reading.sports.view.GroupHeaderHolder;
import com.tencent.reading.sports.view.PlaceholderHolder;
import com.tencent.reading.sports.view.ViewHolderBase;
import com.tencent.reading.sports.view.matchdetail.HorizontalVideoView;
import com.tencent.reading.sports.view.matchdetail.MatchDetailInfoView;
import com.tencent.reading.sports.view.matchdetail.NewsListItemView;
import com.tencent.reading.sports.view.matchdetail.NewsTextItemView;
import com.tencent.reading.sports.view.matchdetail.PhotoListItemView;
import com.tencent.reading.sports.view.matchdetail.SpecialVideoNewsItemView;
import com.tencent.reading.sports.view.matchdetail.SportsBbsTopicItemView;
import com.tencent.reading.sports.view.matchdetail.SportsGuessItemView;
import com.tencent.reading.sports.view.matchdetail.SportsTeamBbsItemView;

public class MatchDetailAdapter extends SportsBaseAdapter {
    private static final String TAG = MatchDetailAdapter.class.getSimpleName();

    public MatchDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getChildTypeCount() {
        // Child types run from 0 to 9; type 0 has no case below and falls to a placeholder.
        return 10;
    }

    @Override
    public int getGroupTypeCount() {
        // Only group type 1 gets a header holder; type 0 is a placeholder row.
        return 2;
    }

    @Override
    public ViewHolderBase createGroupHolder(int type) {
        ViewHolderBase item_holder;
        switch (type) {
            case 1:
                item_holder = new GroupHeaderHolder(this.context);
                break;
            default:
                item_holder = new PlaceholderHolder(this.context);
                break;
        }
        return item_holder;
    }

    @Override
    public ViewHolderBase createChildHolder(int type) {
        ViewHolderBase item_holder;
        switch (type) {
            case 1:
                item_holder = new MatchDetailInfoView(this.context);
                break;
            case 2:
                item_holder = new NewsTextItemView(this.context);
                break;
            case 3:
                item_holder = new PhotoListItemView(this.context);
                break;
            case 4:
                item_holder = new NewsListItemView(this.context);
                break;
            case 5:
                item_holder = new SpecialVideoNewsItemView(this.context);
                break;
            case 6:
                item_holder = new SportsGuessItemView(this.context);
                break;
            case 7:
                item_holder = new SportsTeamBbsItemView(this.context);
                break;
            case 8:
                item_holder = new SportsBbsTopicItemView(this.context);
                break;
            case 9:
                item_holder = new HorizontalVideoView(this.context);
                break;
            // Reached for type 0 and for any number outside 1 to 9, so a row with an unknown type
            // still gets a holder.
            default:
                item_holder = new PlaceholderHolder(this.context);
                break;
        }
        return item_holder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        getChild(groupPosition, childPosition);
        // Selectability comes from the base rule: a child implementing Selectable decides for
        // itself, and any other child, even a missing one, is selectable.
        return super.isChildSelectable(groupPosition, childPosition);
    }
}
