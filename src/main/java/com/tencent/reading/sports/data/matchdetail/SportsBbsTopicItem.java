/*
 * Serializable bean for one topic, read only through getters. The nested user type holds only the
 * author's name.
 */
package com.tencent.reading.sports.data.matchdetail;

import java.io.Serializable;

/**
 * One forum topic row of the match page.
 */
public class SportsBbsTopicItem implements Serializable {

    public String headLine;
    public String summary;
    /**
     * Stays null unless it is set. getImgStrs returns this same array, so changes made through it
     * change the item.
     */
    public String[] imgStrs;
    public boolean isPK;
    /**
     * long, while replyNum is an int, so the two counts have different ranges.
     */
    public long supportNum;
    public int replyNum;
    /**
     * Stays null unless it is set, so reading the author name through getUser needs a null check
     * first.
     */
    public BbsUserInfoPO user;
    public String moduleName;
    public String url;

    public static class BbsUserInfoPO implements Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getImgStrs() {
        return imgStrs;
    }

    public boolean isPK() {
        return isPK;
    }

    public long getSupportNum() {
        return supportNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public BbsUserInfoPO getUser() {
        return user;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getUrl() {
        return url;
    }
}
