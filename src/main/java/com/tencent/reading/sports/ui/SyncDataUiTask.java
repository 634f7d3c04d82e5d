/*
 * Runs on the UI thread and delivers the data prepared by a SyncDataTask to that task's fragment
 * through onSyncDone.
 */
package com.tencent.reading.sports.ui;

class SyncDataUiTask implements Runnable {
    final SyncDataTask task;
    final Object syncedData;

    SyncDataUiTask(SyncDataTask task, Object syncedData) {
        this.task = task;
        this.syncedData = syncedData;
    }

    @Override
    public void run() {
        task.fragment.onSyncDone(syncedData);
    }
}
