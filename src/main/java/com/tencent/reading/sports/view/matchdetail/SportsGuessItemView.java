/*
 * Shows the guess entry on a match detail page: a prize icon, a guess message and a participant
 * count. `createView` inflates the layout and applies the background, padding and colors loaded in
 * the constructor by `initResources`. `bindData` stores the `SportsGuessInfoPO` and fills the
 * views. The click listener on the item layout reads that stored object at click time and opens
 * its URL in a web view, falling back to a fixed title.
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
import com.tencent.reading.sports.data.matchdetail.SportsGuessInfoPO;
import com.tencent.reading.sports.ui.MatchDetailActivity;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

/**
 * 球赛详情 - 竞猜入口小视图
 *
 */
public class SportsGuessItemView extends ViewHolderBase {

    private static final String logTag = SportsGuessItemView.class.getSimpleName();

    private LinearLayout itemLayout;
    private DLImageView prizeImageView;

    private DLAsyncImageViewProxy prizeImageProxy;
    private TextView guessMsgView;
    private TextView guessCountView;
    private SportsGuessInfoPO guessInfo;

    // 颜色、资源 
    private int itemBackgroundRes, paddingBottom = 0, paddingSide = 0;
    // 背景色、
    private int prizeBgColor, guessCountColor, guessMsgColor;

    public SportsGuessItemView(Context context) {
        super(context);
        initResources();
    }

    @Override
    public View createView(LayoutInflater inflater, int pageType, int position, boolean isLogView, boolean isFirstItem, ViewGroup parentView) {
        // Inflates from the holder's own context rather than the passed inflater, and creates a
        // new view on every call.
        itemView = LayoutInflater.from(context).inflate(R.layout.sports_guess_item, parentView, false);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.guess_item);
        itemLayout.setBackgroundResource(itemBackgroundRes);
        // The left, top and right padding all use `paddingSide`; only the bottom uses
        // `paddingBottom`.
        itemLayout.setPadding(paddingSide, paddingSide, paddingSide, paddingBottom);
        itemLayout.setOnClickListener(guessClickListener);

        prizeImageView = (DLImageView) itemView.findViewById(R.id.prize_img);
        prizeImageProxy = new DLAsyncImageViewProxy(context,prizeImageView, null);
        prizeImageView.setBackgroundColor(prizeBgColor);

        guessMsgView = (TextView) itemView.findViewById(R.id.guess_msg);
        guessMsgView.setTextColor(guessMsgColor);
        guessCountView = (TextView) itemView.findViewById(R.id.guess_count);
        guessCountView.setTextColor(guessCountColor);

        return itemView;
    }

    @Override
    public void bindData(Object param, Object data, int pageType, int position, boolean isLogView, boolean isFirstItem) {
        if (data != null && data instanceof SportsGuessInfoPO) {
            guessInfo = (SportsGuessInfoPO) data;

            if (guessInfo != null) {
                // The prize icon uses the default small logo for both placeholder arguments.
                prizeImageProxy.setUrl(guessInfo.getPrizeIcon(), ImageType.SMALL_IMAGE, R.drawable.default_small_logo, R.drawable.default_small_logo);

                // guess message 
                guessMsgView.setText(guessInfo.getGuessWord());

                // guess count word
                String countWord = guessInfo.getParticipatorCnt();

                // Whitespace-only counts, such as "  ", trim to empty and are hidden. The view
                // stays `INVISIBLE`, so it keeps its space.
                if (!TextUtils.isEmpty(countWord) && !TextUtils.isEmpty(countWord.trim())) {
                    guessCountView.setVisibility(View.VISIBLE);
                    guessCountView.setText(guessInfo.getParticipatorCnt());
                } else {
                    guessCountView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    private void initResources() {
        Resources res = context.getResources();
        // Only the drawable resource id is stored here; `createView` applies it as the background.
        itemBackgroundRes = R.drawable.news_item_top_bottom_bg_selector;

        guessMsgColor = res.getColor(R.color.list_abstract_color);
        guessCountColor = res.getColor(R.color.list_abstract_color);
        prizeBgColor = res.getColor(R.color.default_logo_bg_color);
        
        paddingBottom = res.getDimensionPixelOffset(R.dimen.sports_guess_item_padding2);
        paddingSide = res.getDimensionPixelOffset(R.dimen.sports_guess_item_padding1);
    }

    /**
     * Acts only when the context is a `MatchDetailActivity`, passing that activity's secondary
     * text to `openMatchInApp`.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (context instanceof MatchDetailActivity) {
                MatchDetailActivity activity = (MatchDetailActivity) context;
                SportsUtil.openMatchInApp(context, activity.getSecondaryText());
            }
            
        }
    };

    private View.OnClickListener guessClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Does nothing until data has been bound with a non-empty URL. An empty H5 title is
            // replaced by the fixed title below.
            if (guessInfo != null && !TextUtils.isEmpty(guessInfo.getUrl())) {
                String title = guessInfo.getH5Title();
                if (TextUtils.isEmpty(title)) {
                    title = "示例体育竞猜";
                }
                SportsUtil.openSpecialWebView(context, guessInfo.getUrl(), title);
            }
        }
    };
}
