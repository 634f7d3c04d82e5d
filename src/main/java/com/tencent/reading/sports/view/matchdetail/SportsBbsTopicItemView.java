/*
 * Shows a forum topic card. `createView` inflates once, finds the text and image views, applies
 * the colors from `initColors`, and sizes the large image from the screen width. `bindData` fills
 * in the headline and summary, then picks one image mode from the number of image URLs: none, one
 * large image, or up to three small ones. It also sets the support and reply counts, the user and
 * module names, and a click handler that opens the topic URL in a web view. The handler reads the
 * `topicItem` field, which each bind overwrites.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.data.matchdetail.SportsBbsTopicItem;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

public class SportsBbsTopicItemView extends ViewHolderBase {

    private LinearLayout itemContainer;
    private TextView headlineView, subheadView;
    private TextView userNameView, groupView;
    private TextView supportCountView, replyCountView;
    private DLImageView largeImageView;
    private DLAsyncImageViewProxy largeImageProxy;
    private LinearLayout multiImageContainer;
    /**
     * Both arrays take their length from `smallImageIds`, three entries; that static array is
     * initialized with the class, before any instance field.
     */
    private DLImageView smallImageViews[] = new DLImageView[smallImageIds.length];
    private DLAsyncImageViewProxy smallImageProxies[] = new DLAsyncImageViewProxy[smallImageIds.length];

    /** 颜色 */
    private int headlineColor, subheadColor, placeholderColor;

    /** 多图模式下各小图控件的id */
    private static final int[] smallImageIds = { R.id.small_image_first, R.id.small_image_second, R.id.small_image_three };

    private SportsBbsTopicItem topicItem;
    /**
     * These defaults are overwritten in the constructor from the screen width.
     */
    private int imageWidth = 400, imageHeight = 350;

    public SportsBbsTopicItemView(Context context) {
        super(context);
        initColors();

        // Two thirds of the screen width, at a 4:3 ratio. For example, a 1080-pixel screen gives
        // 720 by 540.
        imageWidth = DisplayUtil.getScreenWidth() * 2 / 3;
        imageHeight = imageWidth * 3 / 4;
    }

    @Override
    public View createView(LayoutInflater inflater, int pageType, int position, boolean isLogView, boolean isFirstItem, ViewGroup parentView) {
        // Inflation happens only while `itemView` is still null, so repeat calls return the same
        // view. A null inflater with no view yet returns null.
        if (inflater != null && itemView == null) {
            itemView = inflater.inflate(R.layout.sports_bbs_topic_item, parentView, false);
            itemContainer = (LinearLayout)itemView.findViewById(R.id.item_container);
            headlineView = (TextView) itemView.findViewById(R.id.headline);
            headlineView.setTextColor(headlineColor);
            subheadView = (TextView) itemView.findViewById(R.id.subhead);
            subheadView.setTextColor(subheadColor);
            largeImageView = (DLImageView) itemView.findViewById(R.id.large_img);
            largeImageView.setBackgroundColor(placeholderColor);
            largeImageProxy = new DLAsyncImageViewProxy(context,largeImageView,null);
            multiImageContainer = (LinearLayout) itemView.findViewById(R.id.multi_img_content);

            // 多张小图初始化
            for (int i = 0; i < smallImageIds.length; i++) {
                smallImageViews[i] = (DLImageView)itemView.findViewById(smallImageIds[i]);
                smallImageViews[i].setBackgroundColor(placeholderColor);
                smallImageProxies[i] = new DLAsyncImageViewProxy(context,smallImageViews[i],null);
            }

            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            groupView = (TextView) itemView.findViewById(R.id.group);
            supportCountView = (TextView) itemView.findViewById(R.id.support_count);
            replyCountView = (TextView) itemView.findViewById(R.id.reply_count);

            // The large image's layout params are only adjusted when they already exist.
            ViewGroup.LayoutParams layoutParams = largeImageView.getLayoutParams();
            if (layoutParams != null) {
                // 设置宽高
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                largeImageView.setLayoutParams(layoutParams);
            }
        }

        return itemView;
    }

    @Override
    public void bindData(Object param, Object data, int pageType, int position, boolean isLogView, boolean isFirstItem) {
        if (data != null && data instanceof SportsBbsTopicItem) {
            topicItem = (SportsBbsTopicItem)data;

            if (topicItem != null) {
                headlineView.setText(topicItem.getHeadLine());
                if (!TextUtils.isEmpty(topicItem.getSummary())) {
                    subheadView.setVisibility(View.VISIBLE);
                    subheadView.setText(topicItem.getSummary());
                } else {
                    subheadView.setVisibility(View.GONE);
                }

                String[] imgs = topicItem.getImgStrs();
                // With zero URLs, both image areas are hidden. With exactly one, only the large
                // image shows. With two or more, the small-image row shows instead.
                if (imgs == null || imgs.length == 0) {
                    largeImageView.setVisibility(View.GONE);
                    multiImageContainer.setVisibility(View.GONE);
                }
                // 大图
                else if (imgs.length == 1) {
                    largeImageView.setVisibility(View.VISIBLE);
                    multiImageContainer.setVisibility(View.GONE);
                    largeImageProxy.setUrl(topicItem.getImgStrs()[0], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.list_photo_default_image);
                } 
                // 多图
                else {
                    largeImageView.setVisibility(View.GONE);
                    multiImageContainer.setVisibility(View.VISIBLE);

                    String[] urls = topicItem.getImgStrs();

                    // Loads at most three URLs. With four URLs only the first three are shown;
                    // with two, slots 0 and 1 are loaded.
                    for (int i = 0 ; i < urls.length && i < smallImageIds.length; i++) {
                        smallImageProxies[i].setUrl(urls[i], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.list_photo_default_image);
                    } 

                    // With two images, the third slot turns invisible but keeps its space and its
                    // previously loaded image. Any other count of two or more shows it again.
                    if (urls.length == 2) {
                        smallImageViews[smallImageIds.length - 1].setVisibility(View.INVISIBLE);
                    } else {
                        smallImageViews[smallImageIds.length - 1].setVisibility(View.VISIBLE);
                    }
                }

                // 支持
                if ( !topicItem.isPK() && topicItem.getSupportNum() > 0) {
                    supportCountView.setVisibility(View.VISIBLE);
                    supportCountView.setText(Long.toString(topicItem.getSupportNum()));
                } else {
                    supportCountView.setVisibility(View.GONE);
                }

                // 回复
                if (topicItem.getReplyNum() > 0) {
                    replyCountView.setVisibility(View.VISIBLE);
                    replyCountView.setText(String.valueOf(topicItem.getReplyNum()));
                } else {
                    // A zero or negative reply count keeps its space but is cleared, so a recycled
                    // row shows no old number.
                    replyCountView.setVisibility(View.INVISIBLE);
                    replyCountView.setText("");
                }

                SportsBbsTopicItem.BbsUserInfoPO userInfoPO = topicItem.getUser();

                // A null user leaves the previous name in place.
                if (userInfoPO != null) {
                    userNameView.setText(userInfoPO.getName());
                }

                groupView.setText(topicItem.getModuleName());

                // A fresh listener is set on every bind. It reads the `topicItem` field at click
                // time and does nothing when the URL is empty.
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(topicItem.getUrl())) {
                            SportsUtil.openSpecialWebView(context, topicItem.getUrl(), topicItem.getHeadLine());
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from the constructor before `createView`, which applies these colors to the views.
     */
    private void initColors() {
        Resources resources = context.getResources();
        headlineColor = resources.getColor(R.color.list_abstract_color);
        subheadColor = resources.getColor(R.color.list_abstract_color);
        placeholderColor = resources.getColor(R.color.default_logo_bg_color);
    }
}
