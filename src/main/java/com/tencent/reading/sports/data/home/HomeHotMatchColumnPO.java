/*
 * Model that parseHomeCellData fills from the home hot-match response: a top-level code and
 * version wrap a data object holding column entries and hot matches, each match carrying match
 * info plus share, live and VIP fields.
 */
package com.tencent.reading.sports.data.home;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.ColumnInfo;
import com.tencent.reading.sports.data.MatchInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页大图中的热门比赛和赛事专题。 热门比赛中融入了VIP的信息
 */
public class HomeHotMatchColumnPO implements Serializable {
    public int code;
    public String version;
    public HomeMatchColumnInfo data;

    public static class HomeMatchColumnInfo implements Serializable {
        public ArrayList<ColumnInfo> columns;
        public ArrayList<HomeHotMatchInfo> matches;
    }

    public static class HomeHotMatchInfo implements Serializable {
        public MatchInfo matchInfo;
        public Item roseShareItem;
        public String liveId;
        public String isVip;
        public String vipUrl;
    }

    /**
     * Returns null, not an empty list, when data is missing.
     */
    public ArrayList<HomeHotMatchInfo> getMatchList() {
        return data == null ? null : data.matches;
    }

    public ArrayList<ColumnInfo> getColumnList() {
        return data == null ? null : data.columns;
    }
}
