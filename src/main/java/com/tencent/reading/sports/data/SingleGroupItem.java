/*
 * Expandable group holding at most one child object, with a fixed child type and group type.
 */
package com.tencent.reading.sports.data;

public class SingleGroupItem extends ExpandableGroupItem {
   private Object child = null;
   private int childType;
   private int groupType;

   public SingleGroupItem(Object child, int childType, int groupType) {
      this.child = child;
      this.childType = childType;
      this.groupType = groupType;
   }

   @Override
   public int getChildrenCount() {
      int count;
      // The count is 1 when a child is set and 0 when it is null.
      if(this.child == null) {
         count = 0;
      } else {
         count = 1;
      }

      return count;
   }

   @Override
   public int getChildType(int childPosition) {
      return this.childType;
   }

   @Override
   public Object getChild(int childPosition) {
      return this.child;
   }

   @Override
   public int getGroupType(int groupPosition) {
      return this.groupType;
   }

   public void setChild(Object child) {
      this.child = child;
   }
}
