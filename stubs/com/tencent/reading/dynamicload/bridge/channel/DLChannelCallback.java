// Stand-in for the host app's channel list callback, held in DLChannelContentView.mCallback.
package com.tencent.reading.dynamicload.bridge.channel;

public interface DLChannelCallback {
    void onDataSetChange();
}
