/*
 * Runnable that calls the wrapper's refreshList when run, so the video list refresh can be posted
 * to run later.
 */
package com.tencent.reading.sports.view.matchdetail;

class RefreshVideoListTask implements Runnable {
    final SportsHorizontalVideoLisViewWrapper wrapper;

    RefreshVideoListTask(SportsHorizontalVideoLisViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.refreshList();
    }
}
