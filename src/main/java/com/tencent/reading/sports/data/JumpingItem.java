/*
 * Wraps a news item for the sports section and decides where a tap on it leads. ItemForSports
 * extends Item with a jump type and a JumpParams title and url, and carries them through Parcel as
 * well as Java serialization. jumpToTarget opens the in-app web page when the type is
 * SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE; otherwise it hands the item to
 * SportsUtil.jumpToDispatchClass.
 */
package com.tencent.reading.sports.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;

import java.io.Serializable;

/**
 * 跳转对象
 */
public class JumpingItem implements Serializable {

    // 跳转到应用内置H5页面
    public static final int SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE = 1;

    // 未定义跳转类型
    public static final int SPORTS_JUMP_TYPE_UNKNOWN = -1;

    private static final String TAG = "JumpingItem";
    private static final long serialVersionUID = -1215263845946746434L;

    /**
     * May be null, in which case jumpToTarget does nothing and returns false.
     */
    public ItemForSports newsItem;

    /**
     * store Item data of extend news info used for sports
     */
    public static class ItemForSports extends Item {
        private static final long serialVersionUID = 5167432874740414909L;
        public JumpParams param;
        public String sportsType; // 跳转方式

        public ItemForSports() {
            super();
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: Item's fields first,
         * then sportsType and param.
         */
        public ItemForSports(Parcel parcel) {
            super(parcel);
            sportsType = parcel.readString();
            param = (JumpParams) parcel.readSerializable();
        }

        /**
         * Parses sportsType through SportsUtil.parseIntOrDefault with SPORTS_JUMP_TYPE_UNKNOWN as
         * the fallback. A value of "1" selects the internal browser branch of jumpToTarget.
         */
        public int getSportsJumpType() {
            return SportsUtil.parseIntOrDefault(sportsType, SPORTS_JUMP_TYPE_UNKNOWN);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeString(sportsType);
            parcel.writeSerializable(param);
        }

        /**
         * Builds ItemForSports rather than plain Item, so items recreated from a Parcel keep
         * sportsType and param. The array is typed Item[] but is created as ItemForSports[].
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator() {

            @Override
            public Object createFromParcel(Parcel source) {
                return createItemFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createItemArray(size);
            }

            public Item createItemFromParcel(Parcel source) {
                return new ItemForSports(source);
            }

            public Item[] createItemArray(int size) {
                return new ItemForSports[size];
            }
        };
    }

    /**
     * param of items in news for sports
     */
    public static class JumpParams implements Serializable {
        public String title;
        public String url;

        @Override
        public String toString() {
            return "JumpParams{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * 点击跳转
     *
     * @param context
     * @return true表示跳转掉了，否则跳转失败或没跳转
     */
    public boolean jumpToTarget(Context context) {
        // Same as the two-argument form with an unread count of 0.
        return jumpToTarget(context, 0);
    }

    public boolean jumpToTarget(Context context, int unReadCount) {
        if (newsItem == null) return false;
        boolean bJumpDone = false;
        switch (newsItem.getSportsJumpType()) {
            case SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE:
                SportsLogger.info(TAG, "jumpToTarget, SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE");
                jumpToInternalWebBrowser(context, newsItem.param);
                bJumpDone = true;
                break;
            default:
                SportsLogger.info(TAG, "jumpToTarget, default flow");
        }
        // The || short-circuits: after the web-browser branch the dispatcher is never called, and
        // true is returned even if the open was skipped because context or param was null. For any
        // other type the result is whatever jumpToDispatchClass reports.
        return bJumpDone || SportsUtil.jumpToDispatchClass(context, newsItem, unReadCount);
    }

    private void jumpToInternalWebBrowser(Context context, JumpParams jumpParam) {
        SportsVerticalLog.info(TAG, "-->jumpToInternalWebBrowser(), jumpParam=" + jumpParam);
        // With a null context or param nothing opens, and nothing is reported back to the caller.
        if (context != null && null != jumpParam) {
            SportsUtil.openSpecialWebView(context, jumpParam.url, jumpParam.title);
        }
    }

    @Override
    public String toString() {
        // Prints id, articleType, sportsType and url of the wrapped item, or "null]" when there is
        // none.
        StringBuilder sb = new StringBuilder();
        sb.append("  Item[");
        if (newsItem != null) {
            sb.append("id=" + newsItem.id)
                    .append(", articleType=" + newsItem.articletype)
                    .append(", sportsType=" + newsItem.sportsType)
                    .append(", url=" + newsItem.url).append("]");
        } else {
            sb.append("null]");
        }
        return sb.toString();
    }
}
