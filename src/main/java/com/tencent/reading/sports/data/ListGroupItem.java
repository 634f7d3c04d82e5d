/*
 * Expandable group backed by a List: every child shares one child type, and the group reports one
 * fixed group type whatever position is asked.
 */
package com.tencent.reading.sports.data;

import java.util.List;

public class ListGroupItem extends ExpandableGroupItem {
   private List children = null;
   private int childType;
   private int groupType;

   public ListGroupItem(List children, int childType, int groupType) {
      this.children = children;
      this.childType = childType;
      this.groupType = groupType;
   }

   @Override
   public int getChildrenCount() {
      int count;
      // A null list counts as zero children, so getChild then returns null for every position.
      if(this.children == null) {
         count = 0;
      } else {
         count = this.children.size();
      }

      return count;
   }

   @Override
   public int getChildType(int childPosition) {
      return this.childType;
   }

   @Override
   public Object getChild(int childPosition) {
      Object child;
      // Negative or out-of-range positions yield null instead of an exception; with three
      // children, position 3 returns null.
      if(childPosition >= 0 && childPosition < this.getChildrenCount()) {
         child = this.children.get(childPosition);
      } else {
         child = null;
      }

      return child;
   }

   @Override
   public int getGroupType(int groupPosition) {
      return this.groupType;
   }

   public void setChildren(List children) {
      this.children = children;
   }
}
