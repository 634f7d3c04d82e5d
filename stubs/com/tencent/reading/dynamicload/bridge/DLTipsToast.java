// Stand-in for the host app's tips toast: shows the message in a Toast.
package com.tencent.reading.dynamicload.bridge;

import android.widget.Toast;

import com.tencent.reading.sports.copy.Application;

public class DLTipsToast {
    public static void showTipsError(String msg) {
        Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTextTips(String msg) {
        Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
