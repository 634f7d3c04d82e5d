/*
 * Shows one player's detail page as an expandable list. It takes the player id, category id and
 * name from the launching intent and shows a cached PlayerInfo first if one exists. It then
 * requests fresh data and feeds it to the same list. Both the cached object (onCacheLoaded) and
 * the parsed response (processPlayerDetailInfoResponse) set the shared playerInfo field and call
 * updateUI, which rebuilds dataList and pushes it to the adapter. Support clicks change
 * playerInfo's counters in place, report the vote, save it and redraw from the existing groups.
 */
package com.tencent.reading.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.exportView.DLNetTipsBar;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.SportTypeAdapter;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.ListGroup;
import com.tencent.reading.sports.data.SelectableText;
import com.tencent.reading.sports.data.SingleItemGroup;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.data.playerdetail.PlayerDetailNewsGroup;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.utils.SupportInfoCache;
import com.tencent.reading.sports.utils.widget.LoadingStateView;
import com.tencent.reading.sports.view.SportsSupportBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailActivity extends SportBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SportsSupportBarLayout.OnSupportClickListener {

    private static final String TAG = PlayerDetailActivity.class.getSimpleName();

    private String playerId = null;

    private String catedId = null;

    private String playerName = null;

    /**
     * Stays null until the cache or a valid network response supplies it; buildDataList does
     * nothing while it is null.
     */
    private PlayerInfoPO.PlayerInfo playerInfo = null;

    /**
     * The same list instance is handed to the adapter in initAdapter and is cleared and refilled
     * on each rebuild rather than replaced.
     */
    private List<ExpandableGroup> dataList = null;

    /**
     * The group objects are created on first build and reused afterwards, so titles set at
     * creation persist across later rebuilds.
     */
    private SingleItemGroup playerInfoGroup = null;

    private SingleItemGroup statsGroup = null;

    // 场均表现

    private ListGroup paramGroup = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SportsVerticalLog.info(TAG, "onCreateTag");

        // Must run before initAdapter, which passes catedId to the adapter; the false return for a
        // missing intent is ignored and the ids stay null.
        parseIntent();

        // The layout is shared with the team detail page, so the view ids looked up in initViews
        // come from it.
        setContentView(R.layout.activity_sport_team_detail);

        // View fields inherited from SportBaseActivity must be assigned here before initAdapter
        // and bindListeners dereference listView and loadingView.
        initViews();

        initAdapter();

        bindListeners();

        // Hides the list until cached or network data calls showContent or showError.
        showLoading();

        loadInitialData();

    }

    protected boolean parseIntent() {

        Intent intent = getIntent();

        if (intent == null) {

            return false;

        } else {

            playerId = intent.getStringExtra("playerId");

            catedId = intent.getStringExtra("catedId");

            playerName = intent.getStringExtra("playerName");

        }

        return true;

    }

    protected void initViews() {

        listView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);

        listView.initView(true);

        shareButton = findViewById(R.id.title_btn_share);

        loadingView = (LoadingStateView) findViewById(R.id.loading_view);

        netTipsBar = (DLNetTipsBar) findViewById(R.id.nettips_bar);

        netTipsBar.setCanChangeTipText(true);

        backButton = (ImageView) findViewById(R.id.title_btn_back);

    }

    protected void initAdapter() {

        adapter = new SportTypeAdapter(this, catedId);

        listView.setAdapter(adapter);

        if (dataList == null) dataList = new ArrayList<ExpandableGroup>();

        adapter.setData(dataList);

    }

    protected void bindListeners() {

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

                // Retry from the error view shows the spinner again and repeats the request
                // without re-reading the cache.
                showLoading();

                requestData();

            }

        });

        bindShareButton();

    }

    @Override

    protected Object loadCachedData() {

        // Called from loadInitialData on a pool thread, so this file read happens off the UI
        // thread.
        return FileObjectStore.readObject(cacheKey());

    }

    @Override

    protected void onCacheLoaded(Object cached) {

        // The playerInfo == null check drops the cache if a network response was already applied,
        // so older cached data never overwrites fresher data.
        if (cached != null && cached instanceof PlayerInfoPO.PlayerInfo && playerInfo == null) {

            playerInfo = (PlayerInfoPO.PlayerInfo) cached;

            SupportInfoCache.getInstance().syncPlayerSupportInfo(playerInfo);

            updateUI();

        }

    }

    private void persistPlayerInfo() {

        if (playerInfo != null) {

            // The write is asynchronous; the key combines category and player id, so each player
            // in each sport has its own cache file.
            saveToCache(playerInfo, cacheKey());

        }

    }

    protected void updateUI() {

        SportsVerticalLog.info(TAG, "-->updateUI()");

        buildDataList();

        refreshList();

    }

    private void refreshList() {

        // If playerInfo is null, buildDataList leaves dataList untouched. A failed response after
        // cached data was shown therefore keeps that content, and the error view appears only when
        // nothing was ever built.
        if (dataList != null && !dataList.isEmpty()) {

            adapter.setData(dataList);

            adapter.notifyDataSetChanged();

            showContent();

            expandAllGroups();

        } else {

            showError();

        }

    }

    /**
     * Group order is player info, season stats table, per-match params, a button-text row (only if
     * either stats group was added), tags, then each news group.
     */
    private void buildDataList() {

        if (playerInfo != null) {

            // The category is stamped onto the player object before it is handed to the groups.
            playerInfo.setCateId(catedId);

            if (dataList == null)

                dataList = new ArrayList<ExpandableGroup>();

            else dataList.clear();

            boolean hasStats = false;

            // 球员信息

            if (playerInfoGroup == null) {

                playerInfoGroup = new SingleItemGroup(playerInfo, 1, 0);

            } else playerInfoGroup.setItem(playerInfo);

            dataList.add(playerInfoGroup);

            // [ start ] - 数据

            String[][] table = buildStatsTable();

            if (table != null) {

                if (statsGroup == null) {

                    // The title is chosen only when the group is first created: sport type 2 uses
                    // the basketball title, anything else the football one.
                    statsGroup = new SingleItemGroup(table, 3, 1);

                    String title = SportsUtil.parseSportType(catedId) == 2 ? getString(R.string.player_stat_basket_title)

                            : getString(R.string.player_stat_foot_title);

                    statsGroup.setGroupTitle(title);

                } else statsGroup.setItem(table);

                dataList.add(statsGroup);

                hasStats = true;

            }

            // [ end ] - 数据

            // [ start ] - 场均表现

            if (SportsUtil.parseSportType(catedId) == 1 &&

                    playerInfo.getParam() != null && playerInfo.getParam().size() > 0) {

                // Per-match params appear only when parseSportType returns 1 and the param list is
                // non-empty.
                if (paramGroup == null) {

                    paramGroup = new ListGroup(playerInfo.getParam(), 2, 1);

                    paramGroup.setGroupTitle(getString(R.string.player_stat_title_per_match));

                } else paramGroup.setItems(playerInfo.getParam());

                dataList.add(paramGroup);

                hasStats = true;

            }

            // [ end ] - 场均表现

            // 有数据时在底部加上按钮文字

            if (hasStats) {

                // A new text group is built on each rebuild, and its text is read from playerInfo
                // at display time.
                dataList.add(buildInfoGroup());

            }

            // [ start ] - 相关话题

            if (playerInfo.getTags() != null && playerInfo.getTags().size() > 0) {

                dataList.add(new SingleItemGroup(playerInfo.getTags(), 4, 0));

            }

            // [ end ] - 相关话题

            // [ start ] - 相关新闻

            if (playerInfo.getNews() != null && playerInfo.getNews().length > 0) {

                // News groups are appended as top-level groups themselves. putCommentNumIntoItem
                // runs again on every rebuild, including rebuilds from cache.
                PlayerDetailNewsGroup[] allNews = playerInfo.getNews();

                for (PlayerDetailNewsGroup item : allNews) {

                    item.putCommentNumIntoItem();

                    dataList.add(item);

                }

            }

            // [ end ] - 相关新闻

        }

    }

    // [ start ] - 球员数据表

    private String[][] buildStatsTable() {

        // Builds the header row followed by the value rows. With a 5-column header and 2 value
        // rows, the result has 3 rows, with the header at row 0. The rows are the same array
        // references as in the match object.
        String[][] table = null;

        if (playerInfo != null) {

            PlayerInfoPO.MatchStats match = playerInfo.getSeasonParam();

            if (match == null || "".equals(match)) return null;

            String values[][] = match.getValues();

            String header[] = match.getHeader();

            // With no value rows the result is null even when a header exists, so no stats group
            // is shown.
            if (values != null) {

                int len = values.length;

                int row = 0;

                if (header != null) {

                    table = new String[len + 1][];

                    table[row] = header;

                    row++;

                } else table = new String[len][];

                // 后面就是有值得行

                for (int i = 0; i < len; i++, row++) {

                    table[row] = values[i];

                }

                String title = SportsUtil.parseSportType(catedId) == 2 ? getString(R.string.player_stat_basket_title)

                        : getString(R.string.player_stat_foot_title);

            }

        }

        return table;

    }

    /**
     * Wraps the player's button string as a non-selectable row; it returns null text when
     * playerInfo is null at display time.
     */
    private SingleItemGroup buildInfoGroup() {

        SelectableText text = new SelectableText() {

            @Override

            public boolean isSelectable() {

                return false;

            }

            @Override

            public String getPrimaryText() {

                return playerInfo != null ? playerInfo.getButton() : null;

            }

            @Override

            public String getSecondaryText() {

                return null;

            }

            @Override

            public int getType() {

                return 0;

            }

        };

        return new SingleItemGroup(text, 9, 0);

    }

    // [ end ] - 球员数据表

    // 请求数据

    @Override

    protected void requestData() {

        // The tag string here must match the one checked in onHttpRecvOK, or the response is
        // ignored.
        SportsDataApi.requestPlayerDetail(playerId, catedId, "sports_player_detail", this);

    }

    private String cacheKey() {

        return ConstantsCopy.CACHE_PATH + "player_" + catedId + "_" + playerId;

    }

    @Override

    public void onHttpRecvOK(DLHttpDataRequest httpReq, String rspData) {

        // Only responses carrying this request's tag are parsed, but the pull-to-refresh state is
        // ended for every successful reply.
        if (httpReq != null) {

            String tag = httpReq.getTag();

            if (tag.equals("sports_player_detail")) {

                processPlayerDetailInfoResponse(SportsDataApi.parsePlayerDetailInfo(rspData));

            }

        }

        refreshSucceeded();

    }

    // 解析回报的球员信息

    private void processPlayerDetailInfoResponse(Object res) {

        SportsVerticalLog.info(TAG, "-->processPlayerDetailInfoResponse(), data=" + res);

        if (res != null && res instanceof PlayerInfoPO) {

            PlayerInfoPO playerInfoPO = (PlayerInfoPO) res;

            // Only a zero ret with a non-null player is accepted; otherwise playerInfo keeps its
            // previous (possibly cached) value.
            if (playerInfoPO.getRet() == 0 && playerInfoPO.getPlayerInfo() != null) {

                playerInfo = playerInfoPO.getPlayerInfo();

                if (null != playerInfo.getShare()) {

                    SportsUtil.preloadShareIcon(playerInfo.getShare().getPic(), this);

                }

                SupportInfoCache.getInstance().syncPlayerSupportInfo(playerInfo);

                // Saved after syncing with SupportInfoCache, so the cache file holds the synced
                // support state.
                persistPlayerInfo();

            }

        }

        // Runs even when parsing failed, so a first-load failure with no cache ends in the error
        // view.
        updateUI();

    }

    @Override

    protected Item getShareItem() {

        // Falls back to the base class, which returns null.
        return playerInfo != null ? playerInfo.getShareInfo() : super.getShareItem();

    }

    // 点击子项

    @Override

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        if (adapter != null) {

            Object child = adapter.getChild(groupPosition, childPosition);

            // Only Item children open a page and consume the click; other rows return false and
            // get default handling.
            if (child != null && child instanceof Item) {

                Item item = (Item) child;

                SportsUtil.jumpToDispatchClass(this, item, flatChildIndex(groupPosition, childPosition));

                return true;

            }

        }

        return false;

    }

    // 层级的 child index 到平级的 child index

    private int flatChildIndex(int groupIndex, int childIndex) {

        // Converts a group/child position to a running index across all groups. If groups 0 and 1
        // have 1 and 3 children, child 2 of group 2 gives 2 + 1 + 3 = 6.
        if (adapter != null) {

            for (int i = 0; i < groupIndex; i++) {

                childIndex = childIndex + adapter.getChildrenCount(i);

            }

        }

        return childIndex;

    }

    @Override

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning false leaves group clicks to the list's default handling.
        return false;

    }

    @Override

    public boolean onSupportClick(int support) {

        SportsVerticalLog.info(TAG, "-->onTeamSupported(), supportStatus=" + support);

        if (playerInfo != null) {

            // The count is updated locally before the report is sent: 1 adds a support, 2 adds an
            // oppose, and any other value only records the support type.
            if (support == 1) {

                playerInfo.setSupport(playerInfo.getSupport() + 1);

            } else if (support == 2) {

                playerInfo.setOppose(playerInfo.getOppose() + 1);

            }

            playerInfo.setSupportType(support);

            reportSupport(support);

            SupportInfoCache.getInstance().syncPlayerSupportInfo(playerInfo);

            persistPlayerInfo();

            // refreshList reuses the existing groups; they hold this same playerInfo object, so
            // the new counts show without a rebuild.
            refreshList();

        }

        return false;

    }

    // 上报支持/反对

    private void reportSupport(int support) {

        // The report is sent with a null callback, so its result is not observed here.
        SportsDataApi.sendPlayerSupport(String.valueOf(catedId), String.valueOf(playerId), String.valueOf(support), null);

    }

}
