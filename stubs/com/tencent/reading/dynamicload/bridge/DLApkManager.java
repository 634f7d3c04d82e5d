// Stand-in for the host app's APK manager: starts the host's launch or download page by Intent.
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.sports.copy.Application;

public class DLApkManager {
    public static void startApk(String packageName) {
        Intent intent = new Intent("host.intent.START_APK");
        intent.putExtra("packageName", packageName);
        HostJumpUtil.startHostPage(Application.getInstance(), intent);
    }

    public static void downloadApk(String url, String packageName, String appName, String version, Context context) {
        Intent intent = new Intent("host.intent.DOWNLOAD_APK");
        intent.putExtra("url", url);
        intent.putExtra("packageName", packageName);
        intent.putExtra("appName", appName);
        intent.putExtra("version", version);
        HostJumpUtil.startHostPage(context, intent);
    }
}
