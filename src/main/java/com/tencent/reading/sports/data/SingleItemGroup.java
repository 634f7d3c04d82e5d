/*
 * Group holding at most one child. Its count is 1 when the item is set and 0 when it is null, and
 * its child and group types are fixed at construction.
 */
package com.tencent.reading.sports.data;

public class SingleItemGroup extends ExpandableGroup {
    private Object item = null;
    private int childType;
    private int groupType;

    public SingleItemGroup(Object item, int childType, int groupType) {
        this.item = item;
        this.childType = childType;
        this.groupType = groupType;
    }

    @Override
    public int getChildrenCount() {
        return item == null ? 0 : 1;
    }

    @Override
    public int getChildType(int index) {
        return childType;
    }

    @Override
    public Object getChild(int index) {
        // Ignores index, so any index returns the single item, or null when none is set.
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    @Override
    public int getGroupType(int index) {
        return groupType;
    }
}
