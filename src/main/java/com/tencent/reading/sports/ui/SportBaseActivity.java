/*
 * Base activity for sports pages that shares lifecycle, caching, loading-state and share handling.
 * onCreate creates the message handler and an AutoRefreshTimer and bumps a static count of pool
 * users; onResume starts the timer and syncs pool data; onDestroy stops the timer, clears the
 * shared match pool when the count reaches zero and fires registered lifecycle callbacks.
 * loadInitialData reads the subclass cache on a pool thread, posts it to the UI thread through
 * ActivityHandler (message 1 calls onCacheLoaded), then calls requestData. HTTP errors show the
 * error view only when the list is empty. Subclasses assign the view fields and override the hook
 * methods.
 */
package com.tencent.reading.sports.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.dynamicload.exportView.DLNetTipsBar;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.SportsBaseAdapter;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.data.SportTag;
import com.tencent.reading.sports.utils.AutoRefreshTimer;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import com.tencent.reading.sports.utils.widget.LoadingStateView;
import com.tencent.reading.sports.view.TagListHolder;
import com.tencent.reading.sports.view.TitleBar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")

public abstract class SportBaseActivity extends DLBasePluginFragmentActivity

        implements View.OnClickListener, DLHttpDataResponse, ILifeCycleCallbackEntry,

        AutoRefreshTimer.AutoRefreshCallback, TitleBar.OnBackPressListener, TagListHolder.OnTagClickListener {

    private static final String TAG = SportBaseActivity.class.getSimpleName();

    // [ start ] - 数据池相关

    // 使用数据池的界面数，降到 0 时清空数据池

    protected static int matchPoolRefCount = 0;

    /**
     * Every use is null-checked, so a subclass without a loading view still works.
     */
    protected LoadingStateView loadingView;

    protected TitleBar titleBar;

    protected ImageView backButton;

    /**
     * Read in onCreate, onResume and onDestroy; it must keep the same value across that span or
     * the shared count goes out of step.
     */
    protected boolean usePool = true;

    // [ start ] - 数据

    protected SportsBaseAdapter adapter = null;

    /**
     * A subclass may use this pull-to-refresh view, the plain expandableListView, or both; the
     * show and expand helpers handle each one that is set.
     */
    protected DLPullRefreshIphoneTreeView listView = null;

    protected ExpandableListView expandableListView = null;

    protected View shareButton = null;

    protected DLNetTipsBar netTipsBar = null;

    /**
     * Created in onCreate; loadInitialData posts to it, so it must be called after super.onCreate.
     */
    protected ActivityHandler handler = null;

    /**
     * Set on each ACTION_DOWN in dispatchTouchEvent.
     */
    protected float touchX = 0f;

    protected float touchY = 0f;

    // [ end ] - 数据

    // [ start ] - 拉取数据池

    protected AutoRefreshTimer poolSync = null;

    /**
     * True between onResume and onPause.
     */
    protected boolean resumed = false;

    /**
     * Passed negated to startAutoRefresh, so the first resume starts with false and later resumes
     * with true.
     */
    protected boolean firstResume = true;

    // [ end ] - 拉取数据池

    // [ start ] - 生命周期回调

    private List<ILifeCycleCallback> callbacks = new ArrayList<ILifeCycleCallback>();

    @Override

    public void registerLifeCycleCallback(ILifeCycleCallback callback) {

        // Null and duplicate callbacks are ignored, so each registered callback gets onDestroy
        // once.
        if (callback != null && !callbacks.contains(callback)) {

            callbacks.add(callback);

        }

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SportsVerticalLog.info(TAG, "3onCreateTag");

        handler = new ActivityHandler(this);

        // The timer takes this activity as its callback, so it uses the onAutoRefresh and
        // getInterval overrides.
        poolSync = new AutoRefreshTimer(this);

        firstResume = true;

        if (usePool) {

            // The count is static and shared by every sports page using the pool.
            matchPoolRefCount++;

            SportsVerticalLog.info(TAG, "-->onCreate(), matchPoolRefCount: " + matchPoolRefCount);

        }

    }

    @Override

    protected void onResume() {

        super.onResume();

        resumed = true;

        poolSync.startAutoRefresh(!firstResume);

        firstResume = false;

        if (usePool) {

            SportsVerticalLog.info(TAG, "syncDataFromPool is going to be called ...");

            syncFromPool();

        }

    }

    @Override

    protected void onPause() {

        super.onPause();

        resumed = false;

        // Stopped on pause so the auto refresh runs only while the page is in the foreground.
        poolSync.stopAutoRefresh();

    }

    @Override

    protected void onDestroy() {

        super.onDestroy();

        poolSync.destroy();

        if (usePool) {

            matchPoolRefCount--;

            // The <= check and reset to 0 keep the count from going negative if create and destroy
            // calls get out of step.
            if (matchPoolRefCount <= 0) {

                SportsVerticalLog.info(TAG, "just before clear the pool, matchPoolRefCount: " + matchPoolRefCount);

                matchPoolRefCount = 0;

                MatchInfoPool.getInstance().clear();

            }

            SportsVerticalLog.info(TAG, "<--onDestroy(), matchPoolRefCount: " + matchPoolRefCount);

        }

        clearCallbacks();

    }

    protected void clearCallbacks() {

        // Each callback is removed before it is called, in registration order, so the list ends
        // empty.
        while (callbacks.size() > 0) {

            ILifeCycleCallback callback = callbacks.remove(0);

            if (callback != null) {

                callback.onDestroy();

            }

        }

    }

    /**
     * 加载初始数据
     */

    protected void loadInitialData() {

        // 缓存数据

        DLPluginHelper.startRunnableRequestInPool(new Runnable() {

            @Override

            public void run() {

                // Runs on a pool thread; the cached object reaches the UI thread only through the
                // handler message.
                Object cache = loadCachedData();

                if (cache != null) {

                    Message.obtain(handler, 1, cache).sendToTarget();

                }

                // The request is issued whether or not a cache existed, so cached data is always
                // followed by a fresh request.
                requestData();

            }

        });

     }

    // 拉数据

    protected abstract void requestData();

    /**
     * 保存序列化对象
     *
     * @param obj 要进行序列化的对象
     */

    protected void saveToCache(final Object obj, final String path) {

        // The write happens later on a background thread, so the object is written in whatever
        // state it has at that moment.
        DLPluginHelper.startRunnableRequest(new Runnable() {

            @Override

            public void run() {

                FileObjectStore.writeObject(obj, path);

            }

        });

    }

    protected void syncFromPool() {

        DLPluginHelper.startRunnableRequest(new Runnable() {

            @Override

            public void run() {

                // Pool data is loaded on a worker thread and delivered on the UI thread, and only
                // when non-null.
                final Object data = loadPoolData();

                if (data != null) {

                    DLPluginHelper.runOnUIThread(new Runnable() {

                        @Override

                        public void run() {

                            onPoolDataSynced(data);

                        }

                    });

                }

            }

        });

    }

    /**
     * 展开全部组，这里对 listView 进行展开
     */

    protected void expandAllGroups() {

        // The group count comes from the adapter, so it expands exactly the groups currently
        // bound.
        if (adapter != null) expandGroups(adapter.getGroupCount());

    }

    /**
     * 展开前 groupCount 个组
     *
     * @param groupCount 组数
     */

    protected void expandGroups(int groupCount) {

        if (listView != null) {

            for (int i = 0; i < groupCount; i++) {

                listView.expandGroup(i);

            }

        }

        if (expandableListView != null) {

            for (int i = 0; i < groupCount; i++) {

                expandableListView.expandGroup(i);

            }

        }

    }

    // [ start ] - 对 DLHttpDataResponse 进行实现

    @Override

    public void onHttpRecvError(DLHttpDataRequest httpReq, DLHttpCode error, String rspData) {

        SportsVerticalLog.info(TAG, "IN onHttpRecvError");

        // The error view replaces the list only when it has no groups, so content from the cache
        // or an earlier load stays visible after a failed refresh.
        if (isListEmpty()) {

            showError();

        }

        refreshFailed();

    }

    @Override

    public void onHttpRecvCancelled(DLHttpDataRequest httpReq) {

        SportsVerticalLog.info(TAG, "IN onHttpRecvCancelled");

        if (isListEmpty()) {

            showError();

        }

        refreshFailed();

    }

    protected boolean isListEmpty() {

        // A missing adapter counts as empty.
        return adapter == null || adapter.getGroupCount() <= 0;

    }

    // [ start ] - 对 loading view 的一些操作

    public void showContent() {

        if (expandableListView != null) expandableListView.setVisibility(View.VISIBLE);

        if (listView != null) listView.setVisibility(View.VISIBLE);

        if (loadingView != null) loadingView.showContentView();

    }

    public void showLoading() {

        if (expandableListView != null) expandableListView.setVisibility(View.GONE);

        if (listView != null) listView.setVisibility(View.GONE);

        if (loadingView != null) loadingView.showLoadingView();

    }

    public void showError() {

        if (expandableListView != null) expandableListView.setVisibility(View.GONE);

        if (listView != null) listView.setVisibility(View.GONE);

        if (loadingView != null) loadingView.showErrorView();

    }

    // [ end ] - 对 loading view 的一些操作

    @Override

    public boolean dispatchTouchEvent(MotionEvent event) {

        // Each touch start decides whether the list may intercept touches. Inside the slide area,
        // list interception and sliding are both turned off; outside it, both are enabled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            touchX = event.getX();

            touchY = event.getY();

            boolean inSlideArea = isInSlideArea(touchX, touchY);

            if (listView != null) listView.setInterceptTouch(!inSlideArea);

            disableSlide(inSlideArea);

        }

        return super.dispatchTouchEvent(event);

    }

    protected boolean isInSlideArea(float x, float y) {

        // The default never reports a slide area, so the list always intercepts unless a subclass
        // overrides this.
        return false;

    }

    protected void bindShareButton() {

        if (shareButton != null) {

            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_share_btn_click");

                    // Uses the subclass's share item, which may be null.
                    Item share = getShareItem();

                    String currentSlownameForBoss = "kb_news_sports";

                    String articleType = "";

                    String articleId = "";

                    DLPluginHelper.share(SportBaseActivity.this, share, currentSlownameForBoss, articleType, articleId, shareButton);

                }

            });

        }

    }

    protected Item getShareItem() {

        return null;

    }

    // [ start ] - 下拉刷新后结束刷新状态

    /**
     * 刷新成功
     */

    protected void refreshSucceeded() {

        if (listView != null) listView.onRefreshComplete(true);

    }

    /**
     * 刷新失败
     */

    protected void refreshFailed() {

        if (listView != null) listView.onRefreshComplete(false);

    }

    // [ end ] - 下拉刷新后结束刷新状态

    @Override

    public void onBackPressed() {

        finish();

    }

    // [ start ] - 点击 tag，跳转至球队和球员详情

    @Override

    public void onTagClick(SportTag tag) {

        if (tag != null) {

            // Tag type "2" opens a player page and "1" a team page; any other type is only logged.
            if ("2".equals(tag.getType())) {

                DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_player_detail_open");

                SportsUtil.jumpToPlayerDetailPage(this, tag);

            } else if ("1".equals(tag.getType())) {

                DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_team_detail_open");

                SportsUtil.jumpToTeamDetailPageByTag(this, tag);

            } else {

                SportsVerticalLog.error(TAG, "error tag type: " + tag.getType());

            }

        }

    }

    @Override

    public void onBackPress() {

        finish();

    }

    /**
     * android.view.View.OnClickListener 接口的回调函数<br>
     *
     * @see android.view.View.OnClickListener#onClick(View)
     */

    @Override

    public void onClick(View v) {

        // Only the back button id is handled; v must not be null.
        if (v.getId() == R.id.title_btn_back) this.finish();

    }

    protected Object loadCachedData() {

        // With no cache, loadInitialData goes straight to requestData.
        return null;

    }

    protected void onCacheLoaded(Object cache) {

        // to be overrided in subclasses

    }

    /**
     * Built in onCreate on the UI thread, so the no-argument Handler constructor binds it to that
     * looper and handleMessage runs there.
     */
    protected static class ActivityHandler extends Handler {

        /**
         * Activity 对象的软引用<br>
         */

        private SoftReference<SportBaseActivity> activityRef;

        /**
         * 构造函数<br>
         *
         * @param activity 软引用对象
         */

        public ActivityHandler(SportBaseActivity activity) {

            super();

            activityRef = new SoftReference<SportBaseActivity>(activity);

        }

        /**
         * 消息处理函数
         */

        @Override

        public void handleMessage(Message msg) {

            // The soft reference lets a pending message outlive the activity; once it has been
            // cleared, the message is dropped.
            SportBaseActivity activity = activityRef.get();

            if (activity != null && msg != null) {

                SportsVerticalLog.info(TAG, "-->handleMessage(), what=" + msg.what);

                switch (msg.what) {

                    // Only message 1, carrying the cached object, is handled.
                    case 1:

                        activity.onCacheLoaded(msg.obj);

                        break;

                    default:
                        break;
                }

            }

        }

    }

    /**
     * 定时刷新回调
     */

    @Override

    public void onAutoRefresh() {

        // to be overrided in subclasses

    }

    /**
     * 获取刷新时间间隔
     */

    @Override

    public int getInterval() {

        // to be overrided in subclasses

        return 0;

    }

    /**
     * Returning null means syncFromPool delivers nothing.
     */
    protected Object loadPoolData() {

        // to be overrided in subclasses

        return null;

    }

    /**
     * Called on the UI thread with non-null pool data.
     */
    protected void onPoolDataSynced(Object data) {

    }

}
