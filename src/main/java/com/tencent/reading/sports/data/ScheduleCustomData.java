/*
 * Response wrapper for a customizable list of schedule columns. It holds a code, a version and a
 * data payload, and the payload carries the column items, a column version, custom and has-new
 * flags, and an optional ad. The outer accessors read through the payload and return 0 or null
 * when it is absent, so callers do not need to check for it. ScheduleCustomItem defines identity
 * by column id plus name, and isHasItem relies on that to find an entry in the list.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ScheduleCustomData implements Serializable {

    private static final long serialVersionUID = -1522313857863794634L;

    /**
     * This flag is separate from ScheduleCustomListData's int isCustom; neither accessor reads the
     * other.
     */
    public boolean isCustom = false;

    private String code;
    private String version;
    private ScheduleCustomListData data;

    public int getItemSize() {
        return data != null ? data.getItemSize() : 0;
    }

    public String getColumnVersion() {
        return data != null ? data.getColumnVersion() : null;
    }

    public void setColumnVersion(String columnVersion) {
        // Does nothing when there is no payload, so a column version set before setData or
        // setListItems is dropped.
        if (null != data) {
            data.setColumnVersion(columnVersion);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ScheduleCustomListData getData() {
        return data;
    }

    public void setData(ScheduleCustomListData data) {
        this.data = data;
    }

    public List<ScheduleCustomItem> getListItems() {
        return data != null ? data.getList() : null;
    }

    public ScheduleCustomItem getItem(int pos) {
        ScheduleCustomItem scheduleCustomItem = null;
        // Returns null when there is no payload, when the list is empty, or when pos is not below
        // the size. With 3 items, pos 2 gives the last item and pos 3 gives null.
        if (data != null
                && data.getItemSize() > 0
                && pos < data.getItemSize()) {
            scheduleCustomItem = data.getList().get(pos);
        }
        return scheduleCustomItem;
    }

    public void setListItems(List<ScheduleCustomItem> items) {
        if (data != null) {
            data.setList(items);
        } else {
            // Creates the payload on demand, so this works on an instance that arrived without
            // data. The new payload's flags start at 0 and it has no ad.
            data = new ScheduleCustomListData();
            data.setList(items);
        }
    }

    public float getAdRatio() {
        // A missing payload or ad gives 0, while an ad with a missing or unparsable whRatio gives
        // -1 from getWHRatioFloat. Callers therefore see two different "no ratio" values.
        return data == null ? 0 : data.getAdRatio();
    }

    public String getAdPicUrl() {
        return data == null ? null : data.getAdPicUrl();
    }

    public String getAdUrl() {
        return data == null ? null : data.getAdUrl();
    }

    public static class ScheduleCustomListData implements Serializable {

        private static final long serialVersionUID = 6530172790869924615L;
        private int isCustom = 0;//0:系统数据；1：已自定义数据
        private int isHasNew = 0;//0：没有新数据；1：存在新数据
        private List<ScheduleCustomItem> list;
        private String columnVersion;
        private AdItem ad;   //广告信息

        public float getAdRatio() {
            return ad == null ? 0 : ad.getWHRatioFloat();
        }

        public String getAdPicUrl() {
            return ad == null ? null : ad.pic;
        }

        public String getAdUrl() {
            return ad == null ? null : ad.url;
        }

        public List<ScheduleCustomItem> getList() {
            return list;
        }

        public void setList(List<ScheduleCustomItem> list) {
            this.list = list;
        }

        public String getColumnVersion() {
            return columnVersion;
        }

        public void setColumnVersion(String columnVersion) {
            this.columnVersion = columnVersion;
        }

        public int getItemSize() {
            return list != null ? list.size() : 0;
        }

        /**
         * Any positive value reads as true here and in isHasNew. The setters write 1 and
         * clearHasNew writes 0.
         */
        public boolean isCustom() {
            return isCustom > 0;
        }

        public void setCustom() {
            this.isCustom = 1;
        }

        public void setHasNew() {
            this.isHasNew = 1;
        }

        public boolean isHasNew() {
            return isHasNew > 0;
        }

        public void clearHasNew() {
            this.isHasNew = 0;
        }

        /**
         * Matches by equals, so an entry with the same columnId and name counts as present even if
         * its icon or selection state differs. Null entries are skipped, and a null list or null
         * item gives false.
         */
        public boolean isHasItem(ScheduleCustomItem item) {
            if (null != list && null != item) {
                Iterator<ScheduleCustomItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ScheduleCustomItem entry = iterator.next();
                    if (null != entry && entry.equals(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static class ScheduleCustomItem implements Serializable {

        private static final long serialVersionUID = 67994441549256885L;

        public static final int COMPETITION_TYPE = 0; //比赛赛程类型
        public static final int NEWS_TYPE = 1;   //资讯类型
        public static final int HOT_TOPIC_TYPE = 2;   //热门赛事类型
        public static final int H5_TYPE = 3;    //H5数据类型

        public static final int RECOMMEND_TYPE = 997;  //推荐类型

        public static final int ATTEND_TYPE = 998;

        public static final int VIDEO_TYPE = 999;  //视频类型

        public int type;          //栏目类型，见上面的常量
        public boolean isNew = false;         //是否新
        private boolean isStared = false;       //是否被收藏
        private boolean isSelected = false;     //是否当前选中
        private String columnId;          //模块id
        private String name;              //模块名称
        private String desc;              //模块描述
        private String icon;              //模块图标
        private String rankColumn;        //是否开通排行榜
        private String jumpUrl;           //模块跳转url

        /**
         * 是否必选
         */
        public int require;

        public boolean isRequire() {
            return require > 0;
        }

        /**
         * Sets only name and columnId, which is enough for equals and hashCode to find this item
         * in a list. All other fields keep their defaults, including type 0 (COMPETITION_TYPE).
         */
        public static ScheduleCustomItem newItem(String name,String id){
            ScheduleCustomItem item = new ScheduleCustomItem();
            item.name = name;
            item.columnId = id;
            return item;
        }

        public String getJumpUrl() {return jumpUrl;}

        @Override
        public boolean equals(Object o) {
            // Two items are equal when both columnId and name match, with TextUtils.equals
            // treating two nulls as equal. hashCode hashes the same two fields, so equal items
            // always have equal hashes.
            boolean equal = (this == o);
            if (!equal && o != null && o instanceof ScheduleCustomItem) {
                ScheduleCustomItem another = (ScheduleCustomItem) o;
                equal = TextUtils.equals(this.columnId,another.columnId)
                        && TextUtils.equals(this.name, another.name);
            }
            return equal;
        }

        @Override
        public int hashCode() {
            // Combines the two fields with 17 and 31, counting null as 0. When both fields are
            // null the result is 17*31*31 = 16337.
            int hash = 17;
            hash = hash * 31 + (columnId == null ? 0 : columnId.hashCode());
            hash = hash * 31 + (name == null ? 0 : name.hashCode());
            return hash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public boolean isStared() {
            return isStared;
        }

        public void setStared(boolean isStared) {
            this.isStared = isStared;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Only the exact string "1" turns the ranking on; null or any other value gives false.
         */
        public boolean isHasRank(){//是否开通排行榜
            return "1".equals(rankColumn);
        }

        public void setRankColumn(String rankColumn){
            this.rankColumn = rankColumn;
        }

        @Override
        public String toString() {
            return "columnId: " + columnId + ", name: " + name + ", rankColumn: " + rankColumn;
        }
    }

    public static class AdItem implements Serializable {
        private static final long serialVersionUID = -2491286130728341837L;
        public String url;                  //广告跳转url
        public String pic;                  //图片url
        public String whRatio;              //宽高比

        public float getWHRatioFloat() {
            // Returns -1 for null, empty or unparsable text such as "16:9", while "1.5" gives
            // 1.5f.
            float ratio = -1.f;
            if (!TextUtils.isEmpty(whRatio)) {
                try {
                    ratio = Float.parseFloat(whRatio);
                } catch (Exception ignore) {
                }
            }
            return ratio;
        }
    }
}
