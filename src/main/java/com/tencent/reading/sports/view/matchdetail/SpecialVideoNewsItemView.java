/*
 * Renders one row of two video news cells from a `MatchRelatedNewsGroup.TwoColumnRow`.
 * `createView` finds the title, image, flag and album-icon views for the left and right cells and
 * creates one async image proxy per thumbnail. `bindData` pulls the left and right `Item` from the
 * row. For each present side it sets the title color by read state, the title text and the album
 * icon, loads the first thumbnail, and attaches a shared click listener that reads the `Item` back
 * from the image view's tag. The left cell is updated only when its item exists. A missing right
 * item makes the right cell invisible and disabled.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.TextUtil;
import com.tencent.reading.sports.data.MatchRelatedNewsGroup;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

/**
 * Each `createView` call reassigns every view field, so `bindData` always works on the views of
 * the most recently created row.
 */
@SuppressLint("ResourceAsColor") 
public class SpecialVideoNewsItemView extends ViewHolderBase {

    private RelativeLayout leftLayout;
    private DLImageView leftImageView;
    private DLAsyncImageViewProxy leftImageProxy;
    private TextView leftTitleView;
    private ImageView leftFlagView;
    private ImageView leftAlbumIcon;

    private RelativeLayout rightLayout;
    private DLImageView rightImageView;
    private DLAsyncImageViewProxy rightImageProxy;
    private TextView rightTitleView;
    private ImageView rightFlagView;
    private ImageView rightAlbumIcon;

    private View rootView;

    /**
     * Loaded once in the constructor: unread titles use `sport_black`, read titles use
     * `list_abstract_color`.
     */
    private int unreadTitleColor;
    private int readTitleColor;

    public SpecialVideoNewsItemView(Context context) {
        super(context);
        initColors();
    }

    @Override
    public View createView(LayoutInflater inflater, int pageType, int position, boolean isLogView, boolean isFirstItem,
            ViewGroup parentView) {
        rootView = inflater.inflate(R.layout.special_video_news_item_layout, parentView, false);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.left_video_layout);
        leftImageView = (DLImageView) rootView.findViewById(R.id.left_video_img);
        // Thumbnails are scaled `CENTER_INSIDE` inside their image views.
        leftImageProxy = new DLAsyncImageViewProxy(context,leftImageView, ImageView.ScaleType.CENTER_INSIDE);
        leftTitleView = (TextView) rootView.findViewById(R.id.left_video_title);
        leftFlagView = (ImageView) rootView.findViewById(R.id.left_video_flag);
        leftAlbumIcon = (ImageView) rootView.findViewById(R.id.left_video_zhuanji_icon);

        rightLayout = (RelativeLayout) rootView.findViewById(R.id.right_video_layout);
        rightImageView = (DLImageView) rootView.findViewById(R.id.right_video_img);
        rightImageProxy = new DLAsyncImageViewProxy(context,rightImageView, ImageView.ScaleType.CENTER_INSIDE);
        rightTitleView = (TextView) rootView.findViewById(R.id.right_video_title);
        rightFlagView = (ImageView) rootView.findViewById(R.id.right_video_flag);
        rightAlbumIcon = (ImageView) rootView.findViewById(R.id.right_video_zhuanji_icon);
        
        return rootView;
    }

    @Override
    public void bindData(Object param, Object data, int pageType, int position, boolean isLogView, boolean isFirstItem) {
        // `pickGroupItem` returns null for anything other than a `TwoColumnRow`, so unexpected
        // data leaves both cells unbound.
        Item leftItem = (Item)pickGroupItem(data, 0);
        Item rightItem = (Item)pickGroupItem(data, 1);

        if (leftItem != null) {
            bindTitle(leftItem, 0);
            loadThumbnail(leftImageProxy, leftItem, 0);
            bindItemClick(leftImageView, leftItem, position, pageType);
        }

        boolean isRightEnable = false;
        if (rightItem != null) {
            bindTitle(rightItem, 1);
            loadThumbnail(rightImageProxy, rightItem, 1);
            bindItemClick(rightImageView, rightItem, position, pageType);
            rightLayout.setVisibility(View.VISIBLE);
            isRightEnable = true;
        } else {
            // `INVISIBLE` rather than `GONE`, so the right cell still takes up its space in the
            // row.
            rightLayout.setVisibility(View.INVISIBLE);
        }
        // Runs for both branches, so a recycled row re-enables the right cell once it has an item
        // again.
        setRightLayoutEnabled(rootView, isRightEnable);


    }

    /**
     * Only `rightLayout` is touched; the passed `rootView` is not read, and the `Boolean` is
     * unboxed for `setEnabled`.
     */
    private void setRightLayoutEnabled(View rootView, Boolean isRightEnable) {
        rightLayout.setEnabled(isRightEnable);
    }

    /**
     * The item is stored as the view's tag because the single shared `itemClickListener` finds
     * what to open from that tag.
     */
    private void bindItemClick(View v, Item item, int position, int pageType) {
        v.setOnClickListener(itemClickListener);
        v.setTag(item);
    }

    /**
     * Target 0 updates the left cell and 1 the right; any other value changes nothing. The right
     * title is passed through `TextUtil.formatText`, while the left title is set as is. A flag of
     * "11" shows the album icon and any other flag hides it.
     */
    private void bindTitle(Item item, int target) {

        if (target == 0) {
            if (DLPluginHelper.isNewsHadRead(item.getId())) {
                leftTitleView.setTextColor(readTitleColor);
            } else {
                leftTitleView.setTextColor(unreadTitleColor);
            }
            if (item.getTitle() != null) {
                leftTitleView.setText(item.getTitle());
            }

            if (leftAlbumIcon != null) {
                if("11".equals(item.getFlag())){
                    leftAlbumIcon.setVisibility(View.VISIBLE);
                } else {
                    leftAlbumIcon.setVisibility(View.GONE);
                }
            } 
        } else if (target == 1) {
            rightTitleView.setTextColor(DLPluginHelper.isNewsHadRead(item.getId()) ? readTitleColor : unreadTitleColor);
            if (item.getTitle() != null) {
                rightTitleView.setText(TextUtil.formatText(item.getTitle()));
            }

            if (rightAlbumIcon != null) {
                if("11".equals(item.getFlag())){
                    rightAlbumIcon.setVisibility(View.VISIBLE);
                } else {
                    rightAlbumIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the first `qqnews` thumbnail. When the array is null or empty, the empty string is
     * passed, with the default small logo given for both placeholder arguments.
     */
    private void loadThumbnail(DLAsyncImageViewProxy imageViewProxy, Item item, int target) {

        if (imageViewProxy != null && item != null) {
            String url = "";
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                url = item.getThumbnails_qqnews()[0];
            }
            imageViewProxy.setUrl(url, ImageType.SMALL_IMAGE,
                    R.drawable.default_small_logo,R.drawable.default_small_logo);
        }
    }

    /**
     * A target of 0 picks the left item; every other target picks the right item.
     */
    private Object pickGroupItem(Object data, int target) {

        if (data != null && data instanceof MatchRelatedNewsGroup.TwoColumnRow) {

            if (target == 0) {
                return ((MatchRelatedNewsGroup.TwoColumnRow) data).leftItem;
            } else {
                return ((MatchRelatedNewsGroup.TwoColumnRow) data).rightItem;
            }
        }

        return null;
    }

    /**
     * Called from the constructor, so both colors are set before `bindData` runs.
     */
    private void initColors() {
        Resources resources = context.getResources();
        unreadTitleColor = resources.getColor(R.color.sport_black);
        readTitleColor = resources.getColor(R.color.list_abstract_color);
    }

    /**
     * 子view itemClickListener
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        // Clicks on views whose tag is not an `Item` are ignored; otherwise the tagged item is
        // dispatched with a third argument of 0.
        @Override
        public void onClick(View v) {

            if (v.getTag() != null && v.getTag() instanceof Item) {
                SportsUtil.jumpToDispatchClass(context, (Item)v.getTag(), 0);
            }
        }
    };

}
