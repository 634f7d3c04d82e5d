/*
 * Base for one group of list rows: a title plus a child count, with each child and its child and
 * group view types looked up by index.
 */
package com.tencent.reading.sports.data;

/**
 * Group的定义
 */
public abstract class ExpandableGroup {

    public Object exObject;
    public String title;

    public String getGroupTitle() {
        return title;
    }

    public void setGroupTitle(String title) {
        this.title = title;
    }

    public abstract Object getChild(int index);

    public abstract int getChildrenCount();

    public abstract int getChildType(int index);

    public abstract int getGroupType(int index);
}
