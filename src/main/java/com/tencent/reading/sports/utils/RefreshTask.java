package com.tencent.reading.sports.utils;

/**
 * Runnable wrapper so AutoRefreshRobot.refresh can be posted or scheduled.
 */
class RefreshTask implements Runnable {
    final AutoRefreshRobot robot;

    RefreshTask(AutoRefreshRobot robot) {
        this.robot = robot;
    }

    @Override
    public void run() {
        robot.refresh();
    }
}
