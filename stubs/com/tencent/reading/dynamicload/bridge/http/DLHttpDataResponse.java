// Stand-in for the host app's HTTP callback; DLPluginHelper calls exactly one method on the main looper.
package com.tencent.reading.dynamicload.bridge.http;

public interface DLHttpDataResponse {
    void onHttpRecvOK(DLHttpDataRequest request, String response);

    void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg);

    void onHttpRecvCancelled(DLHttpDataRequest request);
}
