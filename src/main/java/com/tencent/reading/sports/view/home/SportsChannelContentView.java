/*
 * Backs a channel list cell with a sports match header. onViewCreate builds the header, starts a
 * background read of the cached column, and rebinds the header from cachedColumn. onRefresh
 * requests fresh data with this object as the listener. onHttpRecvOK parses the reply on a worker
 * thread, writes it to the cache file, then on the UI thread replaces cachedColumn and calls
 * refreshHeader. refreshHeader is the one path from data to the header, and it also tells
 * mCallback that the cell changed.
 */
package com.tencent.reading.sports.view.home;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.data.home.HomeHotMatchColumnPO;

import java.util.List;

public class SportsChannelContentView extends DLChannelContentView implements DLHttpDataResponse {
    private static final String logTag = SportsChannelContentView.class.getSimpleName();
    /**
     * Latest column shown in the header. It is set either by the cache load or by a network reply,
     * and it is read only by refreshHeader.
     */
    private HomeHotMatchColumnPO cachedColumn = null;
    private SportsHeaderView headerView = null;
    private List<HomeHotMatchColumnPO.HomeHotMatchInfo> matches = null;

    public SportsChannelContentView(Context context) {
        super(context);
    }

    public void onViewCreate() {
        SportsLogger.log(logTag, "createChannelSelfView");
        // The header is built only once per view lifetime. Each call rebinds from cachedColumn.
        // onViewDestroy nulls headerView, so the next create builds a new one for the same column.
        if (this.headerView == null && this.mContext != null) {
            // Both branches build the same header; for any channel other than these two it is
            // built but hidden with GONE.
            if ("kb_news_sports".equals(this.mChannel) || "kb_news_nba".equals(this.mChannel)) {
                this.headerView = new SportsHeaderView(this.mContext, this.mArticleType, this.mChannel, this);
            } else {
                this.headerView = new SportsHeaderView(this.mContext, this.mArticleType, this.mChannel, this);
                this.headerView.setVisibility(View.GONE);
            }
            // A height of 0 keeps the cell collapsed until a drawn match view calls expandLayout
            // on the header, which switches the height to WRAP_CONTENT.
            this.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            loadCachedData();
        }
        refreshHeader();
    }

    /**
     * Returns null before the first onViewCreate and after onViewDestroy.
     */
    public View getVerticalCellView() {
        SportsLogger.log(logTag, "getChannelSelfView");
        return this.headerView;
    }

    private void loadCachedData() {
        // The disk read runs off the UI thread; only the header refresh is posted back to it.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                Object cached = SportsChannelContentView.this.readCachedData();
                // A network reply may have set cachedColumn while the file was being read; in that
                // case the older cached copy is dropped.
                if (SportsChannelContentView.this.cachedColumn == null) {
                    if (cached == null || !(cached instanceof HomeHotMatchColumnPO)) {
                        SportsLogger.log(SportsChannelContentView.logTag, "No cache, no data, try to load from net");
                        return;
                    }
                    SportsChannelContentView.this.cachedColumn = (HomeHotMatchColumnPO) cached;
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            SportsChannelContentView.this.refreshHeader();
                        }
                    });
                }
            }
        });
    }

    /**
     * Article type 1201 maps to sports/home_hotmatch and 1801 to sports/nba_home_hotmatch under
     * CACHE_PATH; any other type gives null.
     */
    private String cacheFileName() {
        if ("1201".equalsIgnoreCase(this.mArticleType)) {
            return ConstantsCopy.CACHE_PATH + "sports/home_hotmatch";
        }
        if ("1801".equalsIgnoreCase(this.mArticleType)) {
            return ConstantsCopy.CACHE_PATH + "sports/nba_home_hotmatch";
        }
        return null;
    }

    private Object readCachedData() {
        String cacheFileName = cacheFileName();
        Object readObject = FileObjectStore.readObject(cacheFileName);
        SportsLogger.log(logTag, "-->obtainLocalData(), cacheFileName=" + cacheFileName + ", cachedCommObj=" + readObject);
        return readObject;
    }

    @Override
    public void onHttpRecvOK(final DLHttpDataRequest request, final String result) {
        SportsLogger.log(logTag, "onHttpRecvOK, result:" + result);
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                if (result != null && request != null) {
                    // Parsing and the cache write run on the worker thread.
                    final Object cellData = SportsDataApi.parseHomeCellData(result, request.getTag());
                    if (cellData != null) {
                        // The parsed object is stored whatever its type, but only a
                        // HomeHotMatchColumnPO reaches the header below.
                        FileObjectStore.writeObject(cellData, SportsChannelContentView.this.cacheFileName());
                        DLPluginHelper.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cellData instanceof HomeHotMatchColumnPO) {
                                    // Setting this on the UI thread before a pending cache read
                                    // finishes makes that read skip its older data.
                                    SportsChannelContentView.this.cachedColumn = (HomeHotMatchColumnPO) cellData;
                                    SportsChannelContentView.this.refreshHeader();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String message) {
        SportsLogger.log(logTag, "onHttpRecvError, s:" + message + " | dlHttpCode:" + code.toString());
        if (this.mCallback != null) {
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        SportsLogger.log(logTag, "onHttpRecvCancelled");
    }

    private void refreshHeader() {
        // Both the column and its match list must be non-null; otherwise the header keeps whatever
        // it showed last.
        if (this.cachedColumn != null && this.cachedColumn.getMatchList() != null) {
            this.matches = this.cachedColumn.getMatchList();
            if (this.headerView != null) {
                if (this.headerView instanceof SportsHeaderView) {
                    this.headerView.bindMatches(this.matches);
                }
                // The callback fires only when a header exists, so the host re-reads the cell
                // after the matches are bound.
                if (this.mCallback != null) {
                    this.mCallback.onDataSetChange();
                }
            }
        }
    }

    public void onRefresh() {
        SportsLogger.log(logTag, "-->onRefresh()");
        // Results come back through onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled on this
        // object.
        SportsDataApi.requestHomeCellData(this, this.mArticleType);
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        if (this.headerView != null) {
            // The header's vs drawn view is released before the header reference is dropped.
            this.headerView.releaseVsView();
        }
        this.headerView = null;
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
    }

    @Override
    public void onViewPause() {
        super.onViewPause();
    }
}
