/*
 * News item that can be selected in a list and reports the view type that its group last assigned
 * through setItemType.
 */
package com.tencent.reading.sports.data;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class MatchRelatedNewsItem extends Item implements Selectable,Serializable {
    /**
     * 列表项类型，默认为0，由所在分组设置为图文、组图或纯文新闻类型
     */
    public int mItemType = 0;
    
    public void setItemType(int type) {
        mItemType = type;
    }

    @Override
    public int getType() {
        return mItemType;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
