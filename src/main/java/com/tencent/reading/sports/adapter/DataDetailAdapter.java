/*
 * Builds the rows of an expandable list for a sport's data detail page by turning view-type
 * numbers into holder objects. SportsBaseAdapter keeps the groups, looks up types and recycles
 * rows. It asks createGroupHolder or createChildHolder for a holder only when the list offers no
 * recycled row, and it binds data on every call. The sport name given at construction is handed to
 * the two card holders that need it.
 */
package com.tencent.reading.sports.adapter;

import android.content.Context;

import com.tencent.reading.sports.view.DownloadAndOpenKbsHolder;
import com.tencent.reading.sports.view.GroupHeaderHolder;
import com.tencent.reading.sports.view.Jump2KbsHolder;
import com.tencent.reading.sports.view.PlaceholderHolder;
import com.tencent.reading.sports.view.TagListHolder;
import com.tencent.reading.sports.view.ViewHolderBase;
import com.tencent.reading.sports.view.card.FocusImageCard;
import com.tencent.reading.sports.view.card.FormerMatchCard;
import com.tencent.reading.sports.view.card.TableCard;
import com.tencent.reading.sports.view.matchdetail.NewsListItemView;
import com.tencent.reading.sports.view.matchdetail.NewsTextItemView;
import com.tencent.reading.sports.view.matchdetail.PhotoListItemView;
import com.tencent.reading.sports.view.matchdetail.SpecialVideoNewsItemView;

public class DataDetailAdapter extends SportsBaseAdapter {
    /**
     * Passed to FocusImageCard and FormerMatchCard, the only holders here that are built with it.
     */
    private String sportName;

    public DataDetailAdapter(Context context, String sportName) {
        super(context);
        this.sportName = sportName;
    }

    @Override
    public int getGroupTypeCount() {
        // Group types are 0 and 1; the list expects every type it is given to lie below this
        // count.
        return 2;
    }

    @Override
    public int getChildTypeCount() {
        // Child types run from 0 to 10, and types 1 to 10 each have their own holder.
        return 11;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only news list, news text and photo rows (types 5 to 7) can be selected; unlike the base
        // rule, a Selectable child's own flag is not consulted.
        int childType = getChildType(groupPosition, childPosition);
        switch (childType) {
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewHolderBase createGroupHolder(int type) {
        ViewHolderBase group_item;
        switch (type) {
            case 1:
                group_item = new GroupHeaderHolder(this.context);
                break;
            default:
                group_item = new PlaceholderHolder(this.context);
                break;
        }
        return group_item;
    }

    @Override
    public ViewHolderBase createChildHolder(int type) {
        ViewHolderBase holder;
        switch (type) {
            case 1:
                holder = new FocusImageCard(this.context, this.sportName);
                break;
            case 2:
                holder = new FormerMatchCard(this.context, this.sportName);
                break;
            case 3:
                holder = new TableCard(this.context);
                break;
            case 4:
                holder = new TagListHolder(this.context);
                break;
            case 5:
                holder = new NewsListItemView(this.context);
                break;
            case 6:
                holder = new NewsTextItemView(this.context);
                break;
            case 7:
                holder = new PhotoListItemView(this.context);
                break;
            case 8:
                holder = new SpecialVideoNewsItemView(this.context);
                break;
            case 9:
                holder = new DownloadAndOpenKbsHolder(this.context);
                break;
            case 10:
                holder = new Jump2KbsHolder(this.context);
                break;
            // Type 0 and any value outside 1 to 10 fall back to a placeholder row.
            default:
                holder = new PlaceholderHolder(this.context);
                break;
        }
        return holder;
    }
}
