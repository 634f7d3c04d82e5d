/*
 * Serializable data for one column: ids, link, title text, icon, hot flag, an attached news Item
 * and a list index. getName and setName read and write desc, and getLogo and setLogo read and
 * write icon.
 */
package com.tencent.reading.sports.data;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class ColumnInfo implements Serializable {
    private String columnId;
    private String newsId;
    private String url;
    private String desc;
    private String isHot;
    private String icon;
    private String h5Title;
    private Item newsItem;
    /**
     * Position set by the caller through setItemIndex; 0 until set.
     */
    private int index = 0;

    public String getName() {
        return desc;
    }

    public void setName(String name) {
        this.desc = name;
    }

    public String getLogo() {
        return icon;
    }

    public void setLogo(String logo) {
        this.icon = logo;
    }

    /**
     * True only when isHot is exactly "1"; null or any other text gives false.
     */
    public boolean isHot() {
        return "1".equals(isHot);
    }

    public String getColumnId() {
        return columnId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }

    public Item getNewsItem() {
        return newsItem;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setItemIndex(int index) {
        this.index = index;
    }

    public int getItemIndex() {
        return index;
    }

}
