// Stand-in for the host app's page router: each page is an Intent whose action names it, values as extras.
package com.tencent.reading.dynamicload.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

public class HostJumpUtil {
    public static void gotoSpetialWebViewDetailActivity(Context context, String channel, String url, String title, boolean flag) {
        Intent intent = new Intent("host.intent.SPECIAL_WEBVIEW_DETAIL");
        intent.putExtra("channel", channel);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        startHostPage(context, intent);
    }

    public static void gotoRoseLiveDetailActivity(Context context, Item item, String channel) {
        Intent intent = new Intent("host.intent.ROSE_LIVE_DETAIL");
        intent.putExtra("item", (Parcelable) item);
        intent.putExtra("channel", channel);
        startHostPage(context, intent);
    }

    public static void gotoVideoAlbumDetailActivity(Context context, Item item, String channel, String albumId) {
        Intent intent = new Intent("host.intent.VIDEO_ALBUM_DETAIL");
        intent.putExtra("item", (Parcelable) item);
        intent.putExtra("channel", channel);
        intent.putExtra("albumId", albumId);
        startHostPage(context, intent);
    }

    public static boolean gotoDispatchClassActivity(Context context, Item item, String channel, int position, boolean flag) {
        Intent intent = new Intent("host.intent.DISPATCH_CLASS");
        intent.putExtra("item", (Parcelable) item);
        intent.putExtra("channel", channel);
        intent.putExtra("position", position);
        intent.putExtra("flag", flag);
        startHostPage(context, intent);
        return true;
    }

    static void startHostPage(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
