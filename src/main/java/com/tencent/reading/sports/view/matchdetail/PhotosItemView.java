/*
 * Builds and fills a list cell for a photo-set Item, with a title, a tag row that has no abstract
 * text, and three equal thumbnails side by side. createView inflates the layout and wraps each
 * image view in its own proxy. bind relies on those fields: it sets the text, tags and image
 * count, then loadImages sizes the images to the screen width and hands each proxy a URL. Colours
 * are read once in the constructor and reapplied by applyTheme on every bind.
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
import com.tencent.reading.sports.copy.SportsDimens;
import com.tencent.reading.sports.copy.SportsTextUtil;
import com.tencent.reading.sports.view.BaseSportCell;

public class PhotosItemView extends BaseSportCell {

    private DLUnderLineBridgeView rootView;
    private TextView titleText; //标题 左上方
    private DLChannelListBstractView titleView;
    private DLImageView leftImage;
    private DLImageView midImage;
    private DLImageView rightImage;
    private DLAsyncImageViewProxy leftImageProxy;
    private DLAsyncImageViewProxy midImageProxy;
    private DLAsyncImageViewProxy rightImageProxy;
    private int abstractColor;
    private int summaryColor;

    private int defaultBgColor;


    public PhotosItemView(Context context) {
        super(context);
        initColors();
    }

    @Override
    public View createView(LayoutInflater inflater, int parent, int position, boolean columnLeft, boolean columnRight,
                           ViewGroup container) {
        View featureView = inflater.inflate(R.layout.news_list_item_photos, container, false);
        titleText = (TextView)featureView.findViewById(R.id.list_title_text);
        leftImage = (DLImageView) featureView.findViewById(R.id.left_image);
        midImage = (DLImageView) featureView.findViewById(R.id.mid_image);
        rightImage = (DLImageView) featureView.findViewById(R.id.right_image);

        // Each image view gets its own proxy, and loadImages passes URLs to these proxies by
        // position: left, mid, right.
        leftImageProxy = new DLAsyncImageViewProxy(context, leftImage, ImageView.ScaleType.CENTER_INSIDE);
        midImageProxy = new DLAsyncImageViewProxy(context, midImage, ImageView.ScaleType.CENTER_INSIDE);
        rightImageProxy = new DLAsyncImageViewProxy(context, rightImage, ImageView.ScaleType.CENTER_INSIDE);

        titleView = (DLChannelListBstractView) featureView.findViewById(R.id.title_view);
        setupTitleView(titleView);

        rootView =new DLUnderLineBridgeView(context);
        rootView.setContentView(featureView);
        rootView.setUnLine(0, rootView.getPaddingLeft(), rootView.getPaddingRight());
        return rootView;
    }

    private void setupTitleView(DLChannelListBstractView title){
        // The line spacing is a fixed 3 dp here, while the other sizes come from dimension
        // resources.
        int lineSpaceExtra = SportsDimens.dp(3);
        int tagTextImageHeight = context.getResources().getDimensionPixelSize(R.dimen
                .news_list_item_title_view_tag_image_height);
        int tagTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_text_size);
        int textColor = context.getResources().getColor(R.color.list_summary_color);
        title.setAttribute(context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new), 1,
                lineSpaceExtra, textColor,
                tagTextSize, tagTextImageHeight, context.getResources().getColor(R.color.list_summary_color),
                context.getResources().getDimensionPixelSize(R.dimen
                        .list_comment_text_size_new));
        title.initPaint();
    }

    @Override
    public void bind(Object cellView, Object cellData, int type1, int type2, boolean isVisible, boolean isHasData) {
        if(cellData!=null && (cellData instanceof Item)) {
            rootView.setVisibility(View.VISIBLE);
            Item item = (Item) cellData;
            //手动设置字体颜色
            titleText.setTextColor(abstractColor);

            // A null title clears the text from the previous bind.
            if(item.getTitle() != null) {
                titleText.setText(item.getTitle());
            } else {
                titleText.setText(null);
            }

            // The abstract row holds only tags, the comment count and possibly the image count,
            // because its text is cleared; it is capped at one line.
            if(titleView != null) {
                titleView.setMaxLine(1);
                TagData tagData = TagModeUtil.createTagData(item, null, null);
                titleView.setTagsData(tagData);
                titleView.setCommentNum(item.getCommentNum());
                titleView.setText(null);
                // Only article type "1" with a non-empty image count gets a count label, built by
                // appending 图, so a count of 5 shows as 5图.
                if ("1".equals(item.getArticletype()) && !SportsTextUtil.isEmpty(item.getImageCount()))
                    titleView.setImageCount(item.getImageCount() + "图");
                titleView.requestLayout();
            }

            // Sizes and URLs for all three slots are set on every bind, whatever the number of
            // thumbnails.
            loadImages(item);

            applyTheme();
            passView(rootView, type1, isVisible);
        }else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Slots take thumbnails from indices 1 to 3; index 0 is never read, and itemCount caps the
     * loop at four array entries. With five thumbnails the slots get indices 1, 2 and 3. With two,
     * only the left slot gets index 1, and mid and right stay null. With one or none, all three
     * stay null. A null or empty entry becomes the empty string.
     */
    protected void loadImages(Item item) {
        if(item != null) {
            int itemCount = 4;
            // Three columns share the screen width less 32 dp, and each height is 0.7 of the
            // width, truncated. If screenWidth() returns 1080 and dp(32) returns 96, each image is
            // 328 by 229 pixels.
            int maxWidth = (SportsDimens.screenWidth() - SportsDimens.dp(32))/3;
            int maxHeight = (int) (maxWidth * 0.7);  //高度按宽度的0.7
            setImageSize(leftImage, maxWidth, maxHeight);
            setImageSize(midImage, maxWidth, maxHeight);
            setImageSize(rightImage, maxWidth, maxHeight);
            String [] imgs = new String[3];
            if(item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                if(item.getThumbnails_qqnews().length <=itemCount)
                    itemCount = item.getThumbnails_qqnews().length ;

                for(int i=1; i<itemCount; i++){
                    imgs[i - 1] = (item.getThumbnails_qqnews()[i] == null || item.getThumbnails_qqnews()[i].length() <= 0) ? "" : item.getThumbnails_qqnews()[i];
                }
            }
            leftImageProxy.setUrl(imgs[0], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable
                    .list_photo_default_image);
            midImageProxy.setUrl(imgs[1], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable
                    .list_photo_default_image);
            rightImageProxy.setUrl(imgs[2], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable
                    .list_photo_default_image);
        }
    }

    /**
     * The cast requires each image's parent to be a LinearLayout; layout params of any other type
     * throw ClassCastException here. The given width and height replace whatever the layout set.
     */
    protected void setImageSize( ImageView image, int maxWidth, int maxHeight){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams)image.getLayoutParams();
        layoutParams.width=maxWidth;
        layoutParams.height=maxHeight;
        image.setLayoutParams(layoutParams);
    }

    //初始化颜色
    private void initColors() {
        Resources r = context.getResources();
        abstractColor = r.getColor(R.color.list_abstract_color);
        summaryColor = r.getColor(R.color.list_summary_color);
        defaultBgColor = r.getColor(R.color.default_logo_bg_color);
    }

    /**
     * Runs on every bind; all three images share the single background colour
     * default_logo_bg_color.
     */
    public void applyTheme() {
        //手动设置字体颜色
        titleText.setTextColor(abstractColor);
        titleView.setTextColor(summaryColor);
        leftImage.setBackgroundColor(defaultBgColor);
        midImage.setBackgroundColor(defaultBgColor);
        rightImage.setBackgroundColor(defaultBgColor);

    }

    private View passView(View view, int type1, boolean isVisible) {
        return view;
    }

}
