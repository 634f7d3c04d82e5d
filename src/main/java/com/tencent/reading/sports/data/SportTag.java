/*
 * Serializable bean for one tag chip, with a plain getter and setter per field and no validation
 * or cross-field checks.
 */
package com.tencent.reading.sports.data;

import java.io.Serializable;

/**
 * A tag chip on the team and player pages. type "1" is a team and "2" a player.
 */
public class SportTag implements Serializable {

    /**
     * Kept as a string, so the team and player checks must compare with "1" and "2" by string
     * equality, not as numbers.
     */
    private String type;
    private String name;
    /**
     * teamId and playerId are separate fields, and nothing here stops both or neither from being
     * set.
     */
    private String teamId;
    private String playerId;
    private String cateId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
