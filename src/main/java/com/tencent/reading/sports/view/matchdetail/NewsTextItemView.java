/*
 * Binds an `Item` into a text-only list row. `createView` inflates the row, finds the title, the
 * abstract/tag view and the live flag, and wraps the layout in a `DLUnderLineBridgeView`, which
 * becomes the returned root. `bindData` uses those fields, so it needs `createView` to have run
 * first. It hides the wrapper for non-`Item` data and sets the title. It then estimates from
 * `maxTextWidth` whether the title wraps, and uses that to choose the abstract's line limit. Last,
 * it feeds tags, comment count and the trimmed abstract to the abstract view, then updates the
 * live flag and text colors.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.exportView.DLUnderLineBridgeView;
import com.tencent.reading.dynamicload.exportView.clbv.DLChannelListBstractView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TagData;
import com.tencent.reading.model.pojo.TagModeUtil;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

/**
 * 新闻/专题，只有文字
 */
public class NewsTextItemView extends ViewHolderBase {

    private TextView titleText;


    /** 标题下方的摘要、标签及评论数view */
    private DLChannelListBstractView titleView;
    /**
     * Root handed back by `createView`, and the view whose visibility `bindData` toggles, so
     * hiding it hides the whole row.
     */
    private DLUnderLineBridgeView bridgeView;

    private ImageView roseLiveFlag;

    /** 阅读后颜色 */
    private int readColor;
    /** 摘要颜色 */
    private int abstractColor;

    /** 标题文字最多容纳的宽度 */
    private int maxTextWidth = 200;

    /**
     * Resources are read here, once per holder, so `maxTextWidth` and the colors are ready before
     * any row is bound.
     */
    public NewsTextItemView(Context context) {
        super(context);
        initResources();
    }
    /**
     * 获得并设置资源
     */
    private void initResources() {
        Resources res = context.getResources();
        // Replaces the 200 default. On a 1080-pixel-wide screen where 22dp is 66 pixels, titles
        // narrower than 1014 pixels count as one line.
        maxTextWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(22);


        abstractColor = res.getColor(R.color.list_abstract_color);
    }


    @Override
    public View createView(LayoutInflater inflater, int index, int group, boolean hasGroup, boolean isChild, ViewGroup parentView) {
        View view = inflater.inflate(R.layout.news_list_text_item, parentView, false);
        titleText = (TextView) view.findViewById(R.id.list_title_text);
        titleView = (DLChannelListBstractView) view.findViewById(R.id.title_view);
        setupTitleView(titleView);

        roseLiveFlag = (ImageView) view.findViewById(R.id.rose_live_flag);
        // The list receives this wrapper rather than the inflated layout, so `bindData` shows and
        // hides the wrapper.
        bridgeView = new DLUnderLineBridgeView(context);
        bridgeView.setContentView(view);
        return bridgeView;
    }
    /**
     * 官方列表评论数，标签字号
     */
    private void setupTitleView(DLChannelListBstractView titleView){
        int space =  DisplayUtil.dpToPx(1);
        int drawableSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_image_height);
        int tagTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_text_size);
        int tagTextColor = context.getResources().getColor(R.color.list_abstract_color);
        int commentsTextSize = context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new);

        // The abstract color and the comment text size are each passed twice, and `initPaint` is
        // called only after these attributes are set.
        titleView.setAttribute(commentsTextSize, 1, space, tagTextColor, tagTextSize, drawableSize, context.getResources().getColor(R.color.list_abstract_color),context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new));
        titleView.initPaint();
    }

    @Override
    public void bindData(Object param, Object data, int index, int viewType, boolean isFirstGroup, boolean isFirstItem) {
        // 数据不是Item时隐藏条目
        if (data == null || !(data instanceof Item )) {
            // Non-`Item` or null data collapses the row and returns early, leaving the child views
            // with whatever they showed before.
            bridgeView.setVisibility(View.GONE);
            return;
        }
        // Restores visibility for a recycled row that an earlier bind may have collapsed.
        bridgeView.setVisibility(View.VISIBLE);

        Item newsItem = (Item) data;

        // 文字色
        if (DLPluginHelper.isNewsHadRead(newsItem.getId())) {
            titleText.setTextColor(readColor);
        } else {
            titleText.setTextColor(abstractColor);
        }

        // 标题
        if (newsItem.getTitle() != null) {
            // A null title skips this block, so a recycled row keeps its previous title text.
            titleText.setMaxLines(2);
            titleText.setText(newsItem.getTitle());
        }

        // 摘要
        String abstractStr = null;
        if (newsItem.getBstract() != null) {
            // Only surrounding whitespace is removed; a null abstract stays null and is passed to
            // the abstract view as is.
            abstractStr = newsItem.getBstract().trim();
        }

        // 设置摘要
        if (titleView != null) {
            // The abstract gets one line when the title is estimated at two lines, and two lines
            // otherwise. For example, a 600-pixel title against a 1014-pixel limit gives 1 line,
            // so the abstract may use 2.
            titleView.setMaxLine(1);
            int lines = countTitleLines(newsItem.getTitle(), titleText);

            if (lines < 2) {
                titleView.setMaxLine(2);
            }

            // Tag data is built from the item alone, with both extra arguments passed as null.
            TagData tagData = TagModeUtil.createTagData(newsItem, null, null);
            titleView.setTagsData(tagData);
            titleView.setCommentNum(newsItem.getCommentNum());
            titleView.setText(abstractStr);
            // Max lines, tags and text have all changed, so a new layout pass is requested after
            // setting them.
            titleView.requestLayout();

        }

        updateLiveFlag(newsItem);
        updateTextColor();

        // `passThroughView` returns its argument unchanged and the result is not kept.
        passThroughView(bridgeView,index,isFirstGroup);
    }

    /**
     * 更新文字颜色
     * */
    public void updateTextColor(){
        if(titleText!=null){
            titleText.setTextColor(abstractColor);
        }
        if(titleView!=null){
            titleView.setTextColor(abstractColor);
        }
    }

    /**
     * 试图根据一条标题的内容，判断此标题应该显示为单行还是两行,title若2行时返回2，否则返回1
     */
    protected int countTitleLines(String title, TextView view) {
        // Starts by assuming two lines. It drops to one only for an empty or null title, or for a
        // measured width strictly below `maxTextWidth`. A null view or paint keeps the answer at
        // 2. The measured width is truncated to an int, and a width exactly equal to the limit
        // still counts as two lines.
        boolean isTwolines = true;
        if (!TextUtils.isEmpty(title)) {
            if (view != null) {
                TextPaint p = view.getPaint();
                if (p != null) {
                    int textWidth = (int) p.measureText(title);
                    if (textWidth < maxTextWidth) {
                        isTwolines = false;
                    }
                }
            }
        } else {
            isTwolines = false;
        }
        return isTwolines ? 2 : 1;
    }

    /**
     * 原样返回传入的view
     */
    private View passThroughView(View contentView, int index, boolean isTouch) {
        return contentView;
    }

    /**
     * 直播列表标识。非直播类型或未知状态时，gone flag。其他状态下，visible flag。
     * */
    private void updateLiveFlag(Item item){
        // The flag view may be absent, in which case nothing is changed.
        if(roseLiveFlag == null){
            return;
        }

        String articleType = item.getArticletype();

        // Any article type other than "102", including null, hides the flag and stops here.
        if(!"102".equals(articleType)){
            roseLiveFlag.setVisibility(View.GONE);
            return;
        }

        String roseLiveStatus = item.getRoseLiveStatus();

        // Only the three listed statuses pick an icon. Any other value, including null, hides the
        // flag and returns, so the flag is made visible only after an icon is set.
        if("1".equals(roseLiveStatus)){
            // 未开始
            roseLiveFlag.setImageResource(R.drawable.flag_icon_notstarted);

        }else if("2".equals(roseLiveStatus)){
            //直播中
            roseLiveFlag.setImageResource(R.drawable.flag_icon_living);

        }else if("3".equals(roseLiveStatus)){
            // 已结束
            roseLiveFlag.setImageResource(R.drawable.flag_icon_closed);
        }else{
            roseLiveFlag.setVisibility(View.GONE);
            return;
        }

        roseLiveFlag.setVisibility(View.VISIBLE);
    }

}
