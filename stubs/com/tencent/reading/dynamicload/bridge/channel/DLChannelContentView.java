// Stand-in for the host app's channel content base: the host sets the fields and calls the life-cycle methods.
package com.tencent.reading.dynamicload.bridge.channel;

import android.content.Context;
import android.view.View;

public abstract class DLChannelContentView {
    protected Context mContext;
    public String mChannel;
    public String mArticleType;
    public DLChannelCallback mCallback;

    public DLChannelContentView(Context context) {
        this.mContext = context;
    }

    public abstract void onViewCreate();

    public abstract View getVerticalCellView();

    public abstract void onRefresh();

    public void onViewResume() {
    }

    public void onViewPause() {
    }

    public void onViewDestroy() {
    }
}
