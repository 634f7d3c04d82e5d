// Stand-in for the host app's constants: CACHE_PATH is a folder in the app's cache dir, ending in "/".
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.sports.copy.Application;

public class ConstantsCopy {
    public static String CACHE_PATH = Application.getInstance().getCacheDir().getAbsolutePath() + "/reading/";
}
