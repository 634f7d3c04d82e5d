/*
 * Runs the fragment's prepareData on the calling thread and, only for a non-null result, posts
 * onSyncDone with that result to the UI thread.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;

class BackgroundLoadTask implements Runnable {

    final SportBaseFragment fragment;

    BackgroundLoadTask(SportBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Object ret = fragment.prepareData();
        // Null means there is nothing to redraw.
        if (null != ret) {
            DLPluginHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    fragment.onSyncDone(ret);
                }
            });
        }
    }
}
