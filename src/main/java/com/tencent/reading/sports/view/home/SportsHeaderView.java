/*
 * Hosts the sports match header: an inflated layout with a frame for the match card, two badge
 * images and a "view more" area. Both drawn views are created up front. bindMatches takes only the
 * first match and posts the view swap to the UI thread. A match of type 4 shows the no-vs view
 * with the badges hidden; any other type shows the vs view, with badges loaded asynchronously.
 * matchId is kept for the "view more" click, and setPluginBackgroud applies one drawable to the
 * layout parts and both drawn views.
 */
package com.tencent.reading.sports.view.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.ThrottledClickListener;

import java.util.List;

public class SportsHeaderView extends LinearLayout implements DLBackgroundInterface {
    private static final String logTag = SportsHeaderView.class.getSimpleName();
    private Context context = null;
    private SportsVsDrawedView vsView = null;
    private SportsNoVsDrawedView noVsView = null;
    private FrameLayout matchContainer = null;
    private RelativeLayout viewMoreLayout = null;
    private String articleType = "";
    /**
     * Mid of the first match from the last bindMatches call; the "view more" click opens the list
     * page at this match.
     */
    private String matchId;
    private DLImageView leftImage = null;
    private DLImageView rightImage = null;
    /**
     * Opens the match list page for 1201 or the NBA list page for 1801, and sends the matching
     * tracking events. Any other type does nothing.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View view) {
            SportsLogger.log(SportsHeaderView.logTag, "onSingleClick, mArticleType:" + SportsHeaderView.this.articleType);
            if (SportsHeaderView.this.articleType != null && !"".equals(SportsHeaderView.this.articleType)) {
                if (SportsHeaderView.this.articleType.equals("1201")) {
                    SportsUtil.jumpToMatchListPage(SportsHeaderView.this.context, SportsHeaderView.this.matchId);
                    DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_hot_match_click");
                    SportsUtil.trackHomePlugInClick("kb_news_sports", 0);
                } else if (SportsHeaderView.this.articleType.equals("1801")) {
                    SportsUtil.jumpToNbaMatchListPage(SportsHeaderView.this.context, SportsHeaderView.this.matchId);
                    DLBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_hot_match_click");
                    SportsUtil.trackHomePlugInClick("kb_news_nba", 0);
                }
            }
        }
    };

    public SportsHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public SportsHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SportsHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Only articleType is kept from the extra arguments; it decides which list page and events the
     * clicks use.
     */
    public SportsHeaderView(Context context, String articleType, String channel, SportsChannelContentView sportsChannelContentView) {
        super(context);
        this.articleType = articleType;
        initView(context);
    }

    /**
     * Both drawn views are built here, and each one allocates its own bitmap in its constructor.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.sport_home_header_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.matchContainer = (FrameLayout) findViewById(R.id.match);
        this.viewMoreLayout = (RelativeLayout) findViewById(R.id.view_more_layout);
        this.viewMoreLayout.setOnClickListener(this.clickListener);
        this.leftImage = (DLImageView) findViewById(R.id.left_image);
        this.rightImage = (DLImageView) findViewById(R.id.right_image);
        this.noVsView = new SportsNoVsDrawedView(this.context, this);
        this.vsView = new SportsVsDrawedView(this.context, this);
    }

    /**
     * Only the first entry is used, and it is ignored when the list is null, empty or starts with
     * null.
     */
    public void bindMatches(List<HomeHotMatchColumnPO.HomeHotMatchInfo> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            final MatchInfo matchInfo = list.get(0).matchInfo;
            final Item item = list.get(0).roseShareItem;
            if (matchInfo != null) {
                // Type 4 uses the no-vs view with no badge images; every other type uses the vs
                // view with left and right badges.
                if (matchInfo.getMatchType() == 4) {
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SportsHeaderView.this.noVsView == null) {
                                SportsHeaderView.this.noVsView = new SportsNoVsDrawedView(SportsHeaderView.this.context, SportsHeaderView.this);
                            }
                            SportsHeaderView.this.leftImage.setVisibility(View.GONE);
                            SportsHeaderView.this.rightImage.setVisibility(View.GONE);
                            // The container is emptied first so it holds exactly one drawn view at
                            // a time.
                            SportsHeaderView.this.matchContainer.removeAllViews();
                            SportsHeaderView.this.noVsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            SportsHeaderView.this.matchContainer.addView(SportsHeaderView.this.noVsView);
                            SportsHeaderView.this.noVsView.bindMatch(matchInfo, item, SportsHeaderView.this.articleType);
                        }
                    });
                } else {
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SportsHeaderView.this.vsView == null) {
                                SportsHeaderView.this.vsView = new SportsVsDrawedView(SportsHeaderView.this.context, SportsHeaderView.this);
                            }
                            SportsHeaderView.this.matchContainer.removeAllViews();
                            SportsHeaderView.this.vsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            SportsHeaderView.this.matchContainer.addView(SportsHeaderView.this.vsView);
                            SportsHeaderView.this.leftImage.setVisibility(View.VISIBLE);
                            SportsHeaderView.this.rightImage.setVisibility(View.VISIBLE);
                            // Badges load asynchronously into the image views, with the default
                            // team drawable for a missing or failed image.
                            new DLAsyncImageViewProxy(SportsHeaderView.this.context, SportsHeaderView.this.leftImage, ImageView.ScaleType.CENTER_INSIDE).setUrl(matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                            new DLAsyncImageViewProxy(SportsHeaderView.this.context, SportsHeaderView.this.rightImage, ImageView.ScaleType.CENTER_INSIDE).setUrl(matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                            // bindMatch finally calls expandLayout, which makes the header visible
                            // at its wrapped height.
                            SportsHeaderView.this.vsView.bindMatch(matchInfo, item, SportsHeaderView.this.articleType);
                        }
                    });
                }
                // Set at once, before the posted runnable runs, so a click right after binding
                // already uses the new match.
                this.matchId = matchInfo.mid;
            }
        }
    }

    /**
     * Only the vs view is released; the no-vs view is kept as it is.
     */
    public void releaseVsView() {
        if (this.vsView != null) {
            this.vsView.release();
        }
    }

    /**
     * Requires layout params to be set already, as the content view does with a height of 0.
     * Switching to WRAP_CONTENT lets the header take the drawn card's height.
     */
    public void expandLayout() {
        this.matchContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setPluginBackgroud(Drawable drawable) {
        SportsUtil.setViewBackground(this.viewMoreLayout, drawable);
        SportsUtil.setViewBackground(this.matchContainer, drawable);
        SportsUtil.setViewBackground(this.noVsView, drawable);
        SportsUtil.setViewBackground(this.vsView, drawable);
    }
}
