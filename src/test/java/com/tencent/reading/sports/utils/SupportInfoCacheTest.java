/*
 * Feeds successive detail pages into the shared SupportInfoCache instance and checks both what
 * syncMatchSupportInfo returns and what it writes back into the page. The expectations are as
 * follows. A page whose counts or vote lag the remembered ones for the same match id has each
 * lagging value raised, and the call returns true. A page that is not behind returns false, and
 * its values become the remembered ones. Other ids and empty ids are left alone.
 */
package com.tencent.reading.sports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.MatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportInfoCacheTest {

    /**
     * Builds a page with only the fields this test checks set: match id, both counts and support
     * type.
     */
    private static MatchDetailInfo page(String mid, int left, int right, int supportType) {
        MatchDetailInfo info = new MatchDetailInfo();
        info.matchInfo = new MatchInfo();
        info.matchInfo.mid = mid;
        info.leftSupport = left;
        info.rightSupport = right;
        info.supportType = supportType;
        return info;
    }

    /**
     * Joins the three values so that one assertion checks them all, for example "121 82 1".
     */
    private static String support(MatchDetailInfo info) {
        return info.leftSupport + " " + info.rightSupport + " " + info.supportType;
    }

    @Test
    public void aLaterPageOfTheSameMatchGetsTheRememberedVoteAndCounts() {
        SupportInfoCache cache = SupportInfoCache.getInstance();
        // Expects false, so the test relies on the shared instance holding nothing yet for t1:1.
        assertFalse(cache.syncMatchSupportInfo(page("t1:1", 121, 80, 1)));

        // A lagging reply without the vote is brought up to what was remembered.
        MatchDetailInfo lagging = page("t1:1", 120, 82, 0);
        assertTrue(cache.syncMatchSupportInfo(lagging));
        // Field by field: left 120 rises to the remembered 121, right 82 already beats 80 and
        // stays, and vote 0 takes the remembered 1.
        assertEquals("121 82 1", support(lagging));

        // A page that is not behind needs no update, and its new counts are remembered.
        MatchDetailInfo ahead = page("t1:1", 125, 90, 1);
        assertFalse(cache.syncMatchSupportInfo(ahead));
        MatchDetailInfo next = page("t1:1", -1, -1, 0);
        assertTrue(cache.syncMatchSupportInfo(next));
        // Counts of -1 and a vote of 0 lose to anything stored, so the result shows exactly what
        // is held: ahead's 125 and 90 have replaced 121 and 82.
        assertEquals("125 90 1", support(next));

        // Other matches, and pages without a match id, keep their own values.
        MatchDetailInfo other = page("t1:2", 3, 4, 0);
        assertFalse(cache.syncMatchSupportInfo(other));
        assertEquals("3 4 0", support(other));
        assertFalse(cache.syncMatchSupportInfo(page("", 1, 1, 1)));
        MatchDetailInfo noMid = page("", -1, -1, 0);
        assertFalse(cache.syncMatchSupportInfo(noMid));
        assertEquals("-1 -1 0", support(noMid));
    }
}
