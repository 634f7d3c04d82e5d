// Stand-in for the host app's HTTP request bean, performed by DLPluginHelper.startHttpDataRequset.
package com.tencent.reading.dynamicload.bridge.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class DLHttpDataRequest {
    private String url;
    private String tag;
    private String sort = "GET";
    private boolean gzip;
    private boolean needAuth;
    private boolean retry;
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
