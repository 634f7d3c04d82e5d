package com.tencent.reading.sports.utils;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private int mClickInterval = 500;

    private long mNextClickTime = 0;

    public abstract void onThrottledClick(View view);

    // Ignores clicks arriving within mClickInterval ms of the last accepted one
    public void onClick(View v) {
        // Strict comparison: a click at t=1000 blocks every click up to and including t=1500.
        if (this.mNextClickTime < System.currentTimeMillis()) {
            this.mNextClickTime = this.mClickInterval + System.currentTimeMillis();
            onThrottledClick(v);
        }
    }
}
