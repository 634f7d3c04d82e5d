/*
 * Checks that Robolectric builds the plug-in's Application from the manifest and that it registers
 * as the singleton. It also checks that a change-server broadcast updates SportsUtil.serverType
 * from the host's setting while the base URL stays the same.
 */
package com.tencent.reading.sports.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.tencent.reading.sports.utils.SportsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @After
    public void tearDown() {
        // The property set in the test would otherwise stay set for later tests in the same JVM.
        System.clearProperty("sports.serverType");
    }

    @Test
    public void startsFromManifestAndFollowsHostServerType() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        assertEquals(app, Application.getInstance());
        assertEquals("1", SportsUtil.serverType);
        assertEquals("http://sportswebapi.example/", SportsUtil.baseUrl);

        // Set before the broadcast so that code reading the property while handling it sees the
        // new type; the extra carries the same value.
        System.setProperty("sports.serverType", "3");
        app.sendBroadcast(new Intent("readingdl.extra.change_server").putExtra("readingdl.key.server_type", "3"));
        // The receiver runs on the main looper, which must be idled before the static fields are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", SportsUtil.serverType);
        assertEquals("http://sportswebapi.example/", SportsUtil.baseUrl);
    }
}
