/*
 * Carries the guess area shown on match detail: a title, a participant count kept as a string, a
 * prize icon URL, and a link with its page title. The title, count and icon have getters, setters
 * and a constructor. The link and its title can only be read.
 */
package com.tencent.reading.sports.data.matchdetail;

import java.io.Serializable;

/**
 * Description : 赛事详情竞彩区域信息 <br>
 */
public class SportsGuessInfoPO implements Serializable {

    public String guessWord; // 竞彩区域标题

    public String participatorCnt; // 参与竞猜人数

    public String prizeIcon; // 奖品图标url

    public String url;

    public String htitle;

    public String getGuessWord() {
        return guessWord;
    }

    public void setGuessWord(String guessWord) {
        this.guessWord = guessWord;
    }

    public String getParticipatorCnt() {
        return participatorCnt;
    }

    public void setParticipatorCnt(String participatorCnt) {
        this.participatorCnt = participatorCnt;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public void setPrizeIcon(String prizeIcon) {
        this.prizeIcon = prizeIcon;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the htitle field unchanged.
     */
    public String getH5Title() {
        return htitle;
    }

    /**
     * Leaves every field null, to be filled by setters or direct field access.
     */
    public SportsGuessInfoPO() {
    }

    /**
     * Sets only the three displayed fields, so url and htitle stay null.
     */
    public SportsGuessInfoPO(String guessWord, String participatorCnt, String prizeIcon) {
        this.guessWord = guessWord;
        this.participatorCnt = participatorCnt;
        this.prizeIcon = prizeIcon;
    }
}
