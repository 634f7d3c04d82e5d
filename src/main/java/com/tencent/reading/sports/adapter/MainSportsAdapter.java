/*
 * Feeds the main sports list, folding the raw type numbers that groups report into this adapter's
 * small range before holders are made. Match groups get MatchGroupView, versus and non-versus
 * matches get their own child views, and everything else becomes a placeholder.
 */
package com.tencent.reading.sports.adapter;

import android.content.Context;

import com.tencent.reading.sports.view.PlaceholderHolder;
import com.tencent.reading.sports.view.ViewHolderBase;
import com.tencent.reading.sports.view.group.MatchGroupView;
import com.tencent.reading.sports.view.group.NonVsMatchView;
import com.tencent.reading.sports.view.group.VsMatchView;

public class MainSportsAdapter extends SportsBaseAdapter {
    public MainSportsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getChildTypeCount() {
        return 7;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public ViewHolderBase createGroupHolder(int type) {
        ViewHolderBase group_item;
        switch (type) {
            case 0:
                group_item = new MatchGroupView(this.context);
                break;
            default:
                group_item = new PlaceholderHolder(this.context);
                break;
        }
        return group_item;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Raw child types are remapped: 1 and 2 keep their value, 103 becomes 6 and anything else
        // becomes 0; for example, raw 5 gives 0, and both 0 and 6 end up as placeholders.
        int type = super.getChildType(groupPosition, childPosition);
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return type == 103 ? 6 : 0;
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Raw group type 1 becomes 0 and gets MatchGroupView; any other value, including the 0
        // returned for a missing group, becomes 1.
        return super.getGroupType(groupPosition) == 1 ? 0 : 1;
    }

    @Override
    public ViewHolderBase createChildHolder(int type) {
        ViewHolderBase child_holder;
        switch (type) {
            case 1:
                child_holder = new VsMatchView(this.context);
                break;
            case 2:
                child_holder = new NonVsMatchView(this.context);
                break;
            default:
                child_holder = new PlaceholderHolder(this.context);
                break;
        }
        return child_holder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable here, whatever its data.
        return true;
    }
}
