/*
 * Drives a schedule list of matches with every group kept expanded. It opens with cached data,
 * then fetches the current page, and extends the list with older pages on a pull down at the top
 * and newer pages on a pull up at the bottom. Subclasses only choose the requests. Every reply
 * comes back through the DLHttpDataResponse callbacks, where its tag picks whether it replaces,
 * prepends to or appends to matchData. requestInFlight, set by beginRequest and cleared by
 * onLoadFinished, blocks the pull triggers while a request is pending. An optional Callback hears
 * each start, finish and data change, and the merged data is written to a file cache after each
 * parsed reply.
 */
package com.tencent.reading.sports.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.MainSportsAdapter;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.utils.widget.LoadingStateView;
import com.tencent.reading.sports.view.DownloadAndOpenKBSView;
import com.tencent.reading.sports.view.PullLoadMoreView;
import com.tencent.reading.sports.view.TouchEventMonitorRelativeLayout;

import java.util.List;

/**
 * This fragment fills every listener role itself: the list's scroll, group and child clicks, the
 * root's touch dispatch and the HTTP replies.
 */
public abstract class BaseScheduleFragment extends SportBaseFragment implements View.OnTouchListener,
        AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, DLHttpDataResponse {

    /**
     * 热门赛事底部分割线
     */
    private View bottomDivider = null;

    /**
     * 下载并打开客户端按钮所在的View
     */
    private DownloadAndOpenKBSView openKbsView = null;

    /**
     * fragment main view
     */
    private View rootView = null;

    /**
     * data
     */
    protected CompetitionMatchList.CompetitionMatchListData matchData;

    /**
     * True from beginRequest until an HTTP callback calls onLoadFinished; while it is true, pull
     * gestures start no new page request.
     */
    protected boolean requestInFlight = false;

    /**
     * Optional listener; every use is null-checked, so a fragment without one still loads and
     * shows data.
     */
    private Callback callback;

    private PullLoadMoreView headerLoadMoreView;

    private PullLoadMoreView footerLoadMoreView;

    /**
     * Match id the first screen should scroll to; when it is unset or not found, getTargetPosition
     * falls back to the date-based index.
     */
    private String targetMid;

    private float touchDownY; // 手指按下的纵坐标

    private float touchDeltaY; // 手指移动时纵坐标的变化量

    /**
     * futureEnd and historyEnd are set when a newer or older page comes back empty while data
     * already existed, and both are cleared by each successful current load.
     */
    private boolean futureEnd = false;

    private boolean historyEnd = false;

    /**
     * Item count from the last onScroll, header and footer included, which isLastItemVisible
     * compares with the last visible position.
     */
    private int totalItemCount;

    /**
     * Built once by loadFromCache and reused by saveMatchData; startBackgroundLoad reads the cache
     * before its first loadData, so the key exists before that request's reply is saved.
     */
    private String cacheKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the host activity's inflater rather than the one passed in.
        LayoutInflater layoutInflater = LayoutInflater.from(getHostActivity());
        if (layoutInflater != null) {
            rootView = layoutInflater.inflate(R.layout.schedule_fragment_layout, container, false);
            // Order matters: views must exist before the adapter and listeners attach, and
            // beginRequest marks a request in flight before the cache read and first network load
            // start on a pool thread, so an early pull gesture cannot start a second request.
            initViews();
            setupAdapter();
            bindListeners();
            beginRequest();
            startBackgroundLoad();
        }
        return rootView;
    }

    private void initViews() {
        loadingView = (LoadingStateView) rootView.findViewById(R.id.loading_view);
        headerLoadMoreView = new PullLoadMoreView(getHostActivity());
        footerLoadMoreView = new PullLoadMoreView(getHostActivity());
        listView = (ExpandableListView) rootView.findViewById(R.id.content_listview);
        // The header and footer take up list positions, which is why getTargetPosition and
        // getFlatPosition add getHeaderViewsCount.
        listView.addHeaderView(headerLoadMoreView);
        listView.addFooterView(footerLoadMoreView);
        listView.setOnScrollListener(this);


        openKbsView = (DownloadAndOpenKBSView) rootView.findViewById(R.id.sport_download_view);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
        if (null != bottomDivider) {
            // A missing divider color is ignored, and the divider keeps its layout background.
            try {
                bottomDivider.setBackgroundColor(getHostActivity().getResources().getColor(R.color.divider));
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    protected void setupAdapter() {
        // An adapter that is already set, for example by a subclass or an earlier onCreateView, is
        // reused and only reattached to the new list.
        if (null == adapter) {
            adapter = new MainSportsAdapter(getHostActivity());
        }
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        listView.setOnScrollListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        // Retry after an error goes straight to the network through loadData, skipping the cache,
        // and marks the request in flight first.
        loadingView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                beginRequest();
                loadData();
            }
        });

        // The root layout reports dispatched touches to onTouch, so swipe distance is measured
        // even when the list consumes the events.
        if (null != rootView && rootView instanceof TouchEventMonitorRelativeLayout) {
            ((TouchEventMonitorRelativeLayout) rootView).setDispatchTouchEventListener(this);
        }

        if (null != openKbsView) {
            openKbsView.setOpenQQSportsListener(new DownloadAndOpenKBSView.OpenQQSportsListener() {
                @Override
                public void onOpenQQSports() {
                    openSportsClient();
                }
            });
        }
    }

    protected void openSportsClient() {
        SportsUtil.openSportsApp(getHostActivity(), 104, null);
    }

    /**
     * 更新Resume后updateState
     */
    @Override
    public void onResume() {
        // The load-more views and the download view refresh their look on every resume, after the
        // superclass has queued its background refill.
        super.onResume();
        if (null != headerLoadMoreView) {
            headerLoadMoreView.updateBackground();
        }

        if (null != footerLoadMoreView) {
            footerLoadMoreView.updateBackground();
        }

        if (openKbsView != null) {
            openKbsView.updateState();
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String rsp) {
        SportsVerticalLog.info("BaseScheduleFragment", "IN onHttpRecvOK");
        // A reply that fails to parse, or that arrives without a request, merges nothing but still
        // ends the request as a success.
        CompetitionMatchList matchList = SportsDataApi.parseCompetitionMatchList(rsp);
        if (request != null && matchList != null) {
            // The request tag set by the subclass decides the merge: cur replaces the data, per
            // prepends older matches and next appends newer ones; an unknown tag merges nothing.
            if ("sports_hot_schedule_cur".equals(request.getTag())) {
                onCurDataReceived(matchList);
            } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                onPrevDataReceived(matchList);
            } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                onNextDataReceived(matchList);
            }
            // The whole merged matchData is saved after each parsed reply, not just the new page.
            saveMatchData(matchData);
        }
        onLoadFinished(true);
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode retCode, String errMsg) {
        SportsVerticalLog.warn("BaseScheduleFragment", " -->onHttpRecvError() retCode=" + retCode + ", msg=" + errMsg);
        if (request != null) {
            // A failed current load shows the error view only when nothing is on screen; otherwise
            // the stale list stays visible.
            if ("sports_hot_schedule_cur".equals(request.getTag())) {
                if (isAdapterEmpty()) {
                    showError();
                } else {
                    showContent();
                }
            } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                // A failed page request ends that end's loading indicator with false, the same
                // value a non-empty page would pass.
                headerLoadMoreView.setLoadComplete(false);
            } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                footerLoadMoreView.setLoadComplete(false);
            }
        }
        onLoadFinished(false);
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        SportsVerticalLog.info("BaseScheduleFragment", "IN onHttpRecvCancelled");
        // A cancelled request shows the error view only when the list has no groups, and it always
        // clears requestInFlight.
        if (isAdapterEmpty()) {
            showError();
        }
        onLoadFinished(false);
    }

    /**
     * 展开所有的group
     */
    @Override
    protected void expandAllGroups() {
        // Expands through the list's own adapter rather than the base class's, so every group is
        // open and each child row takes a flat position.
        if (null != listView) {
            ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
            if (null != listAdapter) {
                int groupCount = listAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    listView.expandGroup(i);
                }
            }
        }
    }

    /**
     * 第一次获取数据成功， 跳转到指定的位置
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    protected void onCurDataReceived(Object data) {
        if (data != null && data instanceof CompetitionMatchList) {
            SportsVerticalLog.info("BaseScheduleFragment", "onCurDataReceived ...");
            CompetitionMatchList matchList = (CompetitionMatchList) data;
            // Only a zero code with data replaces matchData; any other code shows the error view,
            // even if older content exists.
            if (matchList.getCode() == 0 && null != matchList.getData()) {
                matchData = matchList.getData();
                notifyDataChanged();
                refreshList();
                // Scrolls to the target match once refreshList has put the new rows into the
                // adapter.
                listView.setSelection(getTargetPosition());
                historyEnd = false;
                futureEnd = false;
            } else {
                showError();
            }
        }
    }

    private int getTargetPosition() {
        // Falls back from the target match to the date-based index and then to 0; for example, mid
        // not found, date index 5 and one header view give position 6.
        int position = matchData.getMatchIndexAccordingMid(targetMid);
        if (position < 0) {
            position = matchData.getMatchIndexAccordingDate();
        }
        if (position < 0) {
            position = 0;
        }
        if (null != listView) {
            position += listView.getHeaderViewsCount();
        }
        return position;
    }

    /**
     * pull down：加载往期数据，并且加载完成之后跳转到指定的位置
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    protected void onPrevDataReceived(Object data) {
        if (data != null && data instanceof CompetitionMatchList) {
            SportsVerticalLog.info("BaseScheduleFragment", "onPrevDataReceive");
            CompetitionMatchList matchList = (CompetitionMatchList) data;
            if (null != matchList && null != matchList.getData()) {
                CompetitionMatchList.CompetitionMatchListData matchListData = matchList.getData();
                // With no data yet, the page becomes the whole list and historyEnd is left
                // unchanged.
                if (null == matchData) {
                    matchData = matchListData;
                } else {
                    matchData.prependData(matchListData);
                    if (matchList.isDataEmpty()) {
                        historyEnd = true;
                    }
                }
                refreshList();

                // The groups from the new page now sit first, so the flat position after them is
                // the row that was on top before the merge.
                int position = getFlatPosition(matchListData.getGrpCount());
                int rollBackH = 0;
                if (null != headerLoadMoreView) {
                    rollBackH = headerLoadMoreView.getViewHeight();
                }
                if (null != listView) {
                    // Placing that row the header's height below the top keeps it where it was,
                    // instead of jumping to the new oldest match.
                    listView.setSelectionFromTop(position, rollBackH);
                }
                if (null != headerLoadMoreView) {
                    headerLoadMoreView.setLoadComplete(matchList.isDataEmpty());
                }
            }
        }
    }

    /**
     * pull up：加载后续数据
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    protected void onNextDataReceived(Object data) {
        if (data != null && data instanceof CompetitionMatchList) {
            SportsVerticalLog.info("BaseScheduleFragment", "onNextDataReceived ");
            CompetitionMatchList matchList = (CompetitionMatchList) data;
            if (null != matchList.getData()) {
                // Same rule as for older pages: with no existing data the page is taken whole and
                // futureEnd is not set.
                if (null == matchData) {
                    matchData = matchList.getData();
                } else {
                    matchData.appendData(matchList.getData());
                    if (matchList.isDataEmpty()) {
                        futureEnd = true;
                    }
                }
                refreshList();
                footerLoadMoreView.setLoadComplete(matchList.isDataEmpty());
            }
        }
    }

    /**
     * 刷新列表界面
     */
    private void refreshList() {
        // Every change to matchData ends here: it pushes the groups to the adapter, reopens every
        // group and shows the content, or shows the empty view when there is no adapter or no
        // matches.
        if (adapter != null && !matchData.isDataEmpty()) {
            adapter.setData(matchData.getMatchListGroup());
            adapter.notifyDataSetChanged();
            expandAllGroups();
            showContent();
        } else {
            showEmpty();
        }
    }

    /**
     * Counts one row per group plus its children, which holds because every group is expanded; for
     * example, groups with 3 and 2 children and one header give 1+3+1+2+1 = 8 for group 2. Without
     * an adapter it returns 0 and skips the header offset.
     */
    private int getFlatPosition(int groupPosition) {
        int position = 0;
        if (null == adapter) {
            return position;
        }
        for (int i = 0; i < groupPosition; i++) {
            position++;
            position += adapter.getChildrenCount(i);
        }
        position += listView.getHeaderViewsCount();
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Records where each gesture starts and its latest vertical distance: downward swipes give
        // positive deltas, upward ones negative.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchDeltaY = event.getY() - touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchDeltaY = event.getY() - touchDownY;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Checked only when scrolling settles. The bottom in view plus a swipe up beyond 20dp
            // loads newer matches; otherwise the top in view plus a swipe down beyond 20dp loads
            // older ones. If dpToPx(20) gives 40, a delta of -50 passes the bottom test.
            if (null != footerLoadMoreView && !footerLoadMoreView.isLoading() && isLastItemVisible() && touchDeltaY < DisplayUtil.dpToPx(20) * -1) {
                triggerLoadMoreFuture();
            } else if (null != headerLoadMoreView && !headerLoadMoreView.isLoading() && isListAtTop() && touchDeltaY > DisplayUtil.dpToPx(20)) {
                triggerLoadMoreHistory();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    private void triggerLoadMoreHistory() {
        SportsVerticalLog.info("BaseScheduleFragment", "-->triggerLoadMoreHistoryData(), mIsNetRequestOnTheWay=" + requestInFlight);
        // Skipped while any request is pending; the header spinner starts before the flag is set
        // and the request is sent.
        if (!requestInFlight) {
            headerLoadMoreView.showLoading();
            beginRequest();
            loadHistory();
        }
    }

    private void triggerLoadMoreFuture() {
        SportsVerticalLog.info("BaseScheduleFragment", "-->triggerLoadMoreFutureData(), mIsNetRequestOnTheWay=" + requestInFlight);
        if (!requestInFlight) {
            footerLoadMoreView.showLoading();
            listView.setSelection(listView.getBottom());
            beginRequest();
            loadFuture();
        }
    }

    private boolean isListAtTop() {
        SportsVerticalLog.info("BaseScheduleFragment", "isListViewAtTop ");
        // At top means the header at position 0 is the first visible row and its top edge sits
        // exactly at the list's top.
        if (listView != null && listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null
                && listView.getChildAt(0).getTop() == 0) {
            return true;
        }
        return false;
    }

    private boolean isLastItemVisible() {
        // The last index is the footer, since totalItemCount counts it.
        if (listView != null && listView.getLastVisiblePosition() == totalItemCount - 1) {
            return true;
        }
        return false;
    }

    @Override
    protected abstract void loadData();

    protected abstract String getScheduleType();

    @Override
    protected Object loadFromCache() {
        // The key is derived once from CACHE_PATH and the subclass's schedule type, with colons
        // turned into underscores.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = ConstantsCopy.CACHE_PATH + "sports_" + getScheduleType();
            if (cacheKey != null) {
                cacheKey = cacheKey.replaceAll(":", "_");
            }
        }
        // Runs on a pool thread from startBackgroundLoad; the result reaches onCacheLoaded through
        // the base class handler.
        return FileObjectStore.readObject(cacheKey);
    }

    @Override
    protected void onCacheLoaded(Object cacheObject) {
        // Cached data is shown only when it is a non-empty CompetitionMatchListData, and its match
        // infos are filled from MatchInfoPool before display.
        if (cacheObject instanceof CompetitionMatchList.CompetitionMatchListData) {
            matchData = (CompetitionMatchList.CompetitionMatchListData) cacheObject;
            if (null != matchData && !matchData.isDataEmpty()) {
                retainMatchInfos(matchData);
                notifyDataChanged();
                refreshList();
                listView.setSelection(getTargetPosition());
            }
        }
    }

    protected void saveMatchData(final CompetitionMatchList.CompetitionMatchListData matchData) {
        if (matchData != null) {
            // The write runs on another thread; releaseMatchInfos then passes each match info to
            // MatchInfoPool.updateInPool.
            saveCache(matchData, cacheKey);
            releaseMatchInfos(matchData);
        }
    }

    @Override
    protected Object prepareData() {
        // A non-null result, here Boolean true, is what makes BackgroundLoadTask post onSyncDone;
        // without data the base returns null and no redraw is posted.
        if (null != matchData) {
            retainMatchInfos(matchData);
            return true;
        } else {
            return super.prepareData();
        }
    }

    @Override
    protected void onSyncDone(Object ret) {
        // Tells the callback and redraws the rows whose match infos were just refilled.
        notifyDataChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes every match info to MatchInfoPool.updateInPool, then clears the list returned by
     * getAllMatchList.
     */
    private void releaseMatchInfos(CompetitionMatchList.CompetitionMatchListData data) {
        if (data != null) {
            List<CompetitionMatchList.ScheduleMatchItem> scheduleMatchItems = data.getAllMatchList();
            if (scheduleMatchItems != null && scheduleMatchItems.size() > 0) {
                for (CompetitionMatchList.ScheduleMatchItem scheduleMatchItem : scheduleMatchItems) {
                    MatchInfoPool.getInstance().updateInPool(scheduleMatchItem.getMatchInfo(), false);
                }
                scheduleMatchItems.clear();
            }
        }
    }

    /**
     * Mirror of releaseMatchInfos: each match info is filled from MatchInfoPool, then the list
     * from getAllMatchList is cleared.
     */
    private void retainMatchInfos(CompetitionMatchList.CompetitionMatchListData data) {
        if (data != null) {
            List<CompetitionMatchList.ScheduleMatchItem> scheduleMatchItems = data.getAllMatchList();
            if (scheduleMatchItems != null && scheduleMatchItems.size() > 0) {
                for (CompetitionMatchList.ScheduleMatchItem scheduleMatchItem : scheduleMatchItems) {
                    MatchInfoPool.getInstance().fillFromPool(scheduleMatchItem.getMatchInfo(), false);
                }
                scheduleMatchItems.clear();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming the click stops ExpandableListView from collapsing a group, which
        // getFlatPosition's row count relies on.
        return true; // 返回true - group不可以点击
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A match with an H5 URL opens that page, titled with the match title or an empty string;
        // otherwise a match with info opens its detail page by mid; anything else is left
        // unhandled.
        if (adapter != null) {
            Object child = adapter.getChild(groupPosition, childPosition);
            if (child != null && child instanceof CompetitionMatchList.ScheduleMatchItem) {
                MatchInfo matchInfo = ((CompetitionMatchList.ScheduleMatchItem) child).getMatchInfo();
                String url = ((CompetitionMatchList.ScheduleMatchItem) child).getH5Url();
                if (!TextUtils.isEmpty(url)) {
                    SportsUtil.openSpecialWebView(getHostActivity(), url, (matchInfo == null ? "" : matchInfo.getMatchTitle()));
                    return true; // 返回true, 完成事件处理不必冒泡
                }
                if (matchInfo != null) {
                    SportsUtil.jumpToMatchDetailPage(getHostActivity(), matchInfo.getMid());
                    return true;
                }
            }
        }
        return false;
    }

    public void beginRequest() {
        // Must precede each request, so the pull triggers stay blocked until the reply's
        // onLoadFinished.
        requestInFlight = true;
        if (null != callback) {
            callback.onRequestStart();
        }
    }

    private void onLoadFinished(boolean success) {
        requestInFlight = false;
        if (null != callback) {
            callback.onLoadFinished(success);
        }
    }

    public void notifyDataChanged() {
        if (null != callback) {
            // Passes the current matchData, which may be null before any load.
            callback.onMatchDataChanged(matchData);
        }
    }

    public void setTargetMid(String targetMid) {
        this.targetMid = targetMid;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected abstract void loadHistory();

    protected abstract void loadFuture();

    /**
     * Lets the hosting code follow loading: onRequestStart at each beginRequest, onLoadFinished
     * after every reply, error or cancel, and onMatchDataChanged after a current or cached load
     * and after each background refill.
     */
    public interface Callback {

        void onMatchDataChanged(CompetitionMatchList.CompetitionMatchListData matchData);

        void onLoadFinished(boolean success);

        void onRequestStart();

    }
}
