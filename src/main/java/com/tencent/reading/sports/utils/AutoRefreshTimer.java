/*
 * Schedules a repeating refresh through DLPluginHelper's timer, asking the callback for the period
 * in seconds and calling its onAutoRefresh on each tick. startAutoRefresh and stopAutoRefresh
 * share the task id and the current interval: the id marks a running timer, and the interval lets
 * a repeated start with an unchanged period do nothing. Each tick records its time, so an
 * immediate restart waits only for what is left of the period. Without a callback the interval is
 * 0 and nothing is scheduled.
 */
package com.tencent.reading.sports.utils;

import android.text.TextUtils;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.sports.copy.SportsLogger;

public class AutoRefreshTimer {
    private static final String TAG = AutoRefreshTimer.class.getSimpleName();

    private Runnable mAutoRefreshTask;

    private AutoRefreshCallback mCallback;

    /**
     * Zero until the first tick, so the first immediate start always gets a delay of 0.
     */
    protected long mLastRefreshTime;

    private String mAutoRefreshTaskId = null;

    private int mAutoRefreshInterval = 0;

    public interface AutoRefreshCallback {
        int getInterval();

        void onAutoRefresh();
    }

    public AutoRefreshTimer(AutoRefreshCallback callback) {
        this.mLastRefreshTime = 0;
        this.mAutoRefreshTask = new Runnable() {
            public void run() {
                AutoRefreshTimer.this.autoRefreshData();
            }
        };
        this.mCallback = callback;
    }

    public void startAutoRefresh(boolean isStartImmediate) {
        int interval = getRefreshInterval();
        SportsLogger.debug(TAG, "-->startOrUpdateAutoRefresh(), startImmediately=" + isStartImmediate + ", mAutoRefreshTaskId=" + this.mAutoRefreshTaskId + ", mAutoRefreshInterval=" + this.mAutoRefreshInterval + ", newInterval=" + interval);
        // A non-positive interval leaves any running timer untouched; otherwise the timer is
        // replaced only when the period changed or none is scheduled.
        if (interval > 0 && (interval != this.mAutoRefreshInterval || TextUtils.isEmpty(this.mAutoRefreshTaskId))) {
            stopAutoRefresh();
            this.mAutoRefreshInterval = interval;
            long delay = ((long) interval) * 1000;
            if (isStartImmediate) {
                // Only wait for the remainder of the interval since the last refresh
                long now = System.currentTimeMillis();
                // With a 30 s interval and the last tick 10 s ago the delay is 20000 ms; with the
                // last tick 40 s ago it is 0.
                delay = now - this.mLastRefreshTime > delay ? 0 : delay - (now - this.mLastRefreshTime);
            }
            this.mAutoRefreshTaskId = DLPluginHelper.addTimerTask(this.mAutoRefreshTask, delay, ((long) interval) * 1000, false);
        }
    }

    public void stopAutoRefresh() {
        SportsLogger.debug(TAG, "-->stopAutoRefresh(), mAutoRefreshTaskId=" + this.mAutoRefreshTaskId);
        if (!TextUtils.isEmpty(this.mAutoRefreshTaskId)) {
            DLPluginHelper.cancelTimerTask(this.mAutoRefreshTaskId);
            this.mAutoRefreshTaskId = null;
        }
        // Reset even when no task was running, so the next start always reschedules.
        this.mAutoRefreshInterval = 0;
    }

    public void destroy() {
        stopAutoRefresh();
    }

    protected int getRefreshInterval() {
        if (this.mCallback != null) {
            return this.mCallback.getInterval();
        }
        return 0;
    }

    protected void autoRefreshData() {
        SportsLogger.debug(TAG, "-->autoRefreshData()");
        this.mLastRefreshTime = System.currentTimeMillis();
        if (this.mCallback != null) {
            this.mCallback.onAutoRefresh();
        }
    }
}
