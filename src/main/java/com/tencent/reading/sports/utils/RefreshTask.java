package com.tencent.reading.sports.utils;

/**
 * Runnable wrapper so AutoRefreshTimer.autoRefreshData can be posted or scheduled.
 */
class RefreshTask implements Runnable {
    final AutoRefreshTimer timer;

    RefreshTask(AutoRefreshTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.autoRefreshData();
    }
}
