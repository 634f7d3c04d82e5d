/*
 * Shows one team's detail page as an expandable list built from a TeamDetailInfo, which comes
 * either from a file cache or from a team-detail network request. onCreate reads teamId, catedId
 * and teamName from the intent, wires the views, adapter and listeners, then shows the loading
 * state and starts the initial load. Whichever detail is accepted is stored in teamDetail;
 * populateListData rebuilds mGroupList from it, and refreshListView either pushes that list to the
 * adapter or shows the error state. Support and oppose clicks change counts on teamDetail, report
 * the click, sync the support cache and rewrite the cached file.
 */
package com.tencent.reading.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.exportView.DLNetTipsBar;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.DataDetailAdapter;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.FormerMatchInfo;
import com.tencent.reading.sports.data.MatchRelatedNewsGroup;
import com.tencent.reading.sports.data.SelectableText;
import com.tencent.reading.sports.data.SingleItemGroup;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO.TeamDetailInfo;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.utils.SupportInfoCache;
import com.tencent.reading.sports.utils.widget.LoadingStateView;
import com.tencent.reading.sports.view.SportsSupportBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for group clicks, child clicks and support clicks, so every callback
 * shares the fields below.
 */
public class TeamDetailActivity extends SportBaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SportsSupportBarLayout.OnSupportClickListener {
    private static final String logTag = TeamDetailActivity.class.getSimpleName();
    /**
     * Category id from the intent; it goes into the cache path, the adapter and each request, and
     * it selects the stats title.
     */
    private String catedId = null;
    protected String pageTitle = null;
    /**
     * Current detail; taken from the cache only while still null, replaced by each accepted
     * response, and changed in place by support clicks.
     */
    private TeamDetailInfo teamDetail = null;
    private String teamId = null;
    private String teamName = null;
    /**
     * Holds the groups given to the adapter; populateListData clears and refills this same
     * instance rather than making a new one.
     */
    private List<ExpandableGroup> mGroupList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportsVerticalLog.info(logTag, "onCreateTag");
        // Runs before the layout is set; an empty teamId calls finish(), but onCreate still goes
        // on to build the views.
        readIntentExtras();
        setContentView(R.layout.activity_sport_team_detail);
        initViews();
        initAdapter();
        setListeners();
        // The loading state stays until refreshListView shows either the content or the error
        // state.
        showLoading();
        loadInitialData();
    }

    protected void initViews() {
        this.listView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);
        this.listView.initView(true);
        this.shareButton = findViewById(R.id.title_btn_share);
        this.loadingView = (LoadingStateView) findViewById(R.id.loading_view);
        this.netTipsBar = (DLNetTipsBar) findViewById(R.id.nettips_bar);
        this.netTipsBar.setCanChangeTipText(true);
    }

    protected void initAdapter() {
        this.adapter = new DataDetailAdapter(this, this.catedId);
        this.listView.setAdapter(this.adapter);
        // The list is created only once, so the adapter and later rebuilds share one instance.
        if (this.mGroupList == null) {
            this.mGroupList = new ArrayList<>();
        }
        this.adapter.setData(this.mGroupList);
    }

    protected void setListeners() {
        this.listView.setOnRefreshListener(new DLOnRefreshListener() {
            public void onRefresh() {
                requestData();
            }
        });
        this.listView.setOnGroupClickListener(this);
        this.listView.setOnChildClickListener(this);
        this.loadingView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading state before retrying, so a failed retry ends in
                // the error state again.
                showLoading();
                requestData();
            }
        });
        bindShareButton();
    }

    protected boolean readIntentExtras() {
        boolean gotParam = false;
        Intent intent = getIntent();
        if (intent != null) {
            this.teamId = intent.getStringExtra("teamId");
            this.catedId = intent.getStringExtra("catedId");
            this.teamName = intent.getStringExtra("teamName");
        } else {
            // A missing intent returns false without finishing the activity.
            return false;
        }
        if (TextUtils.isEmpty(this.teamId)) {
            DLTipsToast.showTextTips("teamId is empty");
            finish();
        } else {
            gotParam = true;
        }
        return gotParam;
    }

    @Override
    protected void requestData() {
        // Passes the activity as the callback; onHttpRecvOK handles the result when its tag is
        // sports_team_detail.
        SportsDataApi.requestTeamDetail(this.teamId, this.catedId, this);
    }

    @Override
    protected Object loadCachedData() {
        return FileObjectStore.readObject(getCachePath());
    }

    @Override
    protected void onCacheLoaded(Object cache) {
        super.onCacheLoaded(cache);
        // Applies the cache only if nothing is loaded yet, so a network result that arrived first
        // is never replaced by older file data.
        if (cache != null && (cache instanceof TeamDetailInfo) && this.teamDetail == null) {
            this.teamDetail = (TeamDetailInfo) cache;
            syncFromPool();
            updateUI();
        }
    }

    @Override
    protected Object loadPoolData() {
        SportsVerticalLog.info(logTag, "IN onSyncingDataFromPoolRequested");
        // Fills the future match from the shared match pool and the support numbers from the
        // support cache; it returns the same object, or null when no detail is loaded.
        if (this.teamDetail != null) {
            FormerMatchInfo match = this.teamDetail.futureMatch;
            MatchInfoPool.getInstance().fillFormer(match);
            SupportInfoCache.getInstance().syncTeamSupportInfo(this.teamDetail);
        }
        Object result = this.teamDetail;
        SportsVerticalLog.info(logTag, "OUT onSyncingDataFromPoolRequested ");
        return result;
    }

    @Override
    protected void onPoolDataSynced(Object data) {
        // Only redraws from the existing mGroupList; the groups are not rebuilt.
        refreshListView();
    }

    protected void updateUI() {
        SportsVerticalLog.info(logTag, "-->updateUI()");
        if (this.teamDetail != null) {
            populateListData(this.teamDetail);
        }
        // Runs even without a detail, so the loading state always resolves to content or to the
        // error state.
        refreshListView();
    }

    private void refreshListView() {
        // A null or empty list shows the error state. For example, if the first response fails and
        // no cache was loaded, the list is still empty and the error state appears. If content was
        // shown earlier, a later failure leaves the old groups in place.
        if (this.mGroupList != null && !this.mGroupList.isEmpty()) {
            this.adapter.setData(this.mGroupList);
            this.adapter.notifyDataSetChanged();
            showContent();
            // Groups are expanded after each update; onGroupClick consumes clicks, so they cannot
            // be collapsed.
            expandAllGroups();
            return;
        }
        showError();
    }

    private void populateListData(TeamDetailInfo data) {
        SportsVerticalLog.info(logTag, "-->populateListData()");
        if (data != null) {
            boolean hasMatchOrStats = false;
            if (this.mGroupList == null) {
                this.mGroupList = new ArrayList<>();
            } else {
                this.mGroupList.clear();
            }
            // Groups are added in a fixed order: header, future match, stats, a button row, tags,
            // then news groups.
            this.mGroupList.add(new SingleItemGroup(this.teamDetail, 1, 0));
            if (this.teamDetail.futureMatch != null) {
                ExpandableGroup group = new SingleItemGroup(this.teamDetail.futureMatch, 2, 1);
                group.setGroupTitle("近期赛程");
                this.mGroupList.add(group);
                hasMatchOrStats = true;
            }
            if (this.teamDetail.stats != null && this.teamDetail.stats.hasData()) {
                String titleString;
                // A sport type of 2 picks the basket stats title; any other value picks the foot
                // title.
                if (SportsUtil.parseSportType(this.catedId) == 2) {
                    titleString = getString(R.string.my_team_stat_basket_title);
                } else {
                    titleString = getString(R.string.my_team_stat_foot_title);
                }
                this.teamDetail.stats.setGroupTitle(titleString);
                this.mGroupList.add(this.teamDetail.stats);
                hasMatchOrStats = true;
            }
            if (hasMatchOrStats) {
                // The button row is added only if a match or stats group was added; a detail that
                // has only tags gets no button.
                this.mGroupList.add(createButtonItem());
            }
            if (!(this.teamDetail.tags == null || this.teamDetail.tags.size() <= 0)) {
                this.mGroupList.add(new SingleItemGroup(this.teamDetail.tags, 4, 0));
            }
            if (this.teamDetail.idlist != null) {
                for (MatchRelatedNewsGroup newsGroup : this.teamDetail.idlist) {
                    // Comment counts are copied into each news group before the groups are added
                    // to the list.
                    newsGroup.putCommentNumIntoItem();
                }
                this.mGroupList.addAll(this.teamDetail.idlist);
            }
            SportsVerticalLog.info(logTag, "<--populateListData(), mGroupList count=" + (this.mGroupList == null ? "NULL" : this.mGroupList.size()));
        }
    }

    private SingleItemGroup createButtonItem() {
        // Builds a non-selectable row whose primary text reads teamDetail.button each time it is
        // asked, so a replaced detail shows its new button text.
        return new SingleItemGroup(new SelectableText() {
            @Override
            public boolean isSelectable() {
                return false;
            }

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public String getPrimaryText() {
                return teamDetail != null ? teamDetail.button : null;
            }

            @Override
            public String getSecondaryText() {
                return null;
            }
        }, 9, 0);
    }

    public String getCachePath() {
        // For example, catedId "5" and teamId "12" give CACHE_PATH + "5_team_12"; a null catedId
        // appears as "null".
        return ConstantsCopy.CACHE_PATH + this.catedId + "_team_" + this.teamId;
    }

    public void onHttpRecvOK(DLHttpDataRequest request, String responseString) {
        SportsVerticalLog.info(logTag, "IN onHttpRecvOK");
        if (request != null) {
            if (request.getTag().equals("sports_team_detail")) {
                processTeamDetailResponse(SportsDataApi.parseTeamDetailInfo(responseString));
            } else if (request.getTag().equals("sports_my_team_sonum")) {
                SportsVerticalLog.info(logTag, "SO successful");
            }
        }
        // Called for every response, including other tags and a null request.
        refreshSucceeded();
    }

    private void processTeamDetailResponse(Object data) {
        SportsVerticalLog.info(logTag, "-->processTeamDetailInfoResponse(), data=" + data);
        // Accepts only a TeamDetailInfoPO with status 0 and a non-null detailInfo; otherwise
        // teamDetail stays as it was.
        if (!(data == null || !(data instanceof TeamDetailInfoPO) || ((TeamDetailInfoPO) data).status != 0 || ((TeamDetailInfoPO) data).detailInfo == null)) {
            this.teamDetail = ((TeamDetailInfoPO) data).detailInfo;
            if (this.teamDetail.futureMatch != null) {
                // Puts the new future match into the MatchInfoPool singleton.
                cacheFutureMatch(this.teamDetail);
            }
            if (this.teamDetail.share != null) {
                SportsUtil.preloadShareIcon(this.teamDetail.share.getPic(), this);
            }
            SupportInfoCache.getInstance().syncTeamSupportInfo(this.teamDetail);
            // Saved after the support sync, so the cached file holds the synced support values.
            saveTeamDetail();
        }
        // Runs on every path, so a rejected response still moves the page out of the loading
        // state.
        updateUI();
    }

    private void cacheFutureMatch(Object data) {
        if (!(this.teamDetail == null || this.teamDetail.futureMatch == null)) {
            MatchInfoPool.getInstance().syncFormerToPool(this.teamDetail.futureMatch);
        }
    }

    @Override
    protected Item getShareItem() {
        if (this.teamDetail == null) {
            return null;
        }
        return this.teamDetail.getShareInfo();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, which keeps every group expanded.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (this.adapter != null) {
            Object child = this.adapter.getChild(groupPosition, childPosition);
            // Only Item children open a target; any other child returns false and the list handles
            // the click itself.
            if (!(child == null || !(child instanceof Item))) {
                SportsUtil.jumpToDispatchClass(this, (Item) child, getFlatChildPosition(groupPosition, childPosition));
                return true;
            }
        }
        return false;
    }

    // Index of the child counted across all preceding groups.
    private int getFlatChildPosition(int groupPosition, int childPosition) {
        // Adds the child counts of all earlier groups. For example, groups with 1 and 3 children
        // and a click on child 1 of group 2 give 1 + 3 + 1 = 5.
        if (this.adapter != null) {
            for (int i = 0; i < groupPosition; i++) {
                childPosition += this.adapter.getChildrenCount(i);
            }
        }
        return childPosition;
    }

    private void reportSupport(int supportType) {
        // String.valueOf turns a null id into the text "null".
        SportsDataApi.sendTeamSupport(String.valueOf(this.catedId), String.valueOf(this.teamId), String.valueOf(supportType), null);
    }

    @Override
    public boolean onSupportClick(int supportType) {
        // Without a detail the click is ignored but still reported as handled.
        if (this.teamDetail != null) {
            if (supportType == 1) {
                // Type 1 increments support and type 2 increments oppose; any other value only
                // records supportType.
                this.teamDetail.support++;
            } else if (supportType == 2) {
                this.teamDetail.oppose++;
            }
            this.teamDetail.supportType = supportType;
            // The order is report, sync the support cache, save to file, then redraw, so the cache
            // and the file both hold the new counts.
            reportSupport(supportType);
            SupportInfoCache.getInstance().syncTeamSupportInfo(this.teamDetail);
            saveTeamDetail();
            refreshListView();
        }
        return true;
    }

    private void saveTeamDetail() {
        if (this.teamDetail != null) {
            saveToCache(this.teamDetail, getCachePath());
        }
    }
}
