/*
 * Builds and fills a list cell for one news Item. createView inflates the layout once and keeps
 * references to its title, abstract row, thumbnail and flag views, so it must run before bind or
 * applyTheme. bind then fills those same views from each Item it is handed. It sizes the abstract
 * row from a title-width estimate made by countLines, loads the first thumbnail, sets the video
 * and live flags and reapplies the colours read in the constructor. Data that is null or not an
 * Item hides the whole cell.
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
import com.tencent.reading.sports.copy.SportsDimens;
import com.tencent.reading.sports.view.BaseSportCell;

/**
 * News list cell with a two-line title, a tag/abstract row, one thumbnail, a video flag and a
 * live-status flag.
 */
public class NewsItemView extends BaseSportCell {

    /**
     * Wrapper returned by createView; bind shows or hides this view, not the inflated layout
     * inside it.
     */
    private DLUnderLineBridgeView rootView;
    private TextView titleText; //标题 左上方
    private DLChannelListBstractView titleView;
    private DLImageView image;
    private DLAsyncImageViewProxy imageProxy;
    private int abstractColor;
    private int summaryColor;
    private int bgColor;
    private ImageView roseLiveFlag;

    private ImageView videoFlag;

    /**
     * Pixel width a title must reach before countLines counts it as two lines; the 200 here is
     * replaced in the constructor by initColors.
     */
    private int maxTextWidth = 200;

    public NewsItemView(Context context) {
        super(context);
        // Runs before createView, so maxTextWidth and the colours are ready for the first bind.
        initColors();
    }

    @Override
    public View createView(LayoutInflater inflater, int parent, int position, boolean columnLeft, boolean columnRight,
                           ViewGroup container) {

        View featureView = inflater.inflate(R.layout.news_list_item, container, false);
        titleText = (TextView)featureView.findViewById(R.id.list_title_text);
        image = (DLImageView) featureView.findViewById(R.id.list_item_image);
        imageProxy = new DLAsyncImageViewProxy(context, image, ImageView.ScaleType.CENTER_INSIDE);
        titleView = (DLChannelListBstractView) featureView.findViewById(R.id.title_view);
        setupTitleView(titleView);

        roseLiveFlag = (ImageView) featureView.findViewById(R.id.rose_live_flag);

        //直播/视频 标志
        videoFlag = (ImageView) featureView.findViewById(R.id.video_flag);

        if(titleText != null) {
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }

        rootView =new DLUnderLineBridgeView(context);
        rootView.setContentView(featureView);
        rootView.setUnLine(0, featureView.getPaddingLeft(), featureView.getPaddingRight());
        return rootView;
    }


    private void setupTitleView(DLChannelListBstractView title){
        // Line spacing, tag text size and tag image height come from dimension resources, and both
        // the text colour and the tag colour are list_summary_color.
        int lineSpaceExtra = context.getResources().getDimensionPixelSize(R.dimen
                .news_list_item_title_view_line_space_extra);
        int tagTextImageHeight = context.getResources().getDimensionPixelSize(R.dimen
                .news_list_item_title_view_tag_image_height);
        int tagTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_list_item_title_view_tag_text_size);
        int textColor = context.getResources().getColor(R.color.list_summary_color);
        title.setAttribute(context.getResources().getDimensionPixelSize(R.dimen.list_comment_text_size_new), 1, lineSpaceExtra, textColor,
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


            if(item.getTitle() != null) {

                titleText.setMaxLines(2);   //排列的保险作用
                titleText.setText(item.getTitle());

            }
            String subTitle = null;
            if(item.getBstract() != null) {
                // The subtitle is the trimmed abstract; without one it stays null.
                subTitle = item.getBstract().trim();
            }


            // The title and the abstract row share the space: a title counted as one line lets the
            // row use two lines, and a title counted as two leaves it one. Example: with
            // maxTextWidth 774, a title measuring 800 pixels counts as 2, so setMaxLine(1) stands.
            if(titleView != null) {
                titleView.setMaxLine(1);
                if(countLines(item.getTitle(), titleText) < 2) {
                    titleView.setMaxLine(2);
                }

                TagData tagData = TagModeUtil.createTagData(item, null, null);
                titleView.setTagsData(tagData);
                titleView.setCommentNum(item.getCommentNum());

                titleView.setText(subTitle);
                titleView.requestLayout();
            }
            if (videoFlag != null) {
                // The video flag shows if the item's flag is "3", its hasVideo is "1", or its live
                // video id is non-empty; otherwise it is set GONE.
                if ("3".equals(item.getFlag()) || "1".equals(item.getHasVideo()) || item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0){
                    videoFlag.setVisibility(View.VISIBLE);
                } else {
                    videoFlag.setVisibility(View.GONE);
                }
            }


            // Only the first thumbnail is used; with no thumbnails the URL is the empty string,
            // and the default photo drawable is passed for both placeholder arguments.
            String url = item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ?
                    item.getThumbnails_qqnews()[0] :"";
            imageProxy.setUrl(url, ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.list_photo_default_image);

            updateLiveFlag(item);

            // Colours are reapplied on every bind, so a reused cell ends with the colours read in
            // the constructor.
            applyTheme();
            passView(rootView, type1, isVisible);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Estimates the line count from one measurement instead of a layout pass. An empty title gives
     * 1. Otherwise the title's single-line width from the TextView's paint is compared with
     * maxTextWidth: under it gives 1, at or over gives 2. A missing TextView or paint also gives
     * 2. Only 1 or 2 is ever returned.
     */
    protected int countLines(String title, TextView tv) {
        int defaultLines = 1;
        if(!TextUtils.isEmpty(title)) {
            if(tv != null) {
                TextPaint paint = tv.getPaint();
                if(paint != null) {
                    float width = paint.measureText(title);
                    if((int)width < maxTextWidth) {
                        return defaultLines;
                    }
                }
            }

            return 2;
        }
        return defaultLines;
    }

    public void applyTheme() {
        //手动设置字体颜色
        titleText.setTextColor(abstractColor);
        titleView.setTextColor(summaryColor);

        image.setBackgroundColor(bgColor);
    }

    //初始化颜色和标题最大宽度
    private void initColors() {
        Resources r = context.getResources();

        // The limit is the screen width less 102 dp; if screenWidth() returns 1080 and dp(102)
        // returns 306, titles narrower than 774 pixels count as one line.
        maxTextWidth = SportsDimens.screenWidth() - SportsDimens.dp(102);

        abstractColor = r.getColor(R.color.list_abstract_color);
        summaryColor = r.getColor(R.color.list_summary_color);
        bgColor = r.getColor(R.color.default_logo_bg_color);
        bgColor = r.getColor(R.color.sports_header_background_color);
    }

    private View passView(View view, int type1, boolean isVisible) {
        return view;
    }


    /**
     * The live flag applies only to article type "102". For that type, status "1", "2" and "3"
     * pick the not-started, living and closed icons. Any other status, null included, hides the
     * flag, as does any other article type.
     */
    private void updateLiveFlag(Item item) {
        if(roseLiveFlag!=null){
            if(!"102".equals(item.getArticletype())){
                roseLiveFlag.setVisibility(View.GONE);
            }else{
                String roseLiveStatus = item.getRoseLiveStatus();
                if("1".equals(roseLiveStatus)) {
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_notstarted);
                    roseLiveFlag.setVisibility(View.VISIBLE);
                } else if("2".equals(roseLiveStatus)){
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_living);
                    roseLiveFlag.setVisibility(View.VISIBLE);
                }else if("3".equals(roseLiveStatus)){
                    roseLiveFlag.setImageResource(R.drawable.flag_icon_closed);
                    roseLiveFlag.setVisibility(View.VISIBLE);
                } else{
                    roseLiveFlag.setVisibility(View.GONE);
                }
            }
        }
    }
}
