/*
 * Calls the fragment's prepareData on whatever thread runs this task. A non-null result is posted
 * to the UI thread for onSyncDone, and a null result is dropped.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;

class SyncDataTask implements Runnable {
    final SportBaseFragment fragment;

    SyncDataTask(SportBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Object result = fragment.prepareData();
        if (result != null)
            DLPluginHelper.runOnUIThread(new SyncDataUiTask(this, result));
    }
}
