/*
 * Shows one match's detail page as an expandable list, keyed by the "mid" intent extra. Page data
 * comes from a per-match cache file, a full network fetch and repeated update fetches, and each of
 * these sets pageInfo. buildGroupList turns pageInfo into ordered groups, and refreshContentView
 * either hands those groups to the adapter or shows the error state when there are none. Network
 * results are routed by request tag in onHttpRecvOK, pushed into the shared match and support
 * caches, and written back to the cache file. Support votes, share data and a single open event
 * all read the same pageInfo.
 */
package com.tencent.reading.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.exportView.DLNetTipsBar;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.MatchDetailAdapter;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.copy.PropertiesSafeWrapper;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.SelectableText;
import com.tencent.reading.sports.data.SingleItemGroup;
import com.tencent.reading.sports.data.SportShareInfo;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.data.matchdetail.MatchDetailNewsGroup;
import com.tencent.reading.sports.data.matchdetail.MatchDetailPagePO;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.utils.SupportInfoCache;
import com.tencent.reading.sports.utils.SupportManager;
import com.tencent.reading.sports.utils.widget.LoadingStateView;
import com.tencent.reading.sports.view.matchdetail.HorizontalVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MatchDetailActivity extends SportBaseActivity
                                 implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SelectableText, SupportManager.SupportCallback {

    private static final String TAG = MatchDetailActivity.class.getSimpleName();
    /**
     * Per-match cache files live under this directory; getCacheFileName adds the sanitized match
     * id and a suffix.
     */
    public static final String CACHE_DIR = ConstantsCopy.CACHE_PATH + "sports/matchdetail/";

    protected View rootView = null;
    protected TextView titleCenter = null;
    protected TextView titleLeftName = null;
    protected TextView titleRightName = null;
    protected RelativeLayout guideMaskLayout = null;
    protected ImageView guideMaskView = null;
    private String matchId = null;
    /**
     * This list is handed to the adapter. Once it exists, buildGroupList clears and refills it
     * rather than replacing it, and refreshContentView passes it to the adapter again before
     * notifying.
     */
    private List<ExpandableGroup> groupList = null;

    private RelativeLayout titleBarLayout;
    /**
     * The current page model, null until the cache or a network response supplies one. The group
     * list, the update interval, share data and support state are all read from it.
     */
    private MatchDetailPagePO.MatchDetailPageInfo pageInfo = null;

    /**
     * Recreated on every buildGroupList; auto-update responses also call setItem on it so the
     * detail row changes without rebuilding the list.
     */
    private SingleItemGroup detailGroup = null;
    /**
     * The guess and video groups are created once and afterwards only re-pointed at new data with
     * setItem.
     */
    private SingleItemGroup guessGroup = null;
    private SingleItemGroup videoGroup = null;
    /**
     * Set by the first call to trackOpenEvent, so the open event is sent at most once per activity
     * instance.
     */
    private boolean openReported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // matchId is read before any setup because the cache file name and both requests depend on
        // it.
        getDataFromIntent();
        setContentView(R.layout.activity_sport_match_detail);

        initViews();
        initAdapter();
        initListeners();
        showLoading();
        // The loading view is shown first, so the first cache or network result replaces it
        // through refreshContentView.
        loadInitialData();
    }

    protected void initViews() {
        rootView = findViewById(R.id.root_view);
        listView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);
        listView.initView(true);

        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageView) findViewById(R.id.title_btn_back);
        shareButton = findViewById(R.id.share_btn);

        titleCenter = (TextView) findViewById(R.id.title_bar_center);
        titleLeftName = (TextView) findViewById(R.id.title_bar_left_name);
        titleRightName = (TextView) findViewById(R.id.title_bar_right_name);
        loadingView = (LoadingStateView) findViewById(R.id.loading_view);

        netTipsBar = (DLNetTipsBar) findViewById(R.id.nettips_bar);
        netTipsBar.setCanChangeTipText(true);
        guideMaskLayout = (RelativeLayout) findViewById(R.id.guide_mask_layout);
        guideMaskView = (ImageView) findViewById(R.id.guide_mask_view);
    }

    protected void initAdapter() {
        adapter = new MatchDetailAdapter(this);
        listView.setAdapter(adapter);
        if (groupList == null) {
            groupList = new ArrayList<ExpandableGroup>();
        }
        adapter.setData(groupList);
    }

    protected void initListeners() {
        listView.setOnRefreshListener(new DLOnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        loadingView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestData();
            }
        });
        bindShareButton();

        guideMaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuideMaskView();
            }
        });
    }

    /**
     * On an empty id this shows a toast and calls finish(), but finish() does not end onCreate, so
     * the remaining setup still runs with an empty or null id.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("mid");
        if (TextUtils.isEmpty(matchId)) {
            SportsVerticalLog.debug(TAG, "mid is empty");
            DLTipsToast.showTipsError("mid is empty");
            finish();
        }
        SportsVerticalLog.info(TAG, "getDataFromIntent(), mid=" + matchId);
    }

    @Override
    protected Object loadCachedData() {
        // Reads the stored page object for this match; onCacheLoaded checks its type before using
        // it.
        String cacheFileName = getCacheFileName();
        Object cachedCommObj = FileObjectStore.readObject(cacheFileName);
        SportsVerticalLog.info(TAG, "-->obtainLocalData(), cacheFileName=" + cacheFileName + ", cachedCommObj=" + cachedCommObj);
        return cachedCommObj;
    }

    @Override
    protected void onCacheLoaded(Object cacheData) {
        SportsVerticalLog.info(TAG, "-->onObtainLocalData(), dataObj=" + cacheData);
        // Cached data is applied only while pageInfo is still null, so a network response that
        // arrived first is not replaced by older cached data.
        if (cacheData != null && cacheData instanceof MatchDetailPagePO.MatchDetailPageInfo && pageInfo == null) {
            pageInfo = (MatchDetailPagePO.MatchDetailPageInfo) cacheData;
            syncFromPool();
            updateUI();
        }
    }

    @Override
    public void requestData() {
        // Full page request, also triggered by pull-to-refresh and by tapping the error view;
        // onHttpRecvOK recognizes its response by the tag passed here.
        SportsVerticalLog.warn(TAG, "-->getDataFromNet(), mId=" + matchId);
        SportsDataApi.fetchMatchDetailFull(matchId, "sports_match_detail_info", this);
    }

    @Override
    public void onAutoRefresh() {
        // Lighter update request with its own tag, handled by processAutoUpdateResponse.
        SportsVerticalLog.warn(TAG, "-->onAutoRefresh()");
        SportsDataApi.fetchMatchDetailUpdate(matchId, "sports_match_detail_update", this);
    }

    @Override
    public int getInterval() {
        // Returns the server-supplied update frequency, or -1 while no page is loaded.
        SportsVerticalLog.info(TAG, "-->getUpdateInterval()");
        int updateInterval = -1;
        if (pageInfo != null) {
            updateInterval = pageInfo.getUpdateFrequency();
        }
        SportsVerticalLog.info(TAG, "<--getUpdateInterval(), updateFrequency=" + updateInterval);
        return updateInterval;
    }

    @Override
    protected Object loadPoolData() {
        // Fills the match info from the shared pool and syncs support info from the shared cache.
        // The result is Boolean true if a match info existed or the support sync reported a
        // change, otherwise null; onPoolDataSynced then redraws the list.
        Object result = null;
        MatchInfo matchInfo = pageInfo == null ? null : pageInfo.getMatchInfo();
        MatchDetailInfo matchDetailInfo = pageInfo == null ? null : pageInfo.detail;

        if (matchInfo != null) {
            MatchInfoPool.getInstance().fillFromPool(matchInfo, true);
            result = true;
        }

        if (SupportInfoCache.getInstance().syncMatchSupportInfo(matchDetailInfo)) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onPoolDataSynced(Object object) {
        refreshContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onHttpRecvOK(DLHttpDataRequest request, String dataStr) {
        // A non-null body is dispatched by request tag: the full-page tag replaces the page and
        // ends the refresh as a success, while the update tag merges only the detail. A null
        // request or an unknown tag is ignored. A null body ends the refresh as failed and redraws
        // the existing groups, which shows the error view when there are none.
        SportsVerticalLog.warn(TAG, "-->onHttpRecvOK(), tag=" + (request == null ? "NULL" : request.getTag()));
        if (dataStr != null) {
            // 请求数据成功
            if (request != null) {
                String tag = request.getTag();
                if ("sports_match_detail_info".equals(tag)) {
                    processMatchDetailResponse(SportsDataApi.parseMatchDetailPage(dataStr));
                    refreshSucceeded();
                } else if ("sports_match_detail_update".equals(tag)) {
                    processAutoUpdateResponse(SportsDataApi.parseMatchDetailPage(dataStr));
                }
            }
        } else {
            refreshFailed();
            refreshContentView();
        }
    }

    /**
     * Only a MatchDetailPagePO with code 0 and non-null data is accepted. It replaces pageInfo,
     * pushes the detail into the shared caches, reports the open event, preloads the share icon,
     * saves the cache and, if the activity is resumed, restarts auto-refresh.
     */
    private void processMatchDetailResponse(Object response) {
        SportsVerticalLog.info(TAG, "-->processMatchDetailInfoResponse(), data=" + response);
        if (response != null && response instanceof MatchDetailPagePO) {
            MatchDetailPagePO po = (MatchDetailPagePO) response;
            if (po.code == 0 && po.data != null) {
                pageInfo = po.data;
                if (po.data.detail != null) {
                    cacheDetail(po.data.detail);
                    trackOpenEvent(po.data.detail.matchInfo);
                }
                SportsUtil.preloadShareIcon(po.getShareIconUrl(), this);
                saveCache();
                if (resumed) {
                    poolSync.startAutoRefresh(false);
                }
            }
        }
        // Runs even when the response is rejected, so the list is redrawn from the previous
        // pageInfo, or the error view appears if there is no earlier page.
        updateUI();
    }

    /**
     * A detail is required. If a page is already loaded, only its detail is swapped in, which
     * keeps the guess, video, bbs and news data from the earlier full load. The list is not
     * rebuilt here, so the detail row is updated through detailGroup.setItem before redrawing.
     */
    private void processAutoUpdateResponse(Object response) {
        SportsVerticalLog.info(TAG, "-->processAutoUpdateResponse(), data=" + response);
        if (response != null && response instanceof MatchDetailPagePO) {
            MatchDetailPagePO po = (MatchDetailPagePO) response;
            if (po.code == 0 && po.data != null && po.data.detail != null) {
                if (pageInfo == null) {
                    pageInfo = po.data;
                } else {
                    pageInfo.detail = po.data.detail;
                    if (detailGroup != null) {
                        detailGroup.setItem(po.data.detail);
                    }
                }
                refreshContentView();
                cacheDetail(po.data.detail);
                saveCache();
                if (resumed) {
                    poolSync.startAutoRefresh(false);
                }
            }
        }
    }

    private void saveCache() {
        if (pageInfo != null) {
            saveToCache(pageInfo, getCacheFileName());
        }
    }

    /**
     * Copies the detail's support state and match info into the shared singleton caches; a null
     * detail or match info is skipped.
     */
    private void cacheDetail(MatchDetailInfo matchDetailInfo) {
        if (matchDetailInfo != null) {
            SupportInfoCache.getInstance().syncMatchSupportInfo(matchDetailInfo);
            MatchInfo matchInfo = matchDetailInfo.matchInfo;
            if (matchInfo != null) {
                MatchInfoPool.getInstance().updateInPool(matchInfo, true);
            }
        }
    }

    private void updateUI() {
        buildGroupList();
        SportsVerticalLog.info(TAG, "-->updateUI(), groupList count=" + (groupList == null ? "NULL" : groupList.size()));
        refreshContentView();
    }

    /**
     * Rebuilds groupList from pageInfo in a fixed order: detail, guess, video, bbs, then each
     * non-null news group. It also sets the title bar, showing the match title for non-VS matches
     * and otherwise "VS" between the two side names. If the detail or its matchInfo is missing the
     * list is left cleared, and nothing changes while pageInfo is null.
     */
    private void buildGroupList() {
        if (pageInfo != null) {
            if (groupList == null) {
                groupList = new ArrayList<ExpandableGroup>();
            } else {
                groupList.clear();
            }

            if (pageInfo.detail != null && pageInfo.detail.matchInfo != null) {
                if (pageInfo.detail.matchInfo.getMatchType() == MatchInfo.MATCH_TYPE_NON_VS) {
                    titleCenter.setText(pageInfo.detail.matchInfo.title);
                } else {
                    titleCenter.setText("VS");
                    titleLeftName.setText(pageInfo.detail.matchInfo.getLeftName());
                    titleRightName.setText(pageInfo.detail.matchInfo.getRightName());
                }

                //单纯顺序加
                detailGroup = new SingleItemGroup(pageInfo.detail, 1, 0);
                groupList.add(detailGroup);

                if (pageInfo.guessInfo != null) {
                    if (guessGroup == null) {
                        guessGroup = new SingleItemGroup(pageInfo.guessInfo, 6, 1);
                        guessGroup.setGroupTitle("竞猜");
                    } else {
                        guessGroup.setItem(pageInfo.guessInfo);
                    }
                    groupList.add(guessGroup);
                }

                // The video group wraps the whole pageInfo rather than just the list, and it is
                // added only when at least one video exists.
                if (pageInfo.videoList != null && pageInfo.videoList.length > 0) {
                    if (videoGroup == null) {
                        videoGroup = new SingleItemGroup(pageInfo, 9, 1);
                        videoGroup.setGroupTitle("战况视频");
                    } else {
                        videoGroup.setItem(pageInfo);
                    }
                    groupList.add(videoGroup);
                }

                if (pageInfo.bbs != null) {
                    groupList.add(pageInfo.bbs);
                }

                if (pageInfo.matchNewsList != null) {
                    for (int i = 0; i < pageInfo.matchNewsList.size(); i ++) {
                        MatchDetailNewsGroup group = pageInfo.matchNewsList.get(i);
                        if (group != null) {
                            group.putCommentNumIntoItem();
                            groupList.add(group);
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty list is shown with every group expanded; an empty or null list shows the error
     * state.
     */
    private void refreshContentView() {
        SportsVerticalLog.info(TAG, "-->refreshContentView()");
        if (groupList != null && !groupList.isEmpty()) {
            adapter.setData(groupList);
            adapter.notifyDataSetChanged();
            showContent();
            expandAllGroups();
        } else {
            showError();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a header never collapses it;
        // refreshContentView keeps all groups expanded.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter != null) {
            Object child = adapter.getChild(groupPosition, childPosition);
            if (child != null && child instanceof Item) {
                openItem((Item) child, groupPosition, childPosition);
                return true;
            }
        }
        return false;
    }

    private String getCacheFileName() {
        // Colons in the id become underscores. For example, id "100000:42" gives CACHE_DIR +
        // "100000_42_comm", and a null id gives CACHE_DIR + "_comm".
        return CACHE_DIR + (matchId == null ? "" : matchId.replace(":", "_")) + "_comm";
    }

    protected void openItem(Item item, int groupPosition, int childPosition) {
        // The item is opened with its position flattened across all groups.
        SportsUtil.jumpToDispatchClass(this, item, toFlatPosition(groupPosition, childPosition));
    }

    /**
     * Adds the child counts of every earlier group to childPosition. For example, with groups of 1
     * and 3 children, groupPosition 2 and childPosition 1 give 1 + 3 + 1 = 5. Without an adapter
     * the child index is returned unchanged.
     */
    private int toFlatPosition(int groupPosition, int childPosition) {
        if (adapter != null) {
            int position = childPosition;
            for (int i = 0; i < groupPosition; i ++) {
                position += adapter.getChildrenCount(i);
            }
            return position;
        }
        return childPosition;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 获取分享 Item
    @Override
    protected Item getShareItem() {
        // Uses the page's share data once it is loaded, and otherwise falls back to the base
        // class's item.
        return pageInfo != null && pageInfo.share != null ? pageInfo.share.toShareItem() : super.getShareItem();
    }

    /**
     * Shows the guide overlay with the image placed at pixel offset (x, y) inside the overlay
     * layout and sized width by height; tapping the overlay hides it.
     */
    public void showGuideMaskView(int x, int y, int width, int height, int imgRes) {
        SportsVerticalLog.info(TAG, "-->showGuideMaskView(), x=" + x + ", y=" + y + ", height=" + height + ", width=" + width);
        guideMaskLayout.setVisibility(View.VISIBLE);
        guideMaskView.setImageResource(imgRes);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideMaskView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins(x, y, 0, 0);
        guideMaskView.setLayoutParams(params);
    }

    /**
     * Hides the overlay and records that the badge guide has been shown.
     */
    private void hideGuideMaskView() {
        SportsVerticalLog.info(TAG, "-->hideGuideMaskView()");
        guideMaskLayout.setVisibility(View.GONE);
        SportsUtil.markBadgeGuideShown();
    }

    @Override
    protected boolean isInSlideArea(float downX, float downY) {
        // Reports whether the stored touch position touchX, touchY falls inside any visible list
        // row tagged with a HorizontalVideoView; the loop stops at the first hit.
        boolean result = false;
        if (listView != null) {
            int visibleChildCount = listView.getChildCount();
            for (int i = 0; i < visibleChildCount; i ++) {
                View child = listView.getChildAt(i);
                if (child != null && child.getTag() != null
                        && child.getTag() instanceof HorizontalVideoView
                        && SportsUtil.isPointInView(touchX, touchY, child)) {
                    result = true;
                    break;
                }
            }
        }
        SportsVerticalLog.info(TAG, "-->isTouchDownInHorizontalArea(), result=" + result + ", downX=" + touchX + ", downY=" + touchY);
        return result;
    }

    @Override
    public void onSupportSuccess(int support) {
        SportsVerticalLog.info(TAG, "-->onSupportSuccess(), supportType=" + support);
        if (pageInfo != null && pageInfo.detail != null) {
            pageInfo.detail.onSupportSuccess(support);
            SupportInfoCache.getInstance().syncMatchSupportInfo(pageInfo.detail);
            refreshContentView();
            saveCache();
        }
    }

    @Override
    public void onSupportFail(int errorCode) {
        // Failures are only logged.
        SportsVerticalLog.info(TAG, "-->onSupportFail(), supportType=" + errorCode);
    }

    /**
     * The flag is set before the null check, so a first call without a match id stops any later
     * report from this instance without sending anything. The event carries the match id and match
     * period.
     */
    private void trackOpenEvent(MatchInfo matchInfo) {
        if (!openReported) {
            openReported = true;
            Properties properties = new PropertiesSafeWrapper();
            if (matchInfo == null || matchInfo.getMid() == null) {
                return;
            }
            properties.setProperty("clickSportsMatchId", matchInfo.getMid());
            properties.setProperty("clickSportsMatchPeriodId", String.valueOf(matchInfo.getMatchPeriod()));
            DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_match_detail_open", properties);
        }
    }

    @Override
    public String getPrimaryText() {
        return null;
    }

    @Override
    public String getSecondaryText() {
        return matchId;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * This and getShareInfo return null until a page is loaded.
     */
    public Item getRoseShareItem() {
        return pageInfo != null ? pageInfo.roseShareItem : null;
    }

    public SportShareInfo getShareInfo() {
        return pageInfo != null ? pageInfo.share : null;
    }
}
