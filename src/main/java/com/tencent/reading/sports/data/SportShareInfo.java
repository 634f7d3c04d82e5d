/*
 * Serializable bean holding the four share values. toShareItem copies them into a host Item: title
 * and url directly, desc as the abstract and pic as the only thumbnail.
 */
package com.tencent.reading.sports.data;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

/**
 * The "share" block of the match, team and player data.
 */
public class SportShareInfo implements Serializable {

    private String title;
    private String pic;
    private String url;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A new host Item on each call, filled as SportsUtil.shareMatch fills one.
     */
    public Item toShareItem() {
        Item item = new Item();
        item.setTitle(title);
        item.setUrl(url);
        // desc goes into the Item through setBstract, the host's setter for the abstract.
        item.setBstract(desc);
        // The array always has exactly one element, even when pic is null, so a missing picture
        // gives a one-element array holding null rather than an empty array.
        item.setThumbnails(new String[]{pic});
        return item;
    }
}
