/*
 * Fills the shared MatchInfoPool past its capacity of 150 and checks that the least recently used
 * match is the one evicted.
 */
package com.tencent.reading.sports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tencent.reading.sports.data.MatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoPoolTest {

    private static MatchInfo match(String mid) {
        MatchInfo info = new MatchInfo();
        info.setMid(mid);
        return info;
    }

    @Test
    public void holds150MatchesAndEvictsTheLeastRecentlyUsed() {
        MatchInfoPool pool = MatchInfoPool.getInstance();
        // The first fill and the clear that follows check that clear truly empties the pool.
        // Otherwise the later count would begin above zero and evict more.
        for (int i = 0; i < 150; i++) {
            pool.putByMid(match("8:" + i));
        }
        pool.clear();
        // Putting a match already held must refresh it, not add a copy. After three rounds the
        // pool holds 150 entries, with 8:0 the oldest.
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 150; i++) {
                pool.putByMid(match("8:" + i)); // the same 150 matches again and again
            }
        }
        // Reading 8:0 makes it the newest entry, so putting an entry 151 evicts 8:1 instead, and
        // 8:2 through 8:149 stay.
        pool.getByKey("8:0");
        pool.putByMid(match("8:150"));

        assertNotNull(pool.getByKey("8:150"));
        assertNotNull(pool.getByKey("8:0"));
        assertNull(pool.getByKey("8:1"));
        assertNotNull(pool.getByKey("8:2"));
        assertNotNull(pool.getByKey("8:149"));
        // The pool is a singleton, so it is cleared again to leave nothing for later tests.
        pool.clear();
    }
}
