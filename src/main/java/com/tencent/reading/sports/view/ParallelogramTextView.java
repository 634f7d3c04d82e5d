/*
 * TextView that draws a tag bubble from two integer types: a background type taken from XML or
 * setStyleType, and an icon type drawn to the left of the text. init reads the XML attribute,
 * converts a fixed icon size and padding from dp to pixels, then calls applyStyle. setStyleType
 * re-applies only when either type changes. applyStyle maps the background type to a drawable,
 * with unlisted values falling back to a transparent one, and builds the icon, or none, with fixed
 * bounds.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.ViewStyleables;
import com.tencent.reading.sports.utils.SportsVerticalLog;

/**
 * 标签气泡
 */
public class ParallelogramTextView extends TextView{

    private Context context;

    /**
     * 背景类型<br>
     *     1：红色背景
     *     2：蓝色背景
     *     3：黄色背景
     *     其他：透明
     */
    private int backgroundType = 0;

    /**
     * 图标类型<br>
     *     1：视频图标
     *     其他：无图标
     */
    private int iconType = 0;
    /**图标显示宽高*/
    private int iconWidth = 0;
    private int iconHeight = 0;
    /**图标与文字间距*/
    private int drawablePadding = 0;


    public ParallelogramTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ParallelogramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ParallelogramTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;
        initAttributes(context, attrs);
        // Icon size must be set before applyStyle, because getIconDrawable reads iconWidth and
        // iconHeight for the bounds.
        iconWidth = DisplayUtil.dpToPx(13);
        iconHeight = DisplayUtil.dpToPx(10);
        drawablePadding = DisplayUtil.dpToPx(2);

        applyStyle();
    }

    /**
     * 初始化配置属性
     * @param context Context
     * @param attrs AttributeSet
     */
    private void initAttributes(Context context, AttributeSet attrs){
        if (context == null) {
            return;
        }
        // When neither the XML nor the theme sets the attribute, getInt below falls back to 1, so
        // a view built in code starts with background type 1 rather than 0.
        TypedArray array = context.obtainStyledAttributes(attrs, ViewStyleables.Styleable.ParallelogramTextView);
        if (array == null) {
            return;
        }
        try {
            backgroundType = array.getInt(ViewStyleables.Styleable.ParallelogramTextView_backgroundColorType, 1);

        } catch (Exception e){
            SportsVerticalLog.error("ParallelogramTextView", "---initAttribute(),Exception:" + e.toString());

        } finally {
            // recycle runs in finally, so the array is released even when reading throws.
            array.recycle();
        }
    }

    /**
     * 根据背景类型获取背景资源ID<br>
     * <ul>
     *     <li>1，红色背景</li>
     *     <li>2，蓝色背景</li>
     *     <li>3，黄色背景</li>
     *     <li>其他：透明</li>
     * </ul>
     * @param backgroundType 背景类型
     * @return 背景资源ID
     */
    private int getBackgroundRes(int backgroundType){
        // Example: type 2 gives the blue rounded shape, while 0 or an unlisted value such as 7
        // gives the transparent drawable.
        int resId;
        switch (backgroundType) {
            case 1:
                resId = R.drawable.shape_round_cornor_bg_red;
                break;
            case 2:
                resId = R.drawable.shape_round_cornor_bg_blue;
                break;
            case 3:
                resId = R.drawable.shape_round_cornor_bg_yellow;
                break;
            default:
                resId = R.drawable.transparent_pic;
                break;

        }

        return resId;
    }

    /**
     * 根据图标类型获取资源ID
     * @param iconType 图标类型
     * @return drawable
     */
    private Drawable getIconDrawable(int iconType) {
        Drawable drawable = null;
        int resId;
        switch (iconType) {
            case 1:
                resId = R.drawable.tag_video_icon;
                break;
            default:
                resId = 0;
                break;
        }

        // Only type 1 yields a resource; every other type returns null, which clears the left icon
        // in applyStyle.
        if (resId > 0) {
            drawable = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have no size.
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        }

        return drawable;
    }

    /**
     * 设置背景样式、图标类型
     * @param backgroundType 背景类型
     * @param iconType 图标类型
     */
    public void setStyleType(int backgroundType, int iconType){
        SportsVerticalLog.warn("ParallelogramTextView", "-->setStyleType(), backgroundType=" + backgroundType + ", iconType="
                + iconType);
        // Unchanged pairs skip re-styling; the log line above still runs on every call.
        if (backgroundType != this.backgroundType || iconType != this.iconType) {
            this.backgroundType = backgroundType;
            this.iconType = iconType;
            applyStyle();
        }
    }

    /**
     * 应用样式
     */
    private void applyStyle(){
        setBackgroundResource(getBackgroundRes(backgroundType));
        // The icon goes in the left slot; the other three compound slots are cleared.
        setCompoundDrawables(getIconDrawable(iconType), null, null, null);
        setCompoundDrawablePadding(drawablePadding);
    }

}
