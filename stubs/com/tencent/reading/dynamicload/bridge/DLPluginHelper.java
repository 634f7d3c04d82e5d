// Stand-in for the host app's plug-in helper: HTTP, threads, timers, share page, read-state and settings.
package com.tencent.reading.dynamicload.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.model.pojo.Item;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings come from system properties: sports.serverType (default "1"), sports.debugMode and
 * sports.textMode (default false).
 */
public class DLPluginHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "dl-plugin-pool");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Set<String> READ_NEWS = ConcurrentHashMap.<String>newKeySet();
    private static final Set<String> TIMERS = ConcurrentHashMap.<String>newKeySet();
    private static final AtomicInteger TIMER_IDS = new AtomicInteger();

    public static void startHttpDataRequset(final DLHttpDataRequest request, final DLHttpDataResponse response) {
        POOL.execute(new Runnable() {
            public void run() {
                DLHttpCode code = null;
                String body;
                try {
                    if (request.getUrl() == null) {
                        code = DLHttpCode.ERROR_NO_URL;
                        body = "no url";
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) new URL(buildUrl(request)).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.setRequestMethod(request.getSort() == null ? "GET" : request.getSort());
                        int status = conn.getResponseCode();
                        if (status >= 200 && status < 300) {
                            body = read(conn.getInputStream());
                        } else {
                            code = DLHttpCode.ERROR_HTTP_STATUS;
                            body = read(conn.getErrorStream());
                        }
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    code = DLHttpCode.ERROR_NET_ACCESS;
                    body = e.toString();
                }
                final DLHttpCode resultCode = code;
                final String resultBody = body;
                if (response != null) {
                    runOnUIThread(new Runnable() {
                        public void run() {
                            if (resultCode == null) {
                                response.onHttpRecvOK(request, resultBody);
                            } else {
                                response.onHttpRecvError(request, resultCode, resultBody);
                            }
                        }
                    });
                }
            }
        });
    }

    private static String buildUrl(DLHttpDataRequest request) throws IOException {
        StringBuilder sb = new StringBuilder(request.getUrl());
        char sep = request.getUrl().indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : request.getUrlParams().entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            sep = '&';
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public static void startRunnableRequest(Runnable r) {
        POOL.execute(r);
    }

    public static void startRunnableRequestInPool(Runnable r) {
        POOL.execute(r);
    }

    public static void runOnUIThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Runs task on the main looper after delayMs, then every periodMs until cancelTimerTask(id).
     */
    public static String addTimerTask(final Runnable task, long delayMs, final long periodMs, boolean b) {
        final String id = "timer_" + TIMER_IDS.incrementAndGet();
        final Handler handler = new Handler(Looper.getMainLooper());
        TIMERS.add(id);
        handler.postDelayed(new Runnable() {
            public void run() {
                if (TIMERS.contains(id)) {
                    task.run();
                    handler.postDelayed(this, periodMs);
                }
            }
        }, delayMs);
        return id;
    }

    public static void cancelTimerTask(String id) {
        TIMERS.remove(id);
    }

    public static void share(Activity activity, Item item, String channel, String articleType, String articleId, View anchor) {
        Intent intent = new Intent("host.intent.SHARE");
        intent.putExtra("item", (Parcelable) item);
        intent.putExtra("channel", channel);
        intent.putExtra("articleType", articleType);
        intent.putExtra("articleId", articleId);
        HostJumpUtil.startHostPage(activity, intent);
    }

    public static boolean isNewsHadRead(String id) {
        return id != null && READ_NEWS.contains(id);
    }

    public static void saveNewsHadRead(String id) {
        if (id != null) {
            READ_NEWS.add(id);
        }
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("sports.debugMode");
    }

    public static String getServerType() {
        return System.getProperty("sports.serverType", "1");
    }

    public static boolean isTextMode() {
        return Boolean.getBoolean("sports.textMode");
    }
}
