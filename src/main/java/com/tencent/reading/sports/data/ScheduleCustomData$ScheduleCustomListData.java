package com.tencent.reading.sports.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * isCustom and isHasNew are stored as ints, and any positive value reads as true. The setters only
 * ever write 1.
 */
public class ScheduleCustomData$ScheduleCustomListData implements Serializable {
   private static final long serialVersionUID = 6530172790869924615L;
   private ScheduleCustomData$AdItem ad;
   private String columnVersion;
   private int isCustom = 0;
   private int isHasNew = 0;
   private List<ScheduleCustomData$ScheduleCustomItem> list;

   /**
    * Returns 0 when there is no ad and -1 when the ad ratio does not parse; otherwise it returns
    * the parsed ratio.
    */
   public float getAdRatio() {
      float ratio;
      if(this.ad == null) {
         ratio = 0.0F;
      } else {
         ratio = this.ad.getWHRatioFloat();
      }

      return ratio;
   }

   public String getAdPicUrl() {
      String picUrl;
      if(this.ad == null) {
         picUrl = null;
      } else {
         picUrl = this.ad.pic;
      }

      return picUrl;
   }

   public String getAdUrl() {
      String adUrl;
      if(this.ad == null) {
         adUrl = null;
      } else {
         adUrl = this.ad.url;
      }

      return adUrl;
   }

   public List<ScheduleCustomData$ScheduleCustomItem> getList() {
      return this.list;
   }

   public void setList(List<ScheduleCustomData$ScheduleCustomItem> list) {
      this.list = list;
   }

   public String getColumnVersion() {
      return this.columnVersion;
   }

   public void setColumnVersion(String columnVersion) {
      this.columnVersion = columnVersion;
   }

   public int getItemSize() {
      int size;
      if(this.list != null) {
         size = this.list.size();
      } else {
         size = 0;
      }

      return size;
   }

   public boolean isCustom() {
      boolean custom;
      if(this.isCustom > 0) {
         custom = true;
      } else {
         custom = false;
      }

      return custom;
   }

   /**
    * No method here clears isCustom once it is set. Only the has-new flag has a matching clear.
    */
   public void setCustom() {
      this.isCustom = 1;
   }

   public void setHasNew() {
      this.isHasNew = 1;
   }

   public boolean isHasNew() {
      boolean hasNew;
      if(this.isHasNew > 0) {
         hasNew = true;
      } else {
         hasNew = false;
      }

      return hasNew;
   }

   /**
    * Resets to 0, which makes isHasNew false until setHasNew is called again.
    */
   public void clearHasNew() {
      this.isHasNew = 0;
   }

   /**
    * Matches through ScheduleCustomItem.equals, so only columnId and name are compared. Null
    * entries are skipped, and a null list or a null item gives false.
    */
   public boolean isHasItem(ScheduleCustomData$ScheduleCustomItem item) {
      if(this.list != null && item != null) {
         Iterator<ScheduleCustomData$ScheduleCustomItem> iterator = this.list.iterator();
         while(iterator.hasNext()) {
            ScheduleCustomData$ScheduleCustomItem current = iterator.next();
            if(current != null && current.equals(item)) {
               return true;
            }
         }
      }

      return false;
   }
}
