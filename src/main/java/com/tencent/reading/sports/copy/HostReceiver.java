/*
 * Broadcast receiver that Application registers for the server-change action. On that action it
 * logs the server_type extra and repeats the readServerConfig and configServer calls made at
 * startup.
 */
package com.tencent.reading.sports.copy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.sports.utils.SportsUtil;

public class HostReceiver extends BroadcastReceiver
{

    public HostReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("readingdl.extra.change_server".equals(action))
        {
            SportsLogger.debug((new StringBuilder()).append("action= ").append(action).append(" | serverType= ").append(intent.getStringExtra("readingdl.key.server_type")).toString());
            SportsUtil.readServerConfig();
            SportsUtil.configServer();
        }
    }
}
