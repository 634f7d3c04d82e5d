// Stand-in for the host app's HTTP error code passed to DLHttpDataResponse.onHttpRecvError.
package com.tencent.reading.dynamicload.bridge.http;

public enum DLHttpCode {
    ERROR_NO_URL,
    ERROR_NET_ACCESS,
    ERROR_HTTP_STATUS
}
