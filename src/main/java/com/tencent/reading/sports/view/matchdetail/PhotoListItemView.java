/*
 * A list-row holder for a news item that shows a title, a one-line tag line and three thumbnails
 * in a row. createView inflates the layout and attaches an async image proxy to each of the three
 * image views; bindData must come after it, because it fills the title, tags, comment count and,
 * for article type "1", an image count. Thumbnails skip the first URL and take the next three.
 * Each image is sized to a third of the screen width less 32dp, at a 0.7 height ratio. Data that
 * is not an Item hides the row.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.reading.sports.copy.TextUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

public class PhotoListItemView extends ViewHolderBase {

    private DLUnderLineBridgeView rootView;

    private TextView titleText;

    /**
     * 标题下面的tag
     */
    private DLChannelListBstractView tagTitleView;

    /**
     * 图片1
     */
    private DLImageView leftImage;
    private DLAsyncImageViewProxy leftImageProxy;

    /**
     * 图片2
     */
    private DLImageView midImage;
    private DLAsyncImageViewProxy midImageProxy;

    /**
     * 图片3
     */
    private DLImageView rightImage;
    private DLAsyncImageViewProxy rightImageProxy;

    private int titleColor;
    private int defaultBgColor;

    public PhotoListItemView(Context context) {
        super(context);
        initColors();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, int viewType, boolean splitLineEnable, boolean splitLineEnd, ViewGroup parent) {
        View ret = layoutInflater.inflate(R.layout.news_list_item_photos, parent, false);
        titleText = (TextView) ret.findViewById(R.id.list_title_text);
        leftImage = (DLImageView) ret.findViewById(R.id.left_image);
        midImage = (DLImageView) ret.findViewById(R.id.mid_image);
        rightImage = (DLImageView) ret.findViewById(R.id.right_image);
        leftImageProxy = new DLAsyncImageViewProxy(context, leftImage, ImageView.ScaleType.CENTER_INSIDE);
        midImageProxy = new DLAsyncImageViewProxy(context, midImage, ImageView.ScaleType.CENTER_INSIDE);
        rightImageProxy = new DLAsyncImageViewProxy(context, rightImage, ImageView.ScaleType.CENTER_INSIDE);

        tagTitleView = (DLChannelListBstractView) ret.findViewById(R.id.title_view);
        setupTitleView(tagTitleView);

        rootView = new DLUnderLineBridgeView(context);
        rootView.setContentView(ret);
        // The underline insets come from the wrapper's padding, not the inflated layout's.
        rootView.setUnLine(0, rootView.getPaddingLeft(), rootView.getPaddingRight());
        return rootView;
    }

    /**
     * 获取标题的TAG 视图样式并设置参数
     *
     * @param view 标题的tag视图
     */
    private void setupTitleView(DLChannelListBstractView view) {
        int extraSpacing = DisplayUtil.dpToPx(3);
        int tagBgHeight = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_image_height);
        int tagBgTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_text_size);
        int tagBgTextColor = context.getResources().getColor(R.color.list_abstract_color);
        int commentTextSize = context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new);
        view.setAttribute(commentTextSize,
                1,
                extraSpacing,
                context.getResources().getColor(R.color.list_abstract_color),
                tagBgTextSize,
                tagBgHeight,
                tagBgTextColor,
                commentTextSize);
        view.initPaint();
    }

    @Override
    public void bindData(Object lastData, Object data, int position, int viewType, boolean splitLineEnabled, boolean splitLineEnd) {
        if (data != null && data instanceof Item) {
            rootView.setVisibility(View.VISIBLE);
            Item item = (Item) data;

            titleText.setTextColor(titleColor);
            // A null title leaves the TextView's current text in place.
            if (item.getTitle() != null) {
                titleText.setText(item.getTitle());
            }
            if (tagTitleView != null) {
                // The tag line is fixed to one line, and its abstract text is cleared with null.
                tagTitleView.setMaxLine(1);
                TagData tagData = TagModeUtil.createTagData(item, null, null);
                tagTitleView.setTagsData(tagData);
                tagTitleView.setCommentNum(item.getCommentNum());
                tagTitleView.setText(null);

                // The image count gets the "图" suffix and is passed on only for article type "1"
                // with a non-empty count.
                if ("1".equals(item.getArticletype()) && !TextUtil.isEmpty(item.getImageCount())) {
                    tagTitleView.setImageCount(item.getImageCount() + "图");
                }
                tagTitleView.requestLayout();
            }
            bindImages(item);
            applyColors();
            wrapView(rootView, position, splitLineEnabled);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    protected void bindImages(Item item) {
        if (item == null) {
            return;
        }
        // For a 1080 px screen at 3x density: (1080 - 96) / 3 = 328 px wide and (int) (328 * 0.7)
        // = 229 px high, since the cast truncates.
        int imageWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(32)) / 3;
        int imageHeight = (int) (imageWidth * 0.7);
        setImageSize(leftImage, imageWidth, imageHeight);
        setImageSize(midImage, imageWidth, imageHeight);
        setImageSize(rightImage, imageWidth, imageHeight);

        String[] imageUrls = new String[3];
        //第一张缩略图不使用，取其后最多三张
        if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            // Capped at 4 so that only indices 1 to 3 are read. With two thumbnails only
            // imageUrls[0] is filled, and the other two slots stay null.
            int realLength = item.getThumbnails_qqnews().length > 4 ? 4 : item.getThumbnails_qqnews().length;
            for (int i = 1; i < realLength; i++) {
                // A null or empty entry becomes "".
                imageUrls[i - 1] = item.getThumbnails_qqnews()[i] == null || item.getThumbnails_qqnews()[i].length() <= 0 ? "" : item.getThumbnails_qqnews()[i];
            }
        }
        leftImageProxy.setUrl(imageUrls[0], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.list_photo_default_image);
        midImageProxy.setUrl(imageUrls[1], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.list_photo_default_image);
        rightImageProxy.setUrl(imageUrls[2], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.list_photo_default_image);
    }

    protected void setImageSize(ImageView imageView, int width, int height) {
        // The cast needs the image's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    private void initColors() {
        Resources res = context.getResources();
        titleColor = res.getColor(R.color.list_abstract_color);
        defaultBgColor = res.getColor(R.color.default_logo_bg_color);
    }

    /**
     * Sets the title and tag text to the same colour and gives all three images the placeholder
     * background.
     */
    public void applyColors() {
        titleText.setTextColor(titleColor);
        tagTitleView.setTextColor(titleColor);
        leftImage.setBackgroundColor(defaultBgColor);
        midImage.setBackgroundColor(defaultBgColor);
        rightImage.setBackgroundColor(defaultBgColor);
    }

    /**
     * Returns the view as it is.
     */
    private View wrapView(View view, int position, boolean splitLineEnabled) {
        return view;
    }
}
