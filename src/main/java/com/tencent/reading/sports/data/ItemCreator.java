/*
 * Rebuilds Item objects from a Parcel through Item's Parcel constructor and allocates typed Item
 * arrays, as Parcelable.Creator requires.
 */
package com.tencent.reading.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

final class ItemCreator implements Parcelable.Creator {
   @Override
   public Item createFromParcel(Parcel parcel) {
      return new Item(parcel);
   }

   @Override
   public Item[] newArray(int size) {
      return new Item[size];
   }
}
