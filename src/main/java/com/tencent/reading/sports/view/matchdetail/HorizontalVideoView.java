/*
 * Shows a horizontally scrolling strip of video cards and shows edge masks when more cards lie
 * beyond either side. createView builds the list, the masks and the shared VideoAdapter. bindData
 * hands the video array to that adapter and records the related news item. updateArrows then
 * compares the first and last visible card edges with the screen width to choose which masks to
 * show, polling until the list has laid out children. A tap on a card reads the video object
 * stored as the card's tag in onBindViewHolder and opens the album page with the recorded news
 * item. createView must run before bindData, since bindData uses the adapter that createView
 * creates.
 */
package com.tencent.reading.sports.view.matchdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.data.matchdetail.MatchDetailPagePO;
import com.tencent.reading.sports.data.matchdetail.SportsHorizontalVideoInfoPO;
import com.tencent.reading.sports.utils.SportsUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.tencent.reading.sports.view.ViewHolderBase;

public class HorizontalVideoView extends ViewHolderBase {

    private RelativeLayout groupLayout;
    private RecyclerView recyclerView = null;
    private VideoAdapter adapter = null;
    private LinearLayoutManager layoutManager = null;

    private ImageView leftMask = null;
    private ImageView rightMask = null;

    /**
     * Drawable ids for the two edge masks, fixed in the constructor and applied in createView.
     */
    private int leftMaskRes = 0;
    private int rightMaskRes = 0;

    /**
     * Pixel sizes read in the constructor; contentWidth is the full screen width, which
     * updateArrows uses as the right limit of the visible strip.
     */
    private int itemWidth = 0;
    private int itemPadding = 0;
    private int contentWidth = 0;

    /**
     * Counts delayed updateArrows attempts while the list has no laid-out children; bindData sets
     * it back to zero.
     */
    private int retryCount = 0;

    /**
     * Related news item passed to the video album page on click; it is kept from earlier binds
     * when new data carries none.
     */
    private Item newsItem = null;

    public HorizontalVideoView(Context context) {
        super(context);

        leftMaskRes = R.drawable.sport_live_image_videomask_left;
        rightMaskRes = R.drawable.sport_live_image_videomask_right;
        itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_item_width);
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_item_padding1);
        contentWidth = DisplayUtil.getScreenWidth();
    }

    @Override
    public View createView(LayoutInflater inflater, int listItemLeftPadding, int pageType, boolean isLastItem, boolean isMore, ViewGroup parent) {
        // When inflater is null nothing is built: the inherited itemView is returned as is and the
        // view fields stay null.
        if (inflater != null) {
            itemView = inflater.inflate(R.layout.sports_horizontal_video_group, parent, false);

            groupLayout = (RelativeLayout) itemView.findViewById(R.id.horizontal_video_group);
            // backgroundColorRes is declared further down, but field initializers run before any
            // constructor body, so it is already set when createView runs.
            groupLayout.setBackgroundColor(itemView.getResources().getColor(backgroundColorRes));

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // The list height comes from a dimension resource, with full parent width.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_list_height));
            recyclerView.setLayoutParams(params);

            leftMask = (ImageView) itemView.findViewById(R.id.left_mask);
            rightMask = (ImageView) itemView.findViewById(R.id.right_mask);
            leftMask.setImageResource(leftMaskRes);
            rightMask.setImageResource(rightMaskRes);

            // The adapter starts with no videos, so it reports zero items until bindData supplies
            // an array.
            adapter = new VideoAdapter(context, null, itemClickListener);
            recyclerView.setAdapter(adapter);

            // Masks are recomputed only when scrolling settles, through scrollListener.
            recyclerView.setOnScrollListener(scrollListener);
        }

        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object data, int index, int position, boolean isLastIndex, boolean isLastdata) {
        if (recyclerView != null && data != null) {
            if (data instanceof MatchDetailPagePO.MatchDetailPageInfo) {
                // A null related item leaves the one from an earlier bind in place, so clicks keep
                // using it.
                if (((MatchDetailPagePO.MatchDetailPageInfo) data).getNewsRelatedItem() != null) {
                    newsItem = ((MatchDetailPagePO.MatchDetailPageInfo) data).getNewsRelatedItem();
                }

                // Without a video list the adapter keeps whatever array it had, so the strip still
                // shows the earlier cards.
                if (((MatchDetailPagePO.MatchDetailPageInfo) data).videoList != null) {
                    SportsHorizontalVideoInfoPO[] videoPOs = ((MatchDetailPagePO.MatchDetailPageInfo) data).videoList;
                    adapter.setVideos(videoPOs);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Resetting here gives each bind a fresh set of retries; updateArrows runs even when the
        // data was not accepted.
        retryCount = 0;
        updateArrows();
    }

    private int backgroundColorRes = R.color.sport_base_bg_color;

    /**
     * Shows the left mask when the first visible card is scrolled partly off the left edge, and
     * the right mask when the last visible card ends past the right limit.
     */
    private void updateArrows() {
        if (recyclerView == null || recyclerView.getChildCount() <= 0) { // data is not ready
            // retryCount is reset by each bind. A bind gets at most 5 retries 200 ms apart
            // (about 1 s). After that, any call that finds no children hides both masks at once.
            if (retryCount++ < 5) {
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateArrows();
                    }
                }, 200);
            } else {
                setLeftMaskVisible(false);
                setRightMaskVisible(false);
            }
        } else {
            View firstView = recyclerView.getChildAt(0);
            View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

            if (firstView == null || lastView == null) {
                setLeftMaskVisible(false);
                setRightMaskVisible(false);
            } else {
                // Child positions are relative to the RecyclerView, so a negative left means the
                // first card is cut off on the left.
                int firstViewLeft = firstView.getLeft();
                int lastViewRight = lastView.getRight();

                boolean leftVisible = firstViewLeft < 0;
                // Example: with contentWidth 1080 and itemPadding 30, the right mask shows once
                // the last child's right edge passes 1050 pixels.
                boolean rightVisible = lastViewRight > contentWidth - itemPadding;

                setLeftMaskVisible(leftVisible);
                setRightMaskVisible(rightVisible);
            }
        }
    }

    private void setLeftMaskVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden mask takes no space in the layout.
        leftMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRightMaskVisible(boolean visible) {
        rightMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cards without a video tag, including those bound to a null array entry, are ignored.
            if (v.getTag() == null || !(v.getTag() instanceof SportsHorizontalVideoInfoPO)) {
                return;
            }

            SportsHorizontalVideoInfoPO videoInfo = (SportsHorizontalVideoInfoPO) v.getTag();
            // The tag check above rules out a null videoInfo, so only a missing news item can
            // reach the toast branch.
            if (videoInfo != null && newsItem != null) {
                SportsUtil.jumpToVideoAlbumPage(context, newsItem, videoInfo.getVid());
            } else {
                DLTipsToast.showTextTips("News item or video info is empty, use mock data for test");
            }
        }

    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Mask state is checked once the list stops moving, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateArrows();
            }
        }
    };

    /**
     * Holds the views of one video card and the image proxy that loads its picture.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout = null;
        public DLImageView imageView = null;
        public DLAsyncImageViewProxy imageProxy = null;
        public TextView titleView = null;
        public TextView durationView = null;

        public VideoItemHolder(Context context, View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.sports_horizontal_video_item);
            imageView = (DLImageView) itemView.findViewById(R.id.img_item);
            imageProxy = new DLAsyncImageViewProxy(context, imageView, null);
            titleView = (TextView) itemView.findViewById(R.id.txt_item);
            durationView = (TextView) itemView.findViewById(R.id.video_duration);

            // Padding is read before setBackgroundResource and restored after it, because setting
            // a background drawable can replace a view's padding with the drawable's own.
            int left = itemLayout.getPaddingLeft();
            int right = itemLayout.getPaddingRight();
            int top = itemLayout.getPaddingTop();
            int bottom = itemLayout.getPaddingBottom();

            itemLayout.setBackgroundResource(R.drawable.news_item_top_bottom_bg_selector);

            imageView.setBackgroundColor(itemView.getResources().getColor(R.color.default_logo_bg_color));
            titleView.setTextColor(itemView.getResources().getColor(R.color.list_abstract_color));
            itemLayout.setPadding(left, top, right, bottom);
        }

    }

    /**
     * Feeds the card array to the list. The array is held by reference, and setVideos does not
     * notify, so callers must call notifyDataSetChanged afterwards, as bindData does.
     */
    public static class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private SportsHorizontalVideoInfoPO[] videos = null;
        private View.OnClickListener clickListener = null;
        private Context context = null;

        public VideoAdapter(Context context, SportsHorizontalVideoInfoPO[] videos, View.OnClickListener listener) {
            this.context = context;
            this.videos = videos;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null array means an empty list rather than an error.
            return videos == null ? 0 : videos.length;
        }

        public void setVideos(SportsHorizontalVideoInfoPO[] videos) {
            this.videos = videos;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof VideoItemHolder)) {
                return;
            }

            VideoItemHolder itemHolder = (VideoItemHolder) holder;
            // position stays within 0 to length minus 1 because getItemCount reports the array
            // length.
            SportsHorizontalVideoInfoPO videoInfo = videos[position];
            if (itemHolder.itemView != null) {
                // The tag is written even when it is null, so a recycled card does not keep the
                // previous video; the click listener reads it back.
                itemHolder.itemView.setTag(videoInfo);
            }
            if (videoInfo != null) {
                // The thumbnail URL is preferred, and the cover URL is used when it is null or
                // empty; the same default drawable is passed for both placeholder arguments.
                String url = videoInfo.getThumbnailUrl();
                if (TextUtils.isEmpty(url)) {
                    url = videoInfo.getCoverUrl();
                }
                if (itemHolder.imageView != null) {
                    itemHolder.imageProxy.setUrl(url, ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,  R.drawable.list_photo_default_image);
                }
                if (itemHolder.titleView != null) {
                    itemHolder.titleView.setText(videoInfo.getTitle());
                }
                if (itemHolder.durationView != null) {
                    itemHolder.durationView.setText(videoInfo.getDuration());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.sports_horizontal_video_item, parent, false);
            // Each card gets the shared click listener once at creation, so recycling keeps the
            // listener and only the tag changes.
            layout.setOnClickListener(clickListener);

            // The image proxy is built with the adapter's context, while inflation used the
            // parent's context.
            return new VideoItemHolder(context, layout);
        }

    }

}
