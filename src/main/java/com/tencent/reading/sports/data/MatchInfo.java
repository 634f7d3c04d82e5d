/*
 * Serializable snapshot of one match or live event: the teams, scores, timing and text, plus
 * integer codes for match state, sport type, live state and live format. Every int field starts at
 * MATCH_INVALID_VALUE (-1), meaning "not supplied", and syncFromData uses that to tell a missing
 * value from a real one. cloneFrom builds a new holder from an existing one. syncFromData merges a
 * later update into an instance with the same mid, and the is* predicates turn the codes into
 * states for callers.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;

public class MatchInfo implements Serializable {
    private static final long serialVersionUID = 3070405177304671867L;

    // 比赛状态：0=未开始, 1=进行中, 2=已结束
    public static final int MATCH_PERIOD_PRESTART = 0;
    public static final int MATCH_PERIOD_ONGOING = 1;
    public static final int MATCH_PERIOD_FINISHED = 2;
    /**
     * Codes 3 to 5 extend the three states in the comment above. Codes 3 and 4 differ by whether
     * play had already begun, and isMatchPreStart and isMatchScoreOnGoing treat them differently.
     */
    public static final int MATCH_PERIOD_POSTPONED_PRE_MATCH = 3;
    public static final int MATCH_PERIOD_POSTPONED_IN_MATCH = 4;
    public static final int MATCH_PERIOD_CANCEL = 5;

    // 比赛类型: 1=足球,2=篮球
    public static final int MATCH_TYPE_FOOTBALL = 1;
    public static final int MATCH_TYPE_BASKETBALL = 2;
    public static final int MATCH_TYPE_GENERAL = 3;
    /**
     * MATCH_TYPE_NON_VS makes getMatchTitle use the title field instead of the team names.
     */
    public static final int MATCH_TYPE_NON_VS = 4;

    // 直播类型，0=无, 1=图文直播, 2=音频直播, 3=视频直播, 4=合集
    public static final int LIVE_TYPE_NONE = 0;
    public static final int LIVE_TYPE_PIC_WORD = 1;
    public static final int LIVE_TYPE_AUDIO = 2;
    public static final int LIVE_TYPE_VIDEO = 3;
    public static final int LIVE_TYPE_COLLECTION = 4;

    // 直播状态：0=未开始, 1=进行中, 2=已结束
    public static final int LIVE_PERIOD_PRESTART = 0;
    public static final int LIVE_PERIOD_ONGOING = 1;
    public static final int LIVE_PERIOD_FINISHED = 2;

    /**
     * This one "unset" value serves every int field, and syncFromData skips any incoming field
     * equal to it, so -1 can never overwrite a stored code.
     */
    public static final int MATCH_INVALID_VALUE = -1;

    /**
     * With the -1 default, every match-state predicate returns false until a real code is set.
     */
    public int matchPeriod = MATCH_INVALID_VALUE;
    public int matchType = MATCH_INVALID_VALUE;
    // 直播状态，非比赛状态
    public int livePeriod = MATCH_INVALID_VALUE;
    // 直播类型
    public int liveType = MATCH_INVALID_VALUE;
    // 当前在线人数
    public int onlineCnt = MATCH_INVALID_VALUE;

    /**
     * cloneFrom requires this to be non-empty, and syncFromData merges only between instances
     * whose mid is equal.
     */
    public String mid; // 比赛id
    // 主队ID、名称、logo、进球
    public String leftId;
    public String leftName;
    public String leftBadge;
    public String leftGoal; // 可能为null
    public String isLeftTeamAble;
    // 客队ID、名称、logo、进球
    public String rightId;
    public String rightName;
    public String rightBadge;
    public String rightGoal; // 可能为null
    public String isRightTeamAble;
    // 比赛描述
    public String matchDesc;
    // 比赛开始时间
    public String startTime;
    // 直播标题
    public String title;
    public String logo;
    public String matchPic;
    public String vsPic;
    // 比赛第几节
    public String quarter;
    // 当节时间
    public String quarterTime;

    /**
     * Returns null for a null source or for one whose mid is null or empty. onlineCnt, matchPic
     * and vsPic are not copied, so the copy keeps -1 for onlineCnt and null for both pictures.
     */
    public static MatchInfo cloneFrom(MatchInfo matchInfo) {
        if (null == matchInfo || TextUtils.isEmpty(matchInfo.getMid())) {
            return null;
        }

        MatchInfo ret = new MatchInfo();
        ret.setMid(matchInfo.getMid());
        ret.setStartTime(matchInfo.getStartTime());
        ret.setQuarter(matchInfo.getQuarter());
        ret.setQuarterTime(matchInfo.getQuarterTime());
        ret.setLeftId(matchInfo.getLeftId());
        ret.setLeftName(matchInfo.getLeftName());
        ret.setLeftBadge(matchInfo.getLeftBadge());
        ret.setLeftGoal(matchInfo.getLeftGoal());
        ret.setIsLeftTeamAble(matchInfo.getIsLeftTeamAble());
        ret.setRightId(matchInfo.getRightId());
        ret.setRightName(matchInfo.getRightName());
        ret.setRightBadge(matchInfo.getRightBadge());
        ret.setRightGoal(matchInfo.getRightGoal());
        ret.setIsRightTeamAble(matchInfo.getIsRightTeamAble());
        ret.setTitle(matchInfo.getTitle());
        ret.setLogo(matchInfo.getLogo());
        ret.setMatchDesc(matchInfo.getMatchDesc());
        ret.setMatchType(matchInfo.getMatchType());
        ret.setMatchPeriod(matchInfo.getMatchPeriod());
        ret.setLivePeriod(matchInfo.getLivePeriod());
        ret.setLiveType(matchInfo.getLiveType());
        return ret;
    }

    /**
     * @param matchInfo 最新信息
     * @return 总是返回false
     */
    public boolean syncFromData(MatchInfo matchInfo) {
        // Merges only when this instance has a non-empty mid equal to the update's mid; otherwise
        // nothing changes.
        if (null == matchInfo || TextUtils.isEmpty(mid) || !mid.equals(matchInfo.getMid())) {
            return false;
        }

        // Strings are taken only when non-empty and ints only when not -1, so a partial update
        // keeps the old values. For example, if this holds leftGoal "2" and the update's leftGoal
        // is null or "", "2" stays. Team names, ids, title and type are never changed here.
        if (!TextUtils.isEmpty(matchInfo.getLeftGoal())) {
            setLeftGoal(matchInfo.getLeftGoal());
        }
        if (!TextUtils.isEmpty(matchInfo.getRightGoal())) {
            setRightGoal(matchInfo.getRightGoal());
        }
        if (!TextUtils.isEmpty(matchInfo.getStartTime())) {
            setStartTime(matchInfo.getStartTime());
        }
        if (matchInfo.getMatchPeriod() != MATCH_INVALID_VALUE) {
            setMatchPeriod(matchInfo.getMatchPeriod());
        }
        if (matchInfo.getLivePeriod() != MATCH_INVALID_VALUE) {
            livePeriod = matchInfo.getLivePeriod();
        }
        if (matchInfo.getLiveType() != MATCH_INVALID_VALUE) {
            liveType = matchInfo.getLiveType();
        }
        if (!TextUtils.isEmpty(matchInfo.getQuarter())) {
            setQuarter(matchInfo.getQuarter());
        }
        if (!TextUtils.isEmpty(matchInfo.getQuarterTime())) {
            setQuarterTime(matchInfo.getQuarterTime());
        }

        return false;
    }

    public int getIntLeftGoal() {
        // -1 means there is no usable score. It is returned for null, empty or non-numeric text:
        // "3" gives 3, but "3 " or "-" gives -1 because Integer.parseInt does not trim or accept a
        // bare sign.
        int goal = -1;
        if (!TextUtils.isEmpty(leftGoal)) {
            try {
                goal = Integer.parseInt(leftGoal);
            } catch (NumberFormatException ignored) {

            }
        }
        return goal;
    }

    public int getIntRightGoal() {
        // Uses the same parsing rule as getIntLeftGoal, applied to rightGoal.
        int goal = -1;
        if (!TextUtils.isEmpty(rightGoal)) {
            try {
                goal = Integer.parseInt(rightGoal);
            } catch (NumberFormatException ignored) {

            }
        }
        return goal;
    }

    /**
     * The live predicates compare livePeriod only, so an unset -1 makes all three of them false.
     */
    public boolean isLivePreStart() {return livePeriod == LIVE_PERIOD_PRESTART;}

    public boolean isLiveOngoing() {
        return livePeriod == LIVE_PERIOD_ONGOING;
    }

    public boolean isLiveFinished() {
        return livePeriod == LIVE_PERIOD_FINISHED;
    }

    /**
     * Matches code 0 and also postponed-before-match (3). Postponed-in-match (4) is not included.
     */
    public boolean isMatchPreStart() {
        return matchPeriod == MATCH_PERIOD_PRESTART || matchPeriod == MATCH_PERIOD_POSTPONED_PRE_MATCH;
    }

    public boolean isMatchOngoing() {
        return matchPeriod == MATCH_PERIOD_ONGOING;
    }

    public boolean isMatchFinished() {
        return matchPeriod == MATCH_PERIOD_FINISHED;
    }

    /**
     * Code 3 makes both this and isMatchPreStart true, so the order in which callers test these
     * predicates decides which state wins for it.
     */
    public boolean isMatchPostponed() {return matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH || matchPeriod == MATCH_PERIOD_POSTPONED_PRE_MATCH; }

    public boolean isMatchCancelled() {
        return matchPeriod == MATCH_PERIOD_CANCEL;
    }

    public String getLeftGoal() {
        return leftGoal;
    }

    public void setLeftGoal(String leftGoal) {
        this.leftGoal = leftGoal;
    }

    public String getRightGoal() {
        return rightGoal;
    }

    public void setRightGoal(String rightGoal) {
        this.rightGoal = rightGoal;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLeftId() {
        return leftId;
    }

    public void setLeftId(String leftId) {
        this.leftId = leftId;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getLeftBadge() {
        return leftBadge;
    }

    public void setLeftBadge(String leftBadge) {
        this.leftBadge = leftBadge;
    }

    public String getIsLeftTeamAble() {
        return isLeftTeamAble;
    }

    public void setIsLeftTeamAble(String isLeftTeamAble) {
        this.isLeftTeamAble = isLeftTeamAble;
    }

    public String getRightId() {
        return rightId;
    }

    public void setRightId(String rightId) {
        this.rightId = rightId;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightBadge() {
        return rightBadge;
    }

    public void setRightBadge(String rightBadge) {
        this.rightBadge = rightBadge;
    }

    public String getIsRightTeamAble() {
        return isRightTeamAble;
    }

    public void setIsRightTeamAble(String isRightTeamAble) {
        this.isRightTeamAble = isRightTeamAble;
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMatchPeriod() {
        return matchPeriod;
    }

    public void setMatchPeriod(int matchPeriod) {
        this.matchPeriod = matchPeriod;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getLivePeriod() {
        return livePeriod;
    }

    public void setLivePeriod(int livePeriod) {
        this.livePeriod = livePeriod;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getQuarterTime() {
        return quarterTime;
    }

    public void setQuarterTime(String quarterTime) {
        this.quarterTime = quarterTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getMatchTitle() {
        // A non-VS event shows its title. Every other type, including unset -1, shows "leftName VS
        // rightName", for example "A VS B", and a null name appears as the text "null" through
        // string concatenation.
        if (getMatchType() == MatchInfo.MATCH_TYPE_NON_VS) {
            return title;
        } else {
            return getLeftName() + " VS " + getRightName();
        }
    }

    @Override
    public String toString() {
        // Lists every field, including the three that cloneFrom does not copy.
        return "MatchInfo{" +
                "matchPeriod=" + matchPeriod +
                ", matchType=" + matchType +
                ", livePeriod=" + livePeriod +
                ", liveType=" + liveType +
                ", onlineCnt=" + onlineCnt +
                ", mid='" + mid + '\'' +
                ", leftId='" + leftId + '\'' +
                ", leftName='" + leftName + '\'' +
                ", leftBadge='" + leftBadge + '\'' +
                ", leftGoal='" + leftGoal + '\'' +
                ", isLeftTeamAble='" + isLeftTeamAble + '\'' +
                ", rightId='" + rightId + '\'' +
                ", rightName='" + rightName + '\'' +
                ", rightBadge='" + rightBadge + '\'' +
                ", rightGoal='" + rightGoal + '\'' +
                ", isRightTeamAble='" + isRightTeamAble + '\'' +
                ", matchDesc='" + matchDesc + '\'' +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", logo='" + logo + '\'' +
                ", matchPic='" + matchPic + '\'' +
                ", vsPic='" + vsPic + '\'' +
                ", quarter='" + quarter + '\'' +
                ", quarterTime='" + quarterTime + '\'' +
                '}';
    }

    /**
     * 判定比赛是否处于可以更新比分
     */
    public boolean isMatchScoreOnGoing() {
        // Accepts code 1 and also code 4 (postponed during the match), whereas isMatchOngoing
        // accepts only 1.
        return matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH || matchPeriod == MATCH_PERIOD_ONGOING;
    }
}
