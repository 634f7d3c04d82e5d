/*
 * Loads the fragment's cached data and, if any is found, posts it to the fragment's handler as
 * message what 1. onLoadFinished runs in both cases.
 */
package com.tencent.reading.sports.ui;

import android.os.Message;

class CacheLoadTask implements Runnable {
    final SportBaseFragment fragment;

    CacheLoadTask(SportBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Object data = fragment.loadCachedData();
        if (data != null)
            Message.obtain(fragment.handler, 1, data).sendToTarget();
        fragment.onLoadFinished();
    }
}
