/*
 * Base expandable-list adapter shared by the sports screens: it keeps a list of ExpandableGroup
 * objects, asks each group for its children and view-type numbers, and drives row creation and
 * binding. Subclasses supply only holder factories and, where needed, remap types or
 * selectability. For each row the list calls getGroupView or getChildView. A new holder is made
 * only when no recycled view arrives, and it is stored in the view's tag. Every call binds fresh
 * data, so recycled rows show their new position.
 */
package com.tencent.reading.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.Selectable;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.view.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public abstract class SportsBaseAdapter extends BaseExpandableListAdapter {
    private static final String TAG = SportsBaseAdapter.class.getSimpleName();
    protected Context context = null;
    protected List<ExpandableGroup> groups = null;
    protected LayoutInflater inflater = null;

    /**
     * Called only when a child row has no recycled view; the type comes from getChildType.
     */
    public abstract ViewHolderBase createChildHolder(int childType);

    public abstract ViewHolderBase createGroupHolder(int groupType);

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public SportsBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Null or empty input is ignored and the old groups stay; otherwise the list is emptied and
     * refilled with the given groups' references. No change notification is sent here.
     */
    public void setData(List<ExpandableGroup> data) {
        if (data != null && data.size() > 0) {
            if (this.groups != null) {
                this.groups.clear();
            } else {
                this.groups = new ArrayList<>();
            }
            SportsVerticalLog.info(TAG, "-->setData(), mData size=" + data.size());
            this.groups.addAll(data);
        }
    }

    @Override
    public int getGroupCount() {
        int size;
        if (this.groups == null) {
            size = 0;
        } else {
            size = this.groups.size();
        }
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableGroup group = getGroupItem(groupPosition);
        return group != null ? group.getChildrenCount() : 0;
    }

    public ExpandableGroup getGroupItem(int groupPosition) {
        // A position at or past the end, or having no data yet, gives null, which callers treat as
        // an empty group.
        if (this.groups == null || this.groups.size() <= groupPosition) {
            return null;
        }
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ExpandableGroup group = getGroupItem(groupPosition);
        if (group != null) {
            return group.getChild(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, so children in different groups share ids; hasStableIds reports
        // false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        // A child that implements Selectable decides for itself; every other child, including
        // null, counts as selectable.
        if (child != null && (child instanceof Selectable)) {
            return ((Selectable) child).isSelectable();
        }
        return true;
    }

    @Override
    public int getGroupType(int groupPosition) {
        int viewType = 0;
        ExpandableGroup group = getGroupItem(groupPosition);
        if (group != null) {
            // The group chooses its own type and is given its position to do so.
            viewType = group.getGroupType(groupPosition);
        }
        return viewType;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int viewType = 0;
        ExpandableGroup group = getGroupItem(groupPosition);
        if (group != null) {
            viewType = group.getChildType(childPosition);
        }
        return viewType;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderBase holder;
        int viewType = getGroupType(groupPosition);
        if (convertView == null) {
            ViewHolderBase newHolder = createGroupHolder(viewType);
            // a group row has no child position, hence -1
            convertView = newHolder.createView(this.inflater, -1, groupPosition, false, isExpanded, parent);
            if (convertView != null) {
                // The holder is kept in the tag so that a recycled view can be rebound without
                // building a new holder.
                convertView.setTag(newHolder);
                holder = newHolder;
            } else {
                // If createView gives no view, the holder is still bound, but null is returned to
                // the list.
                holder = newHolder;
            }
        } else {
            // The list hands back a view of the same group type, so its tag is a holder of the
            // matching class.
            holder = (ViewHolderBase) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(getGroupItem(groupPosition), null, -1, groupPosition, false, isExpanded);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderBase holder;
        int viewType = getChildType(groupPosition, childPosition);
        if (convertView == null) {
            ViewHolderBase newHolder = createChildHolder(viewType);
            // Children are always created and bound with the expanded flag set to true, since a
            // child row is shown only inside an open group.
            convertView = newHolder.createView(this.inflater, childPosition, groupPosition, isLastChild, true, parent);
            if (convertView != null) {
                convertView.setTag(newHolder);
                holder = newHolder;
            } else {
                holder = newHolder;
            }
        } else {
            holder = (ViewHolderBase) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(getGroupItem(groupPosition), getChild(groupPosition, childPosition), childPosition, groupPosition, isLastChild, true);
        }
        return convertView;
    }
}
