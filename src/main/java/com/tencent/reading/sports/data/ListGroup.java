/*
 * Group backed by a List, where every child and the group itself report one fixed view type set at
 * construction.
 */
package com.tencent.reading.sports.data;

import java.util.List;

public class ListGroup extends ExpandableGroup {

    private List items = null;
    private int childType;
    private int groupType;

    public ListGroup(List items, int childType, int groupType) {
        this.items = items;
        this.childType = childType;
        this.groupType = groupType;
    }

    @Override
    public int getChildrenCount() {
        // A null list counts as empty, so a group can exist before setItems supplies its items.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildType(int index) {
        return childType;
    }

    @Override
    public Object getChild(int index) {
        // An index out of range, whether negative, too large or used on a null list, returns null
        // instead of throwing.
        return index >= 0 && index < getChildrenCount() ? items.get(index) : null;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getGroupType(int index) {
        return groupType;
    }
}
