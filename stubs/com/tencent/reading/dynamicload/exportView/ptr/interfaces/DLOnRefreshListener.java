// Stand-in for the host app's pull-to-refresh listener.
package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

public interface DLOnRefreshListener {
    void onRefresh();
}
