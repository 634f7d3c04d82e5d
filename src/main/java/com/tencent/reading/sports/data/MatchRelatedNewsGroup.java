/*
 * Group of related news items, shown either one per row or two per row. Two-column mode needs type
 * "1" and SportsUtil.isTextMode() returning false. In that mode the children are TwoColumnRow
 * objects built anew on each call; otherwise they are the MatchRelatedNewsItem entries themselves,
 * each given a view type when fetched. Subclasses supply the four type codes.
 * putCommentNumIntoItem copies counts from ids into the matching items.
 */
package com.tencent.reading.sports.data;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.utils.SportsUtil;

import java.io.Serializable;

/**
 * 相关新闻列表分组
 */
@SuppressWarnings("serial")
public abstract class MatchRelatedNewsGroup extends ExpandableGroup implements Serializable {
    private static final String TAG = MatchRelatedNewsGroup.class.getSimpleName();

    /**
     * 标题
     */
    public String section;
    /**
     * list的类型，"1"表示双列
     */
    public String type;
    /**
     * 新闻列表
     */
    public MatchRelatedNewsItem[] newslist;
    public Id[] ids;

    public static class TwoColumnRow implements Selectable {
        public Item leftItem;
        public Item rightItem;
        private int type = 0;

        public TwoColumnRow(int childType) {
            type = childType;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }
    }

    @Override
    public int getChildrenCount() {
        if (null == newslist || newslist.length == 0) {
            return 0;
        }
        if (is2ColumnMode()) {
            // Rounds up so an odd last item is not lost: 5 items give (5+1)/2 = 3 rows, and the
            // last row has a null right cell.
            return (newslist.length + 1) / 2;
        } else {
            return newslist.length;
        }
    }

    @Override
    public int getChildType(int index) {
        int type = 0;
        // In two-column mode all rows share one type, so no row needs to be built here. Otherwise
        // the type comes from getChild, which also writes it onto the item.
        if (is2ColumnMode()) {
            type = getTextVideoNewsType();
        } else {
            Selectable child = getChild(index);
            if (child != null) {
                type = child.getType();
            }
        }
        return type;
    }

    @Override
    public Selectable getChild(int index) {
        Selectable child = null;
        if (is2ColumnMode()) {
            int count = newslist == null ? 0 : newslist.length;
            // Row i pairs items 2i and 2i+1, so row 1 holds items 2 and 3. An index past the end
            // still yields a row, with both cells null.
            MatchRelatedNewsItem leftItem = index * 2 < count ? newslist[index * 2] : null;
            MatchRelatedNewsItem rightItem = null;
            if (index * 2 + 1 < count) {
                rightItem = newslist[index * 2 + 1];
            }
            TwoColumnRow row = new TwoColumnRow(getTextVideoNewsType());
            row.leftItem = leftItem;
            row.rightItem = rightItem;
            child = row;
        } else {
            if (newslist != null && newslist.length > index && index >= 0) {
                MatchRelatedNewsItem item = newslist[index];
                child = item;
                if (child != null) {
                    // Text mode takes priority over the article type. Otherwise articletype "1"
                    // selects the group-image type, and any other value, including null, selects
                    // the text-image type. The type is stored on the item itself, so it reflects
                    // the mode at the most recent fetch.
                    if (SportsUtil.isTextMode()) {
                        item.setItemType(getPureTextNewsType());
                    } else if ("1".equals(item.getArticletype())) {
                        item.setItemType(getGroupImgNewsType());
                    } else {
                        item.setItemType(getTextImgNewsType());
                    }
                }
            }
        }
        return child;
    }

    private boolean is2ColumnMode() {
        return "1".equals(type) && !SportsUtil.isTextMode();
    }

    @Override
    public String getGroupTitle() {
        return section;
    }

    public abstract int getTextImgNewsType();

    public abstract int getPureTextNewsType();

    public abstract int getGroupImgNewsType();

    public abstract int getTextVideoNewsType();

    /**
     * 将评论数等信息放入对应的Item中
     */
    public void putCommentNumIntoItem() {
        // Each news item takes values from the first Id with an equal id and then stops searching.
        // Items with no match keep their old values, and the work grows as the item count times
        // the id count.
        if (ids == null || newslist == null) {
            return;
        }
        for (Item item : newslist) {
            for (Id tempId : this.ids) {
                if (tempId.getId().equals(item.getId())) {
                    item.setCommentNum(tempId.getComments());
                    item.setVideo_hits(tempId.getVideo_hits());
                    item.setDay(tempId.getDay());
                    item.setNight(tempId.getNight());
                    item.setWidth(tempId.getWidth());
                    item.setSpecial(tempId.getSpecial());
                    break;
                }
            }
        }
    }
}
