/*
 * Android application class that stores itself in a static field when constructed. onCreate
 * registers a HostReceiver for the server-change action, then calls SportsUtil.readServerConfig
 * followed by configServer.
 */
package com.tencent.reading.sports.copy;

import android.content.IntentFilter;

import com.tencent.reading.sports.utils.SportsUtil;

public class Application extends android.app.Application
{

    private static Application instance;

    public Application()
    {
        instance = this;
    }

    public static synchronized Application getInstance()
    {
        return instance;
    }

    public void onCreate()
    {
        super.onCreate();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("readingdl.extra.change_server");
        // The action string must match the one HostReceiver compares against, or its broadcasts
        // are ignored.
        registerReceiver(new HostReceiver(), intentfilter);
        SportsUtil.readServerConfig();
        SportsUtil.configServer();
    }

}
