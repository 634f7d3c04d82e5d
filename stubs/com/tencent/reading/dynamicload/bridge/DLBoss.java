// Stand-in for the host app's analytics: each event is written to the log.
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class DLBoss {
    public static void trackCustomEvent(Context context, String eventId) {
        Log.i("DLBoss", eventId);
    }

    public static void trackCustomEvent(Context context, String eventId, Properties properties) {
        Log.i("DLBoss", eventId + " " + properties);
    }
}
