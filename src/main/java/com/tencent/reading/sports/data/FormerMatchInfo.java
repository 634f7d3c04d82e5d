/*
 * Holds one match's summary as plain strings and keeps it in step with newer copies of the same
 * match. cloneFrom makes a field-by-field copy. syncFromData(FormerMatchInfo) merges an update for
 * the same competitionId and matchId; it overwrites only the fields the update actually carries,
 * and support counts can only grow. The MatchInfo overloads exchange score, start time, period and
 * quarter with a MatchInfo whose mid equals competitionId + ":" + matchId. They translate the
 * period between MatchInfo's numeric code and the text label stored here.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.utils.SportsUtil;

import java.io.Serializable;

public class FormerMatchInfo implements Serializable {
    private static final long serialVersionUID = 4890773252444639229L;
    private static final String TAG = FormerMatchInfo.class.getSimpleName();

    //基本信息
    private String competitionId;    //赛事Id
    private String competitionName;  //赛事名称
    private String matchId;          //本场比赛ID
    /**
     * Only cloneFrom copies this field. Neither sync method reads or writes it, and the MatchInfo
     * key is built from competitionId and matchId instead.
     */
    private String mid;              //本场比赛ID
    private String cateId;          //项目ID
    private String cateLogo;        //项目对应图片
    private String homeId;            //主队Id
    private String homeName;        //主队名称
    private String homeBadge;       //主队队标
    /**
     * Kept as text; the merge methods copy it verbatim and never parse it.
     */
    private String homeGoal;        //主队总比分或累计积分
    /**
     * Parsed with toInt only when merging, so a non-numeric value counts as -1 in those
     * comparisons.
     */
    private String whsupport;       //支持主队人数
    private String awayId;           //客队ID
    private String awayName;        //客队名称
    private String awayBadge;       //客队队标
    private String awayGoal;        //客队总比分或累计积分
    private String wasupport;       //支持客队人数
    private String startTime;       //比赛开始时间
    /**
     * Holds a text label, not a numeric code: getOldPeriodFormat writes it from a MatchInfo code
     * and SportsUtil.matchStatusCode reads it back.
     */
    private String period;          //比赛进程
    private String quarter;         //第几节
    private String quarterTime;     //局分/节分时间数
    private String liveId;          //本场比赛现场文字直播的id
    private String liveIdPictureWord;  //本场比赛现场图文直播的id
    private String liveIdStatus;       //本场比赛现场文字直播的状态
    private String liveIdPictureWordStatus;  //本场比赛现场图文直播的状态
    private String newsCid;          //本场比赛的文章id
    private String pic;              //本场比赛背景图
    /**
     * roundType, roundNumber and roundName are protected rather than private, and syncFromData
     * merges them only when the update's value is non-empty.
     */
    protected String roundType;
    protected String roundNumber;
    protected String roundName;

    /**
     * Copies all 29 fields of the argument into a new instance; the strings are shared, which is
     * harmless since String is immutable. The argument must be non-null. A field added to the
     * class is not copied unless a line is added here.
     */
    public static FormerMatchInfo cloneFrom(FormerMatchInfo formerMatchInfo) {
        FormerMatchInfo newFormerMatchInfor = new FormerMatchInfo();
        newFormerMatchInfor.setCompetitionId(formerMatchInfo.getCompetitionId());
        newFormerMatchInfor.setCompetitionName(formerMatchInfo.getCompetitionName());
        newFormerMatchInfor.setMatchId(formerMatchInfo.getMatchId());
        newFormerMatchInfor.setMid(formerMatchInfo.getMid());
        newFormerMatchInfor.setCateId(formerMatchInfo.getCateId());
        newFormerMatchInfor.setCateLogo(formerMatchInfo.getCateLogo());
        newFormerMatchInfor.setHomeId(formerMatchInfo.getHomeId());
        newFormerMatchInfor.setHomeName(formerMatchInfo.getHomeName());
        newFormerMatchInfor.setHomeBadge(formerMatchInfo.getHomeBadge());
        newFormerMatchInfor.setHomeGoal(formerMatchInfo.getHomeGoal());
        newFormerMatchInfor.setWhsupport(formerMatchInfo.getWhsupport());
        newFormerMatchInfor.setAwayId(formerMatchInfo.getAwayId());
        newFormerMatchInfor.setAwayName(formerMatchInfo.getAwayName());
        newFormerMatchInfor.setAwayBadge(formerMatchInfo.getAwayBadge());
        newFormerMatchInfor.setAwayGoal(formerMatchInfo.getAwayGoal());
        newFormerMatchInfor.setWasupport(formerMatchInfo.getWasupport());
        newFormerMatchInfor.setStartTime(formerMatchInfo.getStartTime());
        newFormerMatchInfor.setPeriod(formerMatchInfo.getPeriod());
        newFormerMatchInfor.setQuarter(formerMatchInfo.getQuarter());
        newFormerMatchInfor.setQuarterTime(formerMatchInfo.getQuarterTime());
        newFormerMatchInfor.setLiveId(formerMatchInfo.getLiveId());
        newFormerMatchInfor.setLiveIdStatus(formerMatchInfo.getLiveIdStatus());
        newFormerMatchInfor.setLiveIdPictureWord(formerMatchInfo.getLiveIdPictureWord());
        newFormerMatchInfor.setLiveIdPictureWordStatus(formerMatchInfo.getLiveIdPictureWordStatus());
        newFormerMatchInfor.setNewsCid(formerMatchInfo.getNewsCid());
        newFormerMatchInfor.setPic(formerMatchInfo.getPic());
        newFormerMatchInfor.setRoundType(formerMatchInfo.getRoundType());
        newFormerMatchInfor.setRoundNumber(formerMatchInfo.getRoundNumber());
        newFormerMatchInfor.setRoundName(formerMatchInfo.getRoundName());
        return newFormerMatchInfor;
    }

    /**
     * Parses a support count for comparison and returns -1 when the text is null, empty or not an
     * integer; only a parse failure is logged. For example "120" gives 120, "" gives -1 silently
     * and "12k" gives -1 with a log line. Because of this -1 floor, any valid count of zero or
     * more beats a missing current value.
     */
    private static int toInt(String str) {
        int value = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                SportsLogger.error(TAG, "exception: " + e);
            }
        }
        return value;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateLogo() {
        return cateLogo;
    }

    public void setCateLogo(String cateLogo) {
        this.cateLogo = cateLogo;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeBadge() {
        return homeBadge;
    }

    public void setHomeBadge(String homeBadge) {
        this.homeBadge = homeBadge;
    }

    public String getHomeGoal() {
        return homeGoal;
    }

    public void setHomeGoal(String homeGoal) {
        this.homeGoal = homeGoal;
    }

    public String getWhsupport() {
        return whsupport;
    }

    public void setWhsupport(String whsupport) {
        this.whsupport = whsupport;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwayBadge() {
        return awayBadge;
    }

    public void setAwayBadge(String awayBadge) {
        this.awayBadge = awayBadge;
    }

    public String getAwayGoal() {
        return awayGoal;
    }

    public void setAwayGoal(String awayGoal) {
        this.awayGoal = awayGoal;
    }

    public String getWasupport() {
        return wasupport;
    }

    public void setWasupport(String wasupport) {
        this.wasupport = wasupport;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getQuarter(){return quarter;}
    public void setQuarter(String quarter){this.quarter = quarter;}

    public String getQuarterTime(){return quarterTime;}
    public void setQuarterTime(String quarterTime){this.quarterTime = quarterTime;}

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveIdPictureWord() {
        return liveIdPictureWord;
    }

    public void setLiveIdPictureWord(String liveIdPictureWord) {
        this.liveIdPictureWord = liveIdPictureWord;
    }

    public String getLiveIdStatus() {
        return liveIdStatus;
    }

    public void setLiveIdStatus(String liveIdStatus) {
        this.liveIdStatus = liveIdStatus;
    }

    public String getLiveIdPictureWordStatus() {
        return liveIdPictureWordStatus;
    }

    public void setLiveIdPictureWordStatus(String liveIdPictureWordStatus) {
        this.liveIdPictureWordStatus = liveIdPictureWordStatus;
    }



    public String getNewsCid() {
        return newsCid;
    }

    public void setNewsCid(String newsCid) {
        this.newsCid = newsCid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    /**
     * 同步
     * 判断是否需要更新，并更新数据
     *
     * @param formerMatchInfo 更新的数据
     */
    public boolean syncFromData(FormerMatchInfo formerMatchInfo) {
        // Returns true whenever both instances describe the same match, even if no field changed.
        // Returns false for null, for this same instance, or for a different match.
        boolean bRet = false;
        // Comparing with this short-circuits a self-merge, which could only copy each field onto
        // itself.
        if (null == formerMatchInfo || this == formerMatchInfo) {
            return bRet;
        }

        // Both local ids must be non-empty and equal to the update's, so an instance whose
        // competitionId or matchId is still blank never accepts a merge; mid is not compared.
        if (!TextUtils.isEmpty(competitionId) && competitionId.equals(formerMatchInfo.getCompetitionId())
                && !TextUtils.isEmpty(matchId) && matchId.equals(formerMatchInfo.getMatchId())) {
            bRet = true;
            // Text fields below are taken only when the update's value is non-empty, so a partial
            // update with blank scores or names leaves the current values in place.
            if (!TextUtils.isEmpty(formerMatchInfo.getHomeGoal())) {
                homeGoal = formerMatchInfo.getHomeGoal();
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getAwayGoal())) {
                awayGoal= formerMatchInfo.getAwayGoal();
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getStartTime())) {
                startTime = formerMatchInfo.getStartTime();
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getPeriod())) {
                setPeriod(formerMatchInfo.getPeriod());
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getQuarter())) {
                setQuarter(formerMatchInfo.getQuarter());
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getQuarterTime())) {
                setQuarterTime(formerMatchInfo.getQuarterTime());
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getRoundNumber())){
                setRoundNumber(formerMatchInfo.getRoundNumber());
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getRoundType())){
                setRoundType(formerMatchInfo.getRoundType());
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getRoundName())){
                setRoundName(formerMatchInfo.getRoundName());
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getNewsCid())){
                setNewsCid(formerMatchInfo.getNewsCid());
            }
            // Support counts only move upward: current "120" and incoming "98" keeps 120, while a
            // current null (-1) and incoming "0" takes 0. An unparsable incoming count also
            // becomes -1, and -1 is never greater than the current value, so it never replaces
            // anything.
            if (!TextUtils.isEmpty(formerMatchInfo.getWasupport())) {
                if (toInt(formerMatchInfo.getWasupport()) > toInt(wasupport)) {
                    wasupport = formerMatchInfo.getWasupport();
                }
            }
            if (!TextUtils.isEmpty(formerMatchInfo.getWhsupport())) {
                if (toInt(formerMatchInfo.getWhsupport()) > toInt(whsupport)) {
                    whsupport = formerMatchInfo.getWhsupport();
                }
            }
            // Live ids and statuses use a null check instead of the emptiness check, so an empty
            // string from the update does overwrite the stored value.
            if (null != formerMatchInfo.getLiveId()) {
                setLiveId(formerMatchInfo.getLiveId());
            }
            if (null != formerMatchInfo.getLiveIdPictureWord()) {
                setLiveIdPictureWord(formerMatchInfo.getLiveIdPictureWord());
            }
            if (null != formerMatchInfo.getLiveIdStatus()) {
                setLiveIdStatus(formerMatchInfo.getLiveIdStatus());
            }
            if (null != formerMatchInfo.getLiveIdPictureWordStatus()) {
                setLiveIdPictureWordStatus(formerMatchInfo.getLiveIdPictureWordStatus());
            }

            // Team and category details are refreshed too. This merge never changes homeId,
            // awayId, cateLogo, pic, mid, or the two ids used for matching.
            if (!TextUtils.isEmpty(formerMatchInfo.getCateId())) {
                cateId= formerMatchInfo.getCateId();
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getHomeName())) {
                homeName = formerMatchInfo.getHomeName();
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getHomeBadge())) {
                homeBadge = formerMatchInfo.getHomeBadge();
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getAwayBadge())) {
                awayBadge = formerMatchInfo.getAwayBadge();
            }
            if(!TextUtils.isEmpty(formerMatchInfo.getAwayName())) {
                awayName = formerMatchInfo.getAwayName();
            }

            if(!TextUtils.isEmpty(formerMatchInfo.getCompetitionName())) {
                setCompetitionName(formerMatchInfo.getCompetitionName());
            }

        }

        return bRet;
    }

    /**
     * Pulls live state from a MatchInfo for the same match and returns true when its mid matched,
     * even if nothing was copied. The key is competitionId and matchId joined by a colon, so ids
     * "8" and "1234" match mid "8:1234". If either local id is null, the key contains the text
     * "null". Left goal maps to homeGoal and right goal to awayGoal.
     */
    public boolean syncFromData(MatchInfo matchInfo) {
        boolean bRet = false;
        if (null != matchInfo && !TextUtils.isEmpty(matchInfo.getMid()) && matchInfo.getMid().equals(competitionId + ":" + matchId)) {
            if (!TextUtils.isEmpty(matchInfo.getLeftGoal())) {
                setHomeGoal(matchInfo.getLeftGoal());
            }
            if (!TextUtils.isEmpty(matchInfo.getRightGoal())) {
                setAwayGoal(matchInfo.getRightGoal());
            }
            if (!TextUtils.isEmpty(matchInfo.getStartTime())) {
                setStartTime(matchInfo.getStartTime());
            }
            // A period code of -1 is skipped and any other code is converted to a label. A code
            // outside 0 to 5 becomes an empty string, which replaces the stored period.
            if (matchInfo.getMatchPeriod() != -1) {
                period = getOldPeriodFormat(matchInfo);
            }
            if (!TextUtils.isEmpty(matchInfo.getQuarter())) {
                setQuarter(matchInfo.getQuarter());
            }
            if (!TextUtils.isEmpty(matchInfo.getQuarterTime())) {
                setQuarterTime(matchInfo.getQuarterTime());
            }
            bRet = true;
        }
        return bRet;
    }

    /**
     * Maps MatchInfo's numeric period to the stored label: 0 before the match, 1 in progress, 2
     * finished, 3 and 4 both postponed, 5 cancelled. A null argument or any other code gives an
     * empty string.
     */
    private String getOldPeriodFormat(MatchInfo matchInfo) {
        String strPeriod = "";
        if (null != matchInfo) {
            switch (matchInfo.getMatchPeriod()) {
                case 0: {
                    strPeriod = "比赛前";
                }
                break;

                case 1: {
                    strPeriod = "比赛中";
                }
                break;

                case 2: {
                    strPeriod = "已结束";
                }
                break;

                case 3:
                case 4: {
                    strPeriod = "比赛延期";
                }
                break;

                case 5: {
                    strPeriod = "比赛取消";
                }
                break;
            }
        }
        return strPeriod;
    }

    /**
     * Reverse of syncFromData(MatchInfo): pushes this instance's non-empty score, start time,
     * period, quarter and quarter time into a MatchInfo whose mid matches competitionId:matchId.
     * Returns true on a match even when nothing was written.
     */
    public boolean syncToData(MatchInfo matchInfo) {
        boolean bRet = false;
        if (null != matchInfo && !TextUtils.isEmpty(matchInfo.getMid()) && matchInfo.getMid().equals(competitionId + ":" + matchId)) {
            if (!TextUtils.isEmpty(homeGoal)) {
                matchInfo.setLeftGoal(homeGoal);
            }
            if (!TextUtils.isEmpty(awayGoal)) {
                matchInfo.setRightGoal(awayGoal);
            }
            if (!TextUtils.isEmpty(startTime)) {
                matchInfo.setStartTime(startTime);
            }
            if (!TextUtils.isEmpty(period)) {
                // The stored label is turned back into a numeric code. A result of -1 leaves the
                // MatchInfo's period untouched, so an unrecognised label never writes an unknown
                // code.
                int status = SportsUtil.matchStatusCode(period);
                if (status != -1) {
                    matchInfo.setMatchPeriod(status);
                }
            }
            if (!TextUtils.isEmpty(quarter)) {
                matchInfo.setQuarter(quarter);
            }
            if (!TextUtils.isEmpty(quarterTime)) {
                matchInfo.setQuarterTime(quarterTime);
            }
            bRet = true;
        }
        return bRet;
    }

    @Override
    public String toString() {
        // Null team names appear as the text null, so a match with no home name prints as "null vs
        // " followed by the away name.
        return homeName + " vs " + awayName;
    }
}
