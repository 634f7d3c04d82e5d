/*
 * Abstract base for one group of an expandable list: it keeps a group title and leaves child
 * lookup, child count and view types to subclasses.
 */
package com.tencent.reading.sports.data;

public abstract class ExpandableGroupItem {
   private Object exObject;
   private String title;

   public String getGroupTitle() {
      return this.title;
   }

   public void setGroupTitle(String title) {
      this.title = title;
   }

   public abstract Object getChild(int childPosition);

   public abstract int getChildType(int childPosition);

   public abstract int getChildrenCount();

   public abstract int getGroupType(int groupPosition);
}
