/*
 * List row model carrying a type code and up to two Items, left and right. isSelectable always
 * returns false.
 */
package com.tencent.reading.sports.data;

import com.tencent.reading.model.pojo.Item;

public class TypedItem implements Selectable {
   public Item leftItem;
   public Item rightItem;
   private int type;

   public TypedItem(int type) {
      this.type = type;
   }

   @Override
   public int getType() {
      return this.type;
   }

   @Override
   public boolean isSelectable() {
      return false;
   }
}
