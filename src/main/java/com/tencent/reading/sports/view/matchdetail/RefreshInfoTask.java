/*
 * Runnable that calls the wrapper's refreshInfo, so the refresh can be posted to run later.
 */
package com.tencent.reading.sports.view.matchdetail;

class RefreshInfoTask implements Runnable {
    final SportsMatchDetailInfoWrapper wrapper;

    RefreshInfoTask(SportsMatchDetailInfoWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.refreshInfo();
    }
}
