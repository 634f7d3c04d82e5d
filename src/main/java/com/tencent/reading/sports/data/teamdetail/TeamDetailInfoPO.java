/*
 * Models the team detail response as a status, a title and a nested team record. The record feeds
 * a focus-image header card through the card's interface. It turns support counts into text and
 * maps supportType to supported or opposed. It also builds front and back text lines from league,
 * division and header params, showing "--" for blank values on most lines. A params class holds
 * the header strings. A stats class presents season technical stats to an expandable list as one
 * group with one child: a table whose first row is the header.
 */
package com.tencent.reading.sports.data.teamdetail;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.FormerMatchInfo;
import com.tencent.reading.sports.data.SportShareInfo;
import com.tencent.reading.sports.data.SportTag;
import com.tencent.reading.sports.view.card.FocusImageCard;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 球队信息相关Pojo <br>
 */

public class TeamDetailInfoPO {

    public int status;
    public String teamTitle;
    public TeamDetailInfo detailInfo;

    public static class TeamDetailInfo implements FocusImageCard.FocusData, Serializable {
        public String teamId;
        public String pic;
        public String badge;
        public String name;
        public String league;
        public String division;
        public List<SportTag> tags;
        public int support;
        public int oppose;
        /**
         * Defaults to 0; 1 reads as supported and 2 as opposed in the checks below, and any other
         * value counts as neither.
         */
        public int supportType = 0;
        public TeamHeaderParams params;
        public FormerMatchInfo futureMatch;
        public TeamSeasonTechStats stats;
        public SportShareInfo share;
        public List<TeamDetailNewsGroup> idlist;
        public String button;

        /**
         * Shown in place of a null or empty value in every header line except the first back line.
         */
        private static final String NA_PLACEHOLDER = "--";

        @Override
        public CharSequence getSupportCnt() {
            // Concatenating with an empty string turns the int count into text, so a count of 0
            // shows as "0".
            return "" + support;
        }

        @Override
        public CharSequence getOpposeCnt() {
            return "" + oppose;
        }

        @Override
        public String getFocusImgUrl() {
            return pic;
        }

        @Override
        public boolean isSupported() {
            return supportType == 1;
        }

        @Override
        public boolean isOpposed() {
            return supportType == 2;
        }

        public Item getShareInfo() {
            // Delegates to the share info's own item conversion and returns null when the record
            // came without share data.
            return share != null ? share.toShareItem() : null;
        }

        @Override
        public String getLogoImgUrl() {
            return badge;
        }

        @Override
        public String getTeamName() {
            return name;
        }

        /**
         * Reads params without a null check, so params must be set before any header line is
         * built. With league "West" and an empty rank, this gives "赛事: West  排名: --".
         */
        @Override
        public CharSequence getFstTxtF() {
            return "赛事: " + (!TextUtils.isEmpty(league) ? league : NA_PLACEHOLDER)
                    + "  排名: " + (!TextUtils.isEmpty(params.rank) ? params.rank : NA_PLACEHOLDER);
        }

        @Override
        public CharSequence getSecTxtF() {
            return "主场: " + (!TextUtils.isEmpty(params.city) ? params.city : NA_PLACEHOLDER);
        }

        @Override
        public CharSequence getThirdTxtF() {
            // With wins "30", ties empty and losses "12", this builds "30胜 --平 12负".
            return (!TextUtils.isEmpty(params.wins) ? params.wins : NA_PLACEHOLDER) + "胜 "
                    + (!TextUtils.isEmpty(params.ties) ? params.ties : NA_PLACEHOLDER) + "平 "
                    + (!TextUtils.isEmpty(params.losses) ? params.losses : NA_PLACEHOLDER) + "负";
        }

        @Override
        public CharSequence getFstTxtB() {
            // Blanks here become empty text instead of the placeholder. Missing league and
            // division give "", and a league alone keeps its trailing two spaces.
            return (!TextUtils.isEmpty(league) ? league + "  " : "")
                    + (!TextUtils.isEmpty(division) ? division : "");
        }

        @Override
        public CharSequence getSecTxtB() {
            // Also reads params directly, so it shares the non-null requirement of the other
            // header lines.
            return "成立:" + (!TextUtils.isEmpty(params.joinNBADate) ? params.joinNBADate : NA_PLACEHOLDER);
        }

        @Override
        public CharSequence getThirdTxtB() {
            return "教练:" + (!TextUtils.isEmpty(params.coach) ? params.coach : NA_PLACEHOLDER);
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }

    /**
     * Holds the header numbers as strings that are displayed as given, with no parsing.
     */
    public static class TeamHeaderParams implements Serializable {
        public static final long serialVersionUID = 2794601303838189120L;
        public String joinNBADate;// 成立时间
        public String coach;// 教练
        public String wins;// 胜
        public String losses;// 负
        public String city;// 城市
        public String rank;// 排名
        public String ties;

        public TeamHeaderParams() {

        }

    }

    /**
     * Exposes season stats to an expandable list as a single type-1 group that holds exactly one
     * child of type 3.
     */
    public static class TeamSeasonTechStats extends ExpandableGroup implements Serializable {
        public static final long serialVersionUID = -6877429100379901854L;
        public String[] header; // 头部
        public String[][] values; // 数据values

        private String[][] childData = null;

        @Override
        public int getGroupType(int groupPosition) {
            return 1;
        }

        @Override
        public int getChildrenCount() {
            return 1;
        }

        @Override
        public int getChildType(int childPosition) {
            return 3;
        }

        /**
         * True only when at least one value row exists; a header alone does not count.
         */
        public boolean hasData() {
            return values != null && values.length > 0;
        }

        @Override
        public Object getChild(int childPosition) {
            // Builds the table once and caches it, ignoring childPosition because there is only
            // one child. Row 0 is the header and rows 1 to n are the value rows, so 2 value rows
            // give 3 rows. Later changes to values are not reflected. While values is null, the
            // method returns null and tries again on the next call.
            if (childData == null && values != null) {
                childData = new String[values.length + 1][];
                childData[0] = header;
                for (int j = 0; j < values.length; j++) {
                    childData[j + 1] = values[j];
                }
            }
            return childData;
        }
    }
}
