/*
 * A list-row holder for a news item with one thumbnail, a title, a tag and abstract line, and
 * video and live flags. createView inflates the layout, keeps references to its child views and
 * wraps it in an underline view; bindData then fills those views from an Item, so createView must
 * come first. Any data that is not an Item hides the row. The title is limited to two lines, and
 * when countTitleLines estimates it fits on one, the tag and abstract view is given two lines
 * instead of one. Colours and the width limit for that estimate are loaded in the constructor.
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

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.dynamicload.exportView.DLUnderLineBridgeView;
import com.tencent.reading.dynamicload.exportView.clbv.DLChannelListBstractView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TagData;
import com.tencent.reading.model.pojo.TagModeUtil;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

public class NewsListItemView extends ViewHolderBase {

    /**
     * The view returned by createView; bindData shows or hides it depending on the data type.
     */
    private DLUnderLineBridgeView rootView;

    private TextView titleText;

    /**
     * 标题下面的tag
     */
    private DLChannelListBstractView tagTitleView;

    /**
     * 图片
     */
    private DLImageView image;
    private DLAsyncImageViewProxy imageProxy;

    /**
     * Set to the same colour for the title and for the tag view's text by applyColors.
     */
    private int titleColor;
    private int defaultBgColor;

    /**
     * 标题单行可显示的最大宽度
     */
    private int maxTextWidth = 200;

    /**
     * 视频标识
     */
    private ImageView videoFlag;

    /**
     * 直播状态标识
     */
    private ImageView roseLiveFlag;

    public NewsListItemView(Context context) {
        super(context);
        // Runs before createView, so maxTextWidth and the colours are ready before the first
        // bindData.
        initColors();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, int viewType, boolean splitLineEnable, boolean splitLineEnd, ViewGroup parent) {
        View ret = layoutInflater.inflate(R.layout.news_list_item, parent, false);
        titleText = (TextView) ret.findViewById(R.id.list_title_text);
        image = (DLImageView) ret.findViewById(R.id.list_item_image);
        // Loads the URL given in bindData into the thumbnail, scaled with CENTER_INSIDE.
        imageProxy = new DLAsyncImageViewProxy(context, image, ImageView.ScaleType.CENTER_INSIDE);
        tagTitleView = (DLChannelListBstractView) ret.findViewById(R.id.title_view);
        setupTitleView(tagTitleView);
        roseLiveFlag = (ImageView) ret.findViewById(R.id.rose_live_flag);
        videoFlag = (ImageView) ret.findViewById(R.id.video_flag);
        if (titleText != null) {
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        rootView = new DLUnderLineBridgeView(context);
        rootView.setContentView(ret);
        // The underline is inset by the inflated layout's own left and right padding.
        rootView.setUnLine(0, ret.getPaddingLeft(), ret.getPaddingRight());
        return rootView;
    }

    /**
     * 获取标题的TAG 视图样式并设置参数
     *
     * @param view 标题的tag视图
     */
    private void setupTitleView(DLChannelListBstractView view) {
        int lineSpacingExtra = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_line_space_extra);
        int tagHeight = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_image_height);
        int tagTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_text_size);
        int tagTextColor = context.getResources().getColor(R.color.list_abstract_color);
        int commentTextSize = context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new);
        view.setAttribute(commentTextSize,
                1,
                lineSpacingExtra,
                tagTextColor,
                tagTextSize,
                tagHeight,
                context.getResources().getColor(R.color.list_abstract_color),
                commentTextSize);
        // Called after setAttribute so the paint is built from those attributes.
        view.initPaint();
    }

    @Override
    public void bindData(Object lastData, Object data, int position, int viewType, boolean splitLineEnabled, boolean splitLineEnd) {
        if (data != null && data instanceof Item) {
            rootView.setVisibility(View.VISIBLE);
            Item item = (Item) data;

            titleText.setTextColor(titleColor);
            // A null title clears the text, so a reused row does not keep the previous item's
            // title.
            if (item.getTitle() != null) {
                //强制两行
                titleText.setMaxLines(2);
                titleText.setText(item.getTitle());
            } else {
                titleText.setText(null);
            }

            String abstractText = null;
            // The abstract is trimmed before display; a null abstract stays null.
            if (item.getBstract() != null) {
                abstractText = item.getBstract().trim();
            }
            if (tagTitleView != null) {
                tagTitleView.setMaxLine(1);
                // Gives the tag line two lines only when the title is judged to fit one. At 3x
                // density on a 1080 px screen, maxTextWidth is 1080 - 306 = 774, so a title
                // measuring 600 px counts as one line.
                if (countTitleLines(item.getTitle(), titleText) < 2) {
                    tagTitleView.setMaxLine(2);
                }
                TagData tagData = TagModeUtil.createTagData(item, null, null);
                tagTitleView.setTagsData(tagData);
                tagTitleView.setCommentNum(item.getCommentNum());
                tagTitleView.setText(abstractText);
                tagTitleView.requestLayout();
            }
            if (videoFlag != null) {
                // Shows the video flag when the flag is "3", hasVideo is "1", or zhibo_vid is
                // non-empty; && binds tighter than ||, so the null check guards only the length
                // test.
                if ("3".equals(item.getFlag()) || "1".equals(item.getHasVideo()) || item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0) {
                    videoFlag.setVisibility(View.VISIBLE);
                } else {
                    videoFlag.setVisibility(View.GONE);
                }
            }

            // Only the first thumbnail is used; with none, an empty URL goes to the proxy along
            // with the placeholder drawable.
            String imgUrl = "";
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                imgUrl = item.getThumbnails_qqnews()[0];
            }

            imageProxy.setUrl(imgUrl, ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.list_photo_default_image);

            //直播状态处理
            updateLiveFlag(item);
            applyColors();
            wrapView(rootView, position, splitLineEnabled);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取标题占用的行数
     * 根据标题内容长度，和标题 textPaint 计算出标题占了几行。
     */
    protected int countTitleLines(String title, TextView titleLineCountView) {
        // Estimates from the title's width on a single line and never returns more than 2. An
        // empty title counts as one line, and a missing view or paint falls back to two.
        if (TextUtils.isEmpty(title)) {
            return 1;
        }
        if (titleLineCountView == null) {
            return 2;
        }
        TextPaint paint = titleLineCountView.getPaint();
        if (paint == null) {
            return 2;
        }
        int titleTextWidth = (int) paint.measureText(title);
        if (titleTextWidth < maxTextWidth) {
            return 1;
        } else {
            return 2;
        }
    }

    public void applyColors() {
        titleText.setTextColor(titleColor);
        tagTitleView.setTextColor(titleColor);
        image.setBackgroundColor(defaultBgColor);
    }

    private void initColors() {
        Resources res = context.getResources();
        // The one-line width estimate is the screen width less 102dp.
        maxTextWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(102);
        titleColor = res.getColor(R.color.list_abstract_color);
        defaultBgColor = res.getColor(R.color.default_logo_bg_color);
        // This second assignment replaces the first, so defaultBgColor holds the header background
        // colour.
        defaultBgColor = res.getColor(R.color.sports_header_background_color);
    }


    /**
     * 按直播状态更新直播标识
     */
    private void updateLiveFlag(Item item) {
        // Only article type "102" can show the flag. Live status 1, 2 and 3 select the
        // not-started, living and closed icons; any other status hides the flag and returns before
        // it is made visible.
        if (roseLiveFlag != null) {
            if (!"102".equals(item.getArticletype())) {
                roseLiveFlag.setVisibility(View.GONE);
            } else {
                String roseLiveStatus = item.getRoseLiveStatus();
                if ("1".equals(roseLiveStatus)) {
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_notstarted);
                } else if ("2".equals(roseLiveStatus)) {
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_living);
                } else if ("3".equals(roseLiveStatus)) {
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_closed);
                } else {
                    roseLiveFlag.setVisibility(View.GONE);
                    return;
                }
                roseLiveFlag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the view as it is.
     */
    private View wrapView(View view, int position, boolean splitLineEnabled) {
        return view;
    }

}
