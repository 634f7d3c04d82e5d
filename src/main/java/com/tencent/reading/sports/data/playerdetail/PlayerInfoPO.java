/*
 * Holds the player card reply. The array parser in SportsHttpApi sets ret and then either
 * playerInfo and md5 or errorMsg through setters, rather than through bean mapping. PlayerInfo is
 * converted from the reply's JSON object and implements FocusCard.FocusItem, so the card reads its
 * title, three text lines, rank, image, vote counts and vote choice from it. The vote fields have
 * setters, so counts and choice can be changed in place after a vote. The two stats types are
 * plain header-and-rows tables.
 */
package com.tencent.reading.sports.data.playerdetail;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.FormerMatchInfo;
import com.tencent.reading.sports.data.SportShareInfo;
import com.tencent.reading.sports.data.SportTag;
import com.tencent.reading.sports.view.panel.FocusCard;

import java.io.Serializable;
import java.util.List;

/**
 * Player page reply, filled from the array [ret, playerInfo | errorMsg, md5?].
 */
public class PlayerInfoPO {

    /**
     * 0 means playerInfo was filled. Any other value means errorMsg was set instead. The field
     * also stays 0 when the parser failed before reading ret.
     */
    private int ret;
    private PlayerInfo playerInfo;
    private String md5;
    private String errorMsg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Player page header, shown by FocusCard. Empty values show as "--", as on the team page.
     */
    public static class PlayerInfo implements FocusCard.FocusItem, Serializable {
        public String playerId;
        public String cateId;
        public String name;
        public String pic;
        public String teamName;
        public String position;
        public String jerseyNum;
        public String country;
        public String height;
        public String weight;
        public int rankType;
        public String rankSerial;
        public int support;
        public int oppose;
        /**
         * 0 means neither; 1 means supported and 2 means opposed.
         */
        public int supportType;
        public List<PlayerMatchStatistic> param;
        public MatchStats seasonParam;
        public List<SportTag> tags;
        public PlayerDetailNewsGroup[] news;
        public SportShareInfo share;
        public String button;

        /**
         * Example: with teamName null and position "C", getFstTxt gives "球队: --  位置: C". A single
         * space also counts as non-empty and is shown as it is.
         */
        private static String orNA(String s) {
            return !TextUtils.isEmpty(s) ? s : "--";
        }

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public CharSequence getFstTxt() {
            return "球队: " + orNA(teamName) + "  位置: " + orNA(position);
        }

        @Override
        public CharSequence getSecTxt() {
            return "号码: " + orNA(jerseyNum) + "  国籍: " + orNA(country);
        }

        @Override
        public CharSequence getThirdTxt() {
            return "身高: " + orNA(height) + "  体重: " + orNA(weight);
        }

        @Override
        public int getRankType() {
            return rankType;
        }

        @Override
        public String getRankSerial() {
            return rankSerial;
        }

        @Override
        public String getFocusImgUrl() {
            return pic;
        }

        @Override
        public CharSequence getSupportCnt() {
            // Concatenation gives the plain decimal text of the count, so 12000 shows as "12000",
            // with no grouping or abbreviation.
            return "" + support;
        }

        @Override
        public CharSequence getOpposeCnt() {
            return "" + oppose;
        }

        @Override
        public int getSupportType() {
            return supportType;
        }

        /**
         * The setters update the vote state in place. Nothing here keeps support, oppose and
         * supportType consistent with each other, so a caller changing the choice must adjust the
         * counts itself.
         */
        public void setSupportType(int supportType) {
            this.supportType = supportType;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public String getPlayerId() {
            return playerId;
        }

        /**
         * Of the two ids, only cateId can be written through a setter.
         */
        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public List<PlayerMatchStatistic> getParam() {
            return param;
        }

        public MatchStats getSeasonParam() {
            return seasonParam;
        }

        public List<SportTag> getTags() {
            return tags;
        }

        public PlayerDetailNewsGroup[] getNews() {
            return news;
        }

        public String getButton() {
            return button;
        }

        public SportShareInfo getShare() {
            return share;
        }

        /**
         * Builds a new share Item from share on each call and returns null when share is absent.
         */
        public Item getShareInfo() {
            return share != null ? share.toShareItem() : null;
        }
    }

    /**
     * Season table: a header row and value rows.
     */
    public static class MatchStats implements Serializable {
        public String[] header;
        /**
         * Each inner array is one row. Nothing here checks that a row has the same length as
         * header.
         */
        public String[][] values;

        public String[] getHeader() {
            return header;
        }

        public String[][] getValues() {
            return values;
        }
    }

    /**
     * One match of the player: the match fields of FormerMatchInfo plus a stats table.
     */
    public static class PlayerMatchStatistic extends FormerMatchInfo {
        public String[] header;
        public String[][] values;

        public String[] getHeader() {
            return header;
        }

        public String[][] getValues() {
            return values;
        }
    }
}
