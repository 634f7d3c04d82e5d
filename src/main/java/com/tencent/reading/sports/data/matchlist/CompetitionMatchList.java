/*
 * Holds a competition's match schedule as groups keyed by day and turns it into rows for an
 * expandable list. CompetitionMatchListData keeps an ordered list of date keys and a map from each
 * date to a DayMatchListInfo. The list fixes the order and the map holds the content, so the two
 * are updated together when pages are merged by appendData and prependData. getMatchListGroup
 * hands the day groups to the list view, and the two index methods count rows in the same layout:
 * one header per non-empty day, followed by that day's items. Each ScheduleMatchItem reports a
 * view type taken from its ad flag and its match type.
 */
package com.tencent.reading.sports.data.matchlist;

import android.text.TextUtils;

import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.Selectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompetitionMatchList implements Serializable {
    private static final long serialVersionUID = -5204025377310544658L;
    public int code;
    public CompetitionMatchListData data;
    public long lastUpdateTime;
    public String version;

    public static class ADItemInSport implements Serializable {
        private static final long serialVersionUID = 6171445321221840784L;
        public String desc;
        public String icon;
        public String mUrl;
        public String tag;
        public String whRatio;

        public String getTag() {
            return this.tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getmUrl() {
            return this.mUrl;
        }

        public void setmUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        /**
         * Falls back to 2.0 when whRatio is null, empty or not a number such as "abc"; the parse
         * failure is caught, so ratio keeps its default.
         */
        public float getWHRatioFloat() {
            float ratio = 2.0f;
            if (!TextUtils.isEmpty(this.whRatio)) {
                try {
                    ratio = Float.parseFloat(this.whRatio);
                } catch (Exception e) {
                }
            }
            return ratio;
        }
    }

    public static class CompetitionMatchListData implements Serializable {
        private static final long serialVersionUID = 2387220989351047610L;
        /**
         * Sets the order of the day groups; each entry is used as a key into matches, and a date
         * with no entry there is skipped by the group and index methods.
         */
        public List<String> dates;
        /**
         * The day key that getMatchIndexAccordingDate searches for among dates.
         */
        public String latestMatchDate;
        public Map<String, DayMatchListInfo> matches;
        public ArrayList<Teams> teams;
        public String today;

        public List<String> getDates() {
            return this.dates;
        }

        public void setDates(List<String> dates) {
            this.dates = dates;
        }

        public Map<String, DayMatchListInfo> getMatches() {
            return this.matches;
        }

        public void setMatches(Map<String, DayMatchListInfo> matches) {
            this.matches = matches;
        }

        /**
         * Null or empty for either dates or matches counts as empty, and in exactly these cases
         * getMatchListGroup returns null.
         */
        public boolean isDataEmpty() {
            if (this.dates == null || this.dates.size() <= 0 || this.matches == null || this.matches.size() <= 0) {
                return true;
            }
            return false;
        }

        /**
         * Builds the groups in dates order, skipping dates that have no map entry; a day whose
         * list is empty is still included. Example: dates [d1, d2, d3] with only d1 and d3 in
         * matches gives two groups.
         */
        public List<ExpandableGroup> getMatchListGroup() {
            if (isDataEmpty()) {
                return null;
            }
            ArrayList<ExpandableGroup> tempGroup = new ArrayList<>(this.dates.size());
            for (String date : this.dates) {
                ExpandableGroup grp = this.matches.get(date);
                if (grp != null) {
                    // The title is set on the object stored in matches, so the map's group itself
                    // is changed.
                    grp.setGroupTitle(date);
                    tempGroup.add(grp);
                }
            }
            return tempGroup;
        }

        /**
         * Returns the first entry of dates, or an empty string when dates is null or empty.
         */
        public String getOldestDate() {
            if (this.dates == null || this.dates.size() <= 0) {
                return "";
            }
            return this.dates.get(0);
        }

        /**
         * Returns the last entry of dates, with the same empty-string fallback as getOldestDate.
         */
        public String getLatestDate() {
            if (this.dates == null || this.dates.size() <= 0) {
                return "";
            }
            return this.dates.get(this.dates.size() - 1);
        }

        /**
         * Returns false and changes nothing if either side has a null dates list, this side has a
         * null map, or the incoming dates or matches are null or empty.
         */
        public boolean appendData(CompetitionMatchListData listData) {
            if (listData == null || listData.getDates() == null || this.dates == null || this.matches == null) {
                return false;
            }
            List<String> tempDates = listData.getDates();
            Map<String, DayMatchListInfo> tempMatches = listData.getMatches();
            if (tempDates == null || tempMatches == null || tempDates.size() <= 0 || tempMatches.size() <= 0) {
                return false;
            }
            // Incoming dates go after the current ones in their own order. A date already present
            // is added a second time, since nothing here checks for duplicates.
            this.dates.addAll(tempDates);
            // A day key already in this map is replaced by the incoming group for that key.
            this.matches.putAll(tempMatches);
            return true;
        }

        public boolean prependData(CompetitionMatchListData listData) {
            if (listData == null || listData.getDates() == null || this.dates == null || this.matches == null) {
                return false;
            }
            List<String> tempDates = listData.getDates();
            Map<String, DayMatchListInfo> tempMatches = listData.getMatches();
            if (tempDates == null || tempMatches == null || tempDates.size() <= 0 || tempMatches.size() <= 0) {
                return false;
            }
            // Inserting at index 0 keeps the incoming order at the front. Example: current [d3,
            // d4] with incoming [d1, d2] gives [d1, d2, d3, d4].
            this.dates.addAll(0, tempDates);
            this.matches.putAll(tempMatches);
            return true;
        }

        public ArrayList<Teams> getTeams() {
            return this.teams;
        }

        public void setTeams(ArrayList<Teams> teams) {
            this.teams = teams;
        }

        /**
         * Never returns null. Items are collected in the map's iteration order, not in dates
         * order, and may include days whose keys are not in dates.
         */
        public List<ScheduleMatchItem> getAllMatchList() {
            ArrayList<ScheduleMatchItem> listAll = new ArrayList<>();
            if (this.matches != null && this.matches.size() > 0) {
                for (DayMatchListInfo dayList : this.matches.values()) {
                    if (!(dayList == null || dayList.getList() == null || dayList.getList().size() <= 0)) {
                        listAll.addAll(dayList.getList());
                    }
                }
            }
            return listAll;
        }

        /**
         * Counts the dates that have a non-null map entry, which is the number of groups
         * getMatchListGroup builds when the data is not empty.
         */
        public int getGrpCount() {
            int count = 0;
            if (this.dates == null || this.matches == null) {
                return 0;
            }
            for (String date : this.dates) {
                if (this.matches.get(date) != null) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns the today field unchanged.
         */
        public String getDateAnchorStr() {
            return this.today;
        }

        /* Position counts one header per non-empty day plus every item of that day. */
        public int getMatchIndexAccordingMid(String mid) {
            if (TextUtils.isEmpty(mid) || this.matches == null || this.matches.size() <= 0 || this.dates == null || this.dates.size() <= 0) {
                return -1;
            }
            // The break leaves only the inner loop, so counting continues. If the mid occurs in
            // more than one day, the last occurrence is returned, and -1 means it was not found.
            // The index is 0-based, like getMatchIndexAccordingDate. Example: with day d1 holding 2
            // items and day d2 holding 3, the 2nd item of d2 gives 1+2+1+2-1 = 5.
            int actuallyIndex = -1;
            int groupCount = 0;
            for (int arrayIndex = 0; arrayIndex < this.dates.size(); arrayIndex++) {
                String curKey = this.dates.get(arrayIndex);
                DayMatchListInfo dayList = this.matches.get(curKey);
                if (dayList != null && dayList.getList() != null && dayList.getList().size() > 0) {
                    groupCount++;
                    Iterator<ScheduleMatchItem> it = dayList.getList().iterator();
                    while (it.hasNext()) {
                        ScheduleMatchItem item = it.next();
                        groupCount++;
                        if (item != null && item.getMatchInfo() != null && mid.equals(item.getMatchInfo().mid)) {
                            actuallyIndex = groupCount - 1;
                            break;
                        }
                    }
                }
            }
            return actuallyIndex;
        }

        /**
         * Returns the 0-based row of latestMatchDate's header, or -1 if that date is missing or
         * its day has no items. Example: day d1 with 2 items followed by latestMatchDate gives 3.
         */
        public int getMatchIndexAccordingDate() {
            if (TextUtils.isEmpty(this.latestMatchDate) || this.matches == null || this.matches.size() <= 0 || this.dates == null || this.dates.size() <= 0) {
                return -1;
            }
            int count = 0;
            for (int orginIndex = 0; orginIndex < this.dates.size(); orginIndex++) {
                String curKey = this.dates.get(orginIndex);
                DayMatchListInfo dayList = this.matches.get(curKey);
                if (dayList != null && dayList.getList() != null && dayList.getList().size() > 0) {
                    if (this.latestMatchDate.equals(curKey)) {
                        return count;
                    }
                    // Each earlier non-empty day takes one header row plus one row per item; empty
                    // or missing days take no rows.
                    count += dayList.list.size() + 1;
                }
            }
            return -1;
        }
    }

    /**
     * One day's matches as a group. It extends ExpandableGroup and is the type that
     * getMatchListGroup returns.
     */
    public static class DayMatchListInfo extends ExpandableGroup implements Serializable {
        private static final long serialVersionUID = 7010669073088898258L;
        public ScheduleAd ad;
        /**
         * May be null; the count and child methods below treat null as zero children.
         */
        private List<ScheduleMatchItem> list;

        public List<ScheduleMatchItem> getList() {
            return this.list;
        }

        public void setList(List<ScheduleMatchItem> list) {
            this.list = list;
        }

        /**
         * Gives the same result as getChildrenCount.
         */
        public int getCount() {
            if (this.list != null) {
                return this.list.size();
            }
            return 0;
        }

        @Override
        public int getChildrenCount() {
            if (this.list == null) {
                return 0;
            }
            return this.list.size();
        }

        @Override
        public int getChildType(int childPosition) {
            // Child type is 0 when the position is out of range; otherwise it is the item's
            // getType value.
            Selectable item = getChild(childPosition);
            if (item != null) {
                return item.getType();
            }
            return 0;
        }

        @Override
        public Selectable getChild(int childPosition) {
            // Also covers a null list, because getChildrenCount returns 0 and every position then
            // fails this check.
            if (childPosition < 0 || childPosition >= getChildrenCount()) {
                return null;
            }
            return this.list.get(childPosition);
        }

        @Override
        public int getGroupType(int groupPosition) {
            // Groups with children report type 1, and empty groups report type 0.
            return getChildrenCount() > 0 ? 1 : 0;
        }

        /**
         * Returns null when position is at or past the end of the list.
         */
        public ScheduleMatchItem getChld(int position) {
            // With a null list getCount is 0, so any position of 0 or more returns null.
            if (getCount() > position) {
                return this.list.get(position);
            }
            return null;
        }
    }

    public static class ScheduleAd implements Serializable {
        private static final long serialVersionUID = -387253169811457209L;
        public String pic;
        public String whRatio;

        /**
         * Any parse failure, including a null whRatio, returns 3.0.
         */
        public float getAdWhRatioForFloat() {
            float defaultRatio = 3.0f;
            try {
                return Float.parseFloat(this.whRatio);
            } catch (Exception e) {
                return defaultRatio;
            }
        }

        @Override
        public String toString() {
            return "ScheduleAd{pic='" + this.pic + '\'' + ", whRatio='" + this.whRatio + '\'' + '}';
        }
    }

    public static class ScheduleMatchItem implements Selectable, Serializable {
        private static final long serialVersionUID = -5675991499629862845L;
        public ADItemInSport ad;
        public String isAd;
        public String isPay;
        public String isVip;
        public String liveId;
        public String matchDetailUrl;
        public MatchInfo matchInfo;
        public String pic;
        public String url;
        public String userNum;
        public String vipUrl;
        public float whRatio;

        /**
         * True only for the exact string "1"; null or any other value means not paid.
         */
        public boolean isPayGame() {
            return "1".equals(this.isPay);
        }

        public String getLiveId() {
            return this.liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getIsVip() {
            return this.isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getVipUrl() {
            return this.vipUrl;
        }

        public void setVipUrl(String vipUrl) {
            this.vipUrl = vipUrl;
        }

        public ADItemInSport getAd() {
            return this.ad;
        }

        public void setAd(ADItemInSport ad) {
            this.ad = ad;
        }

        public MatchInfo getMatchInfo() {
            return this.matchInfo;
        }

        public void setMatchInfo(MatchInfo matchInfo) {
            this.matchInfo = matchInfo;
        }

        /**
         * Returns -1 without matchInfo, whereas getMatchType returns 3 in the same case.
         */
        public int getMathType() {
            if (this.matchInfo != null) {
                return this.matchInfo.getMatchType();
            }
            return -1;
        }

        public String getUserNum() {
            return this.userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        @Override
        public int getType() {
            // The ad flag is checked first, so an ad banner is type 103 whatever its match type
            // is.
            if (isAdBanner()) {
                return 103;
            }
            // Match types 1 to 3 map to 1, type 4 maps to 2, and anything else maps to 0. Example:
            // an item with no matchInfo takes type 3 from getMatchType and so gets view type 1.
            switch (getMatchType()) {
                case 1:
                case 2:
                case 3:
                    return 1;
                case 4:
                    return 2;
                default:
                    return 0;
            }
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        public boolean isAdBanner() {
            return "1".equals(this.isAd);
        }

        public String getAdBannerPicUrl() {
            return this.pic;
        }

        public String getAdBannerDetailUrl() {
            return this.url;
        }

        public float getADBannerWHRatio() {
            return this.whRatio;
        }

        /**
         * Uses 3 as the fallback when matchInfo is null.
         */
        public int getMatchType() {
            if (this.matchInfo != null) {
                return this.matchInfo.getMatchType();
            }
            return 3;
        }

        public String getH5Url() {
            // Prefers matchDetailUrl and falls back to url when matchDetailUrl is null or empty.
            if (!TextUtils.isEmpty(this.matchDetailUrl)) {
                return this.matchDetailUrl;
            }
            return this.url;
        }
    }

    public static class Teams implements Serializable {
        private static final long serialVersionUID = -1244476616568487266L;
        public String name;
        public int teamId;

        @Override
        public String toString() {
            return "Teams{teamId=" + this.teamId + ", name='" + this.name + '\'' + '}';
        }
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CompetitionMatchListData getData() {
        return this.data;
    }

    public void setData(CompetitionMatchListData data) {
        this.data = data;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * A missing data object counts as empty; otherwise the check is delegated to data.
     */
    public boolean isDataEmpty() {
        if (this.data != null) {
            return this.data.isDataEmpty();
        }
        return true;
    }
}
