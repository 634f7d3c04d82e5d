package com.tencent.reading.sports.utils;

/**
 * Runnable wrapper so AutoRefreshTimer.autoRefreshData can be posted or scheduled.
 */
class RefreshTask implements Runnable {
    final AutoRefreshTimer robot;

    RefreshTask(AutoRefreshTimer robot) {
        this.robot = robot;
    }

    @Override
    public void run() {
        robot.autoRefreshData();
    }
}
