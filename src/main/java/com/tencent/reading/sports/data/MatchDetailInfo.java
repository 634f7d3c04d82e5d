/*
 * Holds the detail state of one match page and merges fresher copies into it on refresh.
 * mergeNewInfo overwrites the fields the new copy actually carries and combines support counts
 * with max, so they never drop. mergeSupportData merges only the vote side and the counts, and
 * onSupportSuccess records a local vote.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import java.io.Serializable;

public class MatchDetailInfo implements Serializable {
    /**
     * The value of tabSwitchGuess that isGuessEnable treats as enabled.
     */
    public static final String TAB_SWITCH_FLAG_SHOWN = "1";

    public MatchInfo matchInfo;
    public String audioVer;
    public String videoVer;//视频直播通道版本号
    public String onlineCnt;//比赛在线人数
    public String quarterDesc;
    public String matchPic;
    public String liveId;
    public String liveIdPictureWord;
    public String roseNewsId;
    public String targetId;  //指示页面刷新目标的id
    public int updateFrequency;
    /**
     * -1 marks a count not yet known. Merging takes the larger value, so any real count from
     * either side wins over -1.
     */
    public int leftSupport = -1;
    public int rightSupport = -1;
    public int neuSupport = -1;
    public String ifHasVideo;
    public String tabSwitchData;
    public String tabSwitchGuess;
    public long refreshTime = 0;    //获取详情的时间，本地用
    public int supportType = 0;   //支持结果，1-leftSupport, 2-rightSupport
    
    /**
     * Result 1 adds one to leftSupport and 2 adds one to rightSupport, so 10 becomes 11 and a
     * count still at -1 becomes 0. Any other result changes no count but is still stored in
     * supportType.
     */
    public void onSupportSuccess(int result) {
        if (result == 1) {
            leftSupport++;
        } else if (result == 2) {
            rightSupport++;
        }
        supportType = result;
    }
    
    /**
     * True only when liveIdPictureWord and roseNewsId are both non-empty.
     */
    public boolean isRoseLiveExist() {
        return !TextUtils.isEmpty(liveIdPictureWord) && !TextUtils.isEmpty(roseNewsId);
    }

    /**
     * 刷新时合并新旧信息
     *
     * @param newInfo
     */
    public void mergeNewInfo(MatchDetailInfo newInfo) {
        // Strings are taken whenever the new value is non-null, so an empty string does replace
        // the old one. roseNewsId, ifHasVideo, refreshTime and supportType are never merged here.
        // matchInfo is synced only when this instance already has one.
        if (null != newInfo) {
            if (matchInfo != null) {
                matchInfo.syncFromData(newInfo.matchInfo);
            }

            if (null != newInfo.audioVer) {
                audioVer = newInfo.audioVer;
            }

            if (null != newInfo.videoVer) {
                videoVer = newInfo.videoVer;
            }

            if (null != newInfo.onlineCnt) {
                onlineCnt = newInfo.onlineCnt;
            }

            if (null != newInfo.quarterDesc) {
                quarterDesc = newInfo.quarterDesc;
            }

            if (null != newInfo.matchPic) {
                matchPic = newInfo.matchPic;
            }

            if (null != newInfo.liveId) {
                liveId = newInfo.liveId;
            }

            if (null != newInfo.liveIdPictureWord) {
                liveIdPictureWord = newInfo.liveIdPictureWord;
            }

            if (null != newInfo.targetId) {
                targetId = newInfo.targetId;
            }

            // A negative frequency in the new copy is ignored and the old one is kept.
            if (newInfo.updateFrequency >= 0) {
                updateFrequency = newInfo.updateFrequency;
            }

            // Counts never decrease: local 120 and new 98 keep 120.
            leftSupport = Math.max(leftSupport, newInfo.leftSupport);
            rightSupport = Math.max(rightSupport, newInfo.rightSupport);
            neuSupport = Math.max(neuSupport, newInfo.neuSupport);

            if (newInfo.tabSwitchGuess != null) {
                tabSwitchGuess = newInfo.tabSwitchGuess;
            }

            if (newInfo.tabSwitchData != null) {
                tabSwitchData = newInfo.tabSwitchData;
            }

        }
    }

    /**
     * 合并支持数据
     *
     * @param newInfo
     */
    public void mergeSupportData(MatchDetailInfo newInfo) {
        if (newInfo != null) {
            // A vote already recorded locally is kept; the new copy's vote is taken only while
            // this instance has none.
            if (supportType == 0 && newInfo.supportType > 0) {
                supportType = newInfo.supportType;
            }
            leftSupport = Math.max(leftSupport, newInfo.leftSupport);
            rightSupport = Math.max(rightSupport, newInfo.rightSupport);
            neuSupport = Math.max(neuSupport, newInfo.neuSupport);
        }
    }

    public static class AudioInfoItem implements Serializable {
        public static final String LIVING_STATUS_ONGOING = "1";//语音直播中
        public static final String LIVING_STATUS_OFFLINE = "0";//语音直播已下线
        public String zbyId;
        public String newsId;
        public String name;
        public String name2;
        public String desc;
        public String desc2;
        public String sIcon;
        public String sIcon2;
        public String lIcon;
        public String lIcon2;
        public String status;
        public String status2;
        public String hasViceZby;
        public String audioUrl;
        public String audioCopyRight;
        public String vid;
        public String cid;
        public String qq;
        public String audioId;

        /**
         * Only name, desc, sIcon, lIcon, status, audioUrl and audioCopyRight are merged, each when
         * non-null. The fields ending in 2, the ids and the rest keep their current values.
         */
        public void mergeAudioInfo(AudioInfoItem newInfo) {
            if (null != newInfo) {
                if (newInfo.name != null) {
                    this.name = newInfo.name;
                }

                if (newInfo.desc != null) {
                    this.desc = newInfo.desc;
                }

                if (newInfo.sIcon != null) {
                    this.sIcon = newInfo.sIcon;
                }

                if (newInfo.lIcon != null) {
                    this.lIcon = newInfo.lIcon;
                }

                if (newInfo.status != null) {
                    this.status = newInfo.status;
                }

                if (newInfo.audioUrl != null) {
                    this.audioUrl = newInfo.audioUrl; 
                }
                
                if (newInfo.audioCopyRight != null) {
                    this.audioCopyRight = newInfo.audioCopyRight;
                }
            }
        }
    }

    /**
     * 是否竞猜可用
     *
     * @return
     */
    public boolean isGuessEnable() {
        // The constant is on the left, so a null tabSwitchGuess returns false; any value other
        // than "1" also means disabled.
        return TAB_SWITCH_FLAG_SHOWN.equals(tabSwitchGuess);
    }

}
