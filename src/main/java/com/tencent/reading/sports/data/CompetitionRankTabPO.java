/*
 * Serializable response wrapper holding a result code, a version and a CompetitionRankTab payload
 * that lists a column's rank tabs. The outer getters return 0, null or an empty name when data is
 * missing. CompetitionRankTab can put a schedule tab in front of its rankTabs; getRankTabSize
 * counts it and getRankTabs(List, String) builds it, while getRankTabAt and getDefaultRankIdx
 * index rankTabs alone. RankTabPo describes one tab, and its jumpType chooses between rank,
 * schedule and sub-column.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompetitionRankTabPO implements Serializable {

    /**
     * Values for RankTabPo.jumpType; new RankTabPo objects default to COMPETITION_JUMP_RANK.
     */
    public static final int COMPETITION_JUMP_RANK = 1;
    /**
     * 点击后赛程栏目
     */
    public static final int COMPETITION_JUMP_SCHEDULE = 2;

    /**
     * 点击后跳转到子栏目
     */
    public static final int COMPETITION_JUMP_SUBCOLUMN = 3;

    private static final long serialVersionUID = 2657347918356997622L;
    public int code;
    public String version;
    public CompetitionRankTab data;

    /**
     * Includes the schedule tab when needSchedule is "1".
     */
    public int getRankTabSize() {
        return data == null ? 0 : data.getRankTabSize();
    }

    public RankTabPo getRankTabAt(int pos) {
        return data == null ? null : data.getRankTabAt(pos);
    }

    /**
     * Returns the raw rankTabs list, without any schedule tab.
     */
    public List<RankTabPo> getRankTabs() {
        return data == null ? null : data.rankTabs;
    }

    public String getColumnName() {
        return data == null ? "" : data.getColumnName();
    }

    public class CompetitionRankTab implements Serializable {
        private static final long serialVersionUID = -7854305907738031137L;
        public String columnName;
        public List<RankTabPo> rankTabs;

        public String rankTabsVersion;// 用于版本号更新

        public String needSchedule;// 是否需要单独添加"赛程"

        /**
         * Equal only when tab is non-null, this version is non-empty and both version strings
         * match.
         */
        public boolean isVersionEqual(CompetitionRankTab tab) {
            return null != tab && !TextUtils.isEmpty(this.rankTabsVersion)
                    && TextUtils.equals(this.rankTabsVersion, tab.rankTabsVersion);
        }

        /**
         * New payloads include the schedule tab by default.
         */
        public CompetitionRankTab() {
            needSchedule = "1";
        }

        /**
         * Example: three rankTabs with needSchedule "1" gives 4; a null list gives 1.
         */
        public int getRankTabSize() {
            int count = 0;
            if (rankTabs != null) {
                count = rankTabs.size();
            }
            return isNeedSchedule() ? count + 1 : count;
        }

        public String getColumnName() {
            return columnName;
        }

        /**
         * pos indexes rankTabs directly, without the schedule tab that getRankTabs(List, String)
         * places at index 0.
         */
        public RankTabPo getRankTabAt(int pos) {
            RankTabPo tab = null;
            if (rankTabs != null && rankTabs.size() > pos) {
                tab = rankTabs.get(pos);
            }
            return tab;
        }

        /**
         * 默认显示那个index (如球队排行榜)
         */
        public int getDefaultRankIdx() {
            // Returns the index in rankTabs of the first tab whose isTeamRank is above 0, or 0
            // when there is none; null entries are skipped.
            int index = 0;
            if (rankTabs != null && rankTabs.size() > 0) {
                for (int i = 0; i < rankTabs.size(); i++) {
                    RankTabPo rankTabPo = rankTabs.get(i);

                    if (rankTabPo != null && rankTabPo.isTeamRank > 0) {
                        return i;
                    }
                }
            }
            return index;
        }

        //是否添加"赛程"tab
        public boolean isNeedSchedule() {
            return TextUtils.equals("1", needSchedule);
        }

        /**
         * Fills the caller's list in place, clearing it first, or creates a new one when tabList
         * is null, so one list object can be reused across calls. The schedule tab built from
         * channelType comes first, then every rankTabs entry; the result may be empty.
         */
        public List<RankTabPo> getRankTabs(List<RankTabPo> tabList, String channelType) {
            if (tabList == null) {
                tabList = new ArrayList<RankTabPo>(6);
            } else {
                tabList.clear();
            }
            // 若有赛程则添加赛程
            if (isNeedSchedule()) {
                tabList.add(RankTabPo.newInstance(COMPETITION_JUMP_SCHEDULE, "赛程", channelType));
            }

            if (rankTabs != null && rankTabs.size() > 0) {
                tabList.addAll(rankTabs);
            }
            return tabList;
        }

    }

    public static class RankTabPo implements Serializable {
        private static final long serialVersionUID = -5303955904135318700L;
        public String type;
        public int isTeamRank;
        public int jumpType;
        public String desc;

        /**
         * New tabs default to a rank jump; newInstance overrides it.
         */
        public RankTabPo() {
            jumpType = COMPETITION_JUMP_RANK;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setIsTeamRank(int isTeamRank) {
            this.isTeamRank = isTeamRank;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getColumnId() {
            // For schedule tabs, type holds the column id (channelType from
            // getRankTabs(List, String)); other tabs return null.
            return jumpType == COMPETITION_JUMP_SCHEDULE ? type : null;
        }

        public static RankTabPo newInstance(int jumpType, String desc, String type) {
            RankTabPo tabPo = new RankTabPo();
            tabPo.jumpType = jumpType;
            tabPo.type = type;
            tabPo.desc = desc;
            return tabPo;
        }

        /**
         * Only isTeamRank == 1 counts here.
         */
        public boolean isRankTab() {
            return isTeamRank == 1;
        }

        public boolean isScheduleTab() {
            return jumpType == COMPETITION_JUMP_SCHEDULE;
        }
    }
}
