/*
 * Checks SportsUtil's helpers, one group per test. Match periods are sorted into status codes: 1
 * in play, 2 finished, 0 not started and -1 for anything unknown, empty or null. Sport type
 * strings fall back to 1, dates are parsed and formatted in Beijing time with blank output on bad
 * input, and opening a match without the sports app installed falls back to a download.
 */
package com.tencent.reading.sports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportsUtilTest {

    @Test
    public void matchStatusCodeSortsPeriodsIntoPlayingFinishedAndNotStarted() {
        assertEquals(1, SportsUtil.matchStatusCode("SecondHalf"));
        assertEquals(1, SportsUtil.matchStatusCode("ShootOut"));
        assertEquals(2, SportsUtil.matchStatusCode("FullTime"));
        assertEquals(0, SportsUtil.matchStatusCode("PreMatch"));
        assertEquals(0, SportsUtil.matchStatusCode("Postponed"));
        // Empty, null and unlisted periods share the code -1, so callers can tell an unknown
        // period from one that has not started.
        assertEquals(-1, SportsUtil.matchStatusCode(""));
        assertEquals(-1, SportsUtil.matchStatusCode(null));
        assertEquals(-1, SportsUtil.matchStatusCode("Abandoned"));
        assertTrue(SportsUtil.isInPlay("HalfTime"));
        assertFalse(SportsUtil.isInPlay(null));
        assertFalse(SportsUtil.isPreMatch("FullTime"));
    }

    @Test
    public void parseSportTypeFallsBackToFootball() {
        assertEquals(2, SportsUtil.parseSportType("2"));
        assertEquals(3, SportsUtil.parseSportType("3"));
        // Only "2" and "3" keep their value. Any other number, a non-numeric string or null gives
        // 1.
        assertEquals(1, SportsUtil.parseSportType("7"));
        assertEquals(1, SportsUtil.parseSportType("nba"));
        assertEquals(1, SportsUtil.parseSportType(null));
        assertTrue(SportsUtil.isBasketball("2"));
    }

    @Test
    public void datesAreReadAndWrittenInBeijingTime() {
        assertEquals("19:35", SportsUtil.formatDateSafe("2024-05-10 19:35:00", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        assertEquals("05月10日", SportsUtil.formatDateStrict("2024-05-10 19:35:00", "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        // The safe form and the plain one both give an empty string for text that does not parse
        // or for null input, instead of throwing.
        assertEquals("", SportsUtil.formatDateSafe("not a date", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        assertEquals("", SportsUtil.formatDate(null, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        // The expected millis are 11:35 UTC on that day, eight hours before the written time, so
        // the string is read as UTC+8.
        assertEquals(1715340900000L, SportsUtil.parseDate("2024-05-10 19:35:00", "yyyy-MM-dd HH:mm:ss").getTime());
    }

    @Test
    public void sportsAppNotInstalledIsDownloadedOverHttps() {
        Application app = RuntimeEnvironment.getApplication();
        // No other apps are installed under Robolectric, so the match cannot open in the sports
        // app and a download intent for it starts instead.
        SportsUtil.openMatchInApp(app, "8:1002");

        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals("host.intent.DOWNLOAD_APK", download.getAction());
        // Only the scheme of the download URL is checked, and it must be https.
        assertTrue(download.getStringExtra("url").startsWith("https://"));
    }
}
