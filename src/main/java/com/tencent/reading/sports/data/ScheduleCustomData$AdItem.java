package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;

public class ScheduleCustomData$AdItem implements Serializable {
   private static final long serialVersionUID = -2491286130728341837L;
   public String pic;
   public String url;
   public String whRatio;

   /**
    * Returns -1 when whRatio is empty or not a number, so a caller can tell a missing ratio from a
    * real one. For example, "1.5" gives 1.5 and "abc" gives -1.
    */
   public float getWHRatioFloat() {
      float ratio = -1.0F;
      if(!TextUtils.isEmpty(this.whRatio)) {
         float parsed;
         try {
            parsed = Float.parseFloat(this.whRatio);
         } catch (Exception e) {
            parsed = ratio;
         }

         ratio = parsed;
      }

      return ratio;
   }
}
