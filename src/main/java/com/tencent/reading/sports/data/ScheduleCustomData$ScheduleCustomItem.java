package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Identity is the pair columnId and name. Flags, type, icon, desc and jumpUrl do not take part in
 * equals or hashCode.
 */
public class ScheduleCustomData$ScheduleCustomItem implements Serializable {
   /**
    * Type codes for the public type field. 997 to 999 sit apart from the small codes 0 to 3.
    */
   public static final int ATTEND_TYPE = 998;
   public static final int COMPETITION_TYPE = 0;
   public static final int H5_TYPE = 3;
   public static final int HOT_TOPIC_TYPE = 2;
   public static final int NEWS_TYPE = 1;
   public static final int RECOMMEND_TYPE = 997;
   public static final int VIDEO_TYPE = 999;
   private static final long serialVersionUID = 67994441549256885L;
   private String columnId;
   private String desc;
   private String icon;
   public boolean isNew = false;
   private boolean isSelected = false;
   private boolean isStared = false;
   private String jumpUrl;
   private String name;
   private String rankColumn;
   public int require;
   public int type;

   /**
    * Any positive require counts as required; zero or a negative value does not.
    */
   public boolean isRequire() {
      boolean required;
      if(this.require > 0) {
         required = true;
      } else {
         required = false;
      }

      return required;
   }

   /**
    * Sets only name and columnId. The type stays 0, which matches COMPETITION_TYPE, and every flag
    * stays false.
    */
   public static ScheduleCustomData$ScheduleCustomItem newItem(String name, String columnId) {
      ScheduleCustomData$ScheduleCustomItem item = new ScheduleCustomData$ScheduleCustomItem();
      item.name = name;
      item.columnId = columnId;
      return item;
   }

   public String getJumpUrl() {
      return this.jumpUrl;
   }

   /**
    * Equal when columnId and name both match, with two nulls counting as equal. A selected copy
    * therefore equals an unselected one, and list lookups depend on this.
    */
   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         label31: {
            if(other != null && other instanceof ScheduleCustomData$ScheduleCustomItem) {
               ScheduleCustomData$ScheduleCustomItem item = (ScheduleCustomData$ScheduleCustomItem)other;
               if(TextUtils.equals(this.columnId, item.columnId) && TextUtils.equals(this.name, item.name)) {
                  break label31;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Uses the same two fields as equals, so equal items hash alike. 527 is 17 * 31, and a null
    * field adds 0. For example, both fields null gives 527 * 31 = 16337.
    */
   @Override
   public int hashCode() {
      int nameHash = 0;
      int columnIdHash;
      if(this.columnId == null) {
         columnIdHash = 0;
      } else {
         columnIdHash = this.columnId.hashCode();
      }

      if(this.name != null) {
         nameHash = this.name.hashCode();
      }

      return (columnIdHash + 527) * 31 + nameHash;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getDesc() {
      return this.desc;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public String getIcon() {
      return this.icon;
   }

   public void setIcon(String icon) {
      this.icon = icon;
   }

   public String getColumnId() {
      return this.columnId;
   }

   public void setColumnId(String columnId) {
      this.columnId = columnId;
   }

   public boolean isStared() {
      return this.isStared;
   }

   public void setStared(boolean isStared) {
      this.isStared = isStared;
   }

   public boolean isSelected() {
      return this.isSelected;
   }

   public void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   /**
    * Only the exact string "1" counts. Null or any other value gives false.
    */
   public boolean isHasRank() {
      return "1".equals(this.rankColumn);
   }

   public void setRankColumn(String rankColumn) {
      this.rankColumn = rankColumn;
   }

   /**
    * A null columnId or rankColumn prints as "null". StringBuilder.append of a null String also
    * appends "null", so name behaves the same way.
    */
   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("columnId: ");
      String columnIdText;
      if(this.columnId == null) {
         columnIdText = "null";
      } else {
         columnIdText = this.columnId;
      }

      StringBuilder rankBuilder = builder.append(columnIdText).append(", ").append("name: ").append(this.name).append(", ").append("rankColumn: ");
      String rankColumnText;
      if(this.rankColumn == null) {
         rankColumnText = "null";
      } else {
         rankColumnText = this.rankColumn;
      }

      return rankBuilder.append(rankColumnText).toString();
   }
}
