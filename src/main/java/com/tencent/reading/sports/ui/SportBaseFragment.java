/*
 * Base for the sports list fragments. It holds the shared list, adapter and loading view, switches
 * between content, loading, error and empty states, and runs two background paths.
 * startBackgroundLoad reads the cache on a pool thread, hands a non-null result to onCacheLoaded
 * through MessageHandler on the thread that created it, then calls loadData. onResume queues
 * BackgroundLoadTask to run prepareData and onSyncDone. Subclasses override these hooks; the
 * defaults return null or do nothing.
 */
package com.tencent.reading.sports.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.adapter.SportsBaseAdapter;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.utils.AutoRefreshTimer;
import com.tencent.reading.sports.utils.widget.LoadingStateView;

import java.lang.ref.SoftReference;

public abstract class SportBaseFragment extends Fragment implements AutoRefreshTimer.AutoRefreshCallback {

    public LayoutInflater layoutInflater = null;

    private FragmentActivity hostActivity;

    /**
     * Created in onCreate, so startBackgroundLoad must not run before it; messages with what 1
     * carry a cache object.
     */
    protected MessageHandler handler = null;

    protected DLPullRefreshIphoneTreeView pullRefreshView = null;
    protected ExpandableListView listView = null;
    protected SportsBaseAdapter adapter = null;
    protected LoadingStateView loadingView = null;

    public FragmentActivity getHostActivity() {
        // Falls back to getActivity when no host was set, so a host given to setHostActivity wins
        // even after attachment.
        return (hostActivity == null ? getActivity() : hostActivity);
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MessageHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the rows from MatchInfoPool off the main thread; onSyncDone then redraws them.
        DLPluginHelper.startRunnableRequest(new BackgroundLoadTask(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Theme colors are reapplied on every start.
        applyTheme();
    }

    /**
     * 显示查询成功的内容界面
     */
    public void showContent() {
        if (null != listView) {
            listView.setVisibility(View.VISIBLE);
        }
        if (null != loadingView) {
            loadingView.showContentView();
        }
    }

    /**
     * Loading, error and empty each hide the list so that only loadingView's matching state shows;
     * only showContent makes the list visible.
     */
    public void showLoading() {
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.showLoadingView();
        }
    }

    public void showError() {
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.showErrorView();
        }
    }

    public void showEmpty() {
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.showEmptyView();
        }
    }

    public void applyTheme() {
        if (null != pullRefreshView) {
            pullRefreshView.setBackgroundColor(getHostActivity().getResources().getColor(R.color.sport_base_bg_color));
        }
        if (null != listView) {
        }
        if (null != loadingView) {
            loadingView.afterInit();
        }
    }

    protected void startBackgroundLoad() {
        // Runs in the pool so the file read stays off the main thread; the cached result is posted
        // before loadData is called.
        DLPluginHelper.startRunnableRequestInPool(new Runnable() {
            @Override
            public void run() {
                Object readCache = loadFromCache();
                if (null != readCache) {
                    // Message.obtain with this handler targets the thread that built it in
                    // onCreate, where onCacheLoaded can touch views.
                    Message message = Message.obtain(handler, 1, readCache);
                    message.sendToTarget();
                }
                loadData();
            }
        });
    }

    protected void saveCache(final Object toSaveObj, final String cacheFileName) {
        // The write runs as a separate background request, so callers continue before the file is
        // written.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                FileObjectStore.writeObject(toSaveObj, cacheFileName);
            }
        });
    }

    protected abstract void loadData();

    protected boolean isAdapterEmpty() {
        // A missing adapter counts as empty, as do zero groups.
        if (null == adapter || adapter.getGroupCount() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void expandAllGroups() {
        if (adapter != null) {
            expandGroups(adapter.getGroupCount());
        }
    }

    /**
     * Expands the same group indexes in whichever of pullRefreshView and listView exist.
     */
    protected void expandGroups(int groupCount) {
        if (pullRefreshView != null) {
            for (int i = 0; i < groupCount; i++) {
                pullRefreshView.expandGroup(i);
            }
        }
        if (null != listView) {
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Default hooks supply no cache and nothing to prepare, so neither onCacheLoaded nor
     * onSyncDone is reached unless a subclass overrides them.
     */
    protected Object loadFromCache() {
        return null;
    }

    protected void onCacheLoaded(Object cacheObject) {
    }

    @Override
    public void onAutoRefresh() {
    }

    /**
     * A zero interval and an empty onAutoRefresh are the defaults for AutoRefreshTimer.
     */
    @Override
    public int getInterval() {
        return 0;
    }

    protected Object prepareData() {
        return null;
    }

    protected void onSyncDone(Object ret) {
    }

    protected static class MessageHandler extends Handler {

        /**
         * A soft reference lets a detached fragment be collected while messages are queued;
         * handleMessage then drops them.
         */
        private SoftReference<SportBaseFragment> ref;

        public MessageHandler(SportBaseFragment fragment) {
            ref = new SoftReference<SportBaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SportBaseFragment fragment = ref.get();
            if (null != fragment && null != msg) {
                SportsLogger.info("SportBaseFragment", "-->handleMessage(), what=" + msg.what);
                switch (msg.what) {
                    // Only what 1, the cache result from startBackgroundLoad, is handled; other
                    // codes are ignored.
                    case 1: {
                        fragment.onCacheLoaded(msg.obj);
                    }
                    break;
                    default:
                }
            }
        }
    }
}
