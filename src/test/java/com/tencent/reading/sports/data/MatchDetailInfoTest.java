/*
 * Exercises the vote and merge rules of MatchDetailInfo. onSupportSuccess adds one to the chosen
 * side and records that side. mergeNewInfo takes a refresh's score but keeps local vote counts and
 * the values the refresh leaves unset. mergeSupportData takes the server's counts and keeps a vote
 * already cast locally.
 */
package com.tencent.reading.sports.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailInfoTest {

    /**
     * Builds a detail for match 8:1002 with the given home goals, both support counts and the
     * recorded vote side, where 0 means no vote yet.
     */
    private static MatchDetailInfo detail(String goal, int left, int right, int supportType) {
        MatchDetailInfo info = new MatchDetailInfo();
        info.matchInfo = new MatchInfo();
        info.matchInfo.mid = "8:1002";
        info.matchInfo.leftGoal = goal;
        info.leftSupport = left;
        info.rightSupport = right;
        info.supportType = supportType;
        return info;
    }

    @Test
    public void aVoteCountsForTheChosenSideOnly() {
        MatchDetailInfo info = detail("1", 120, 80, 0);
        // Side 2 is the right side: 80 becomes 81, and supportType records 2.
        info.onSupportSuccess(2);
        assertEquals("120 81 2", info.leftSupport + " " + info.rightSupport + " " + info.supportType);
        // A later vote for side 1 also counts: 120 becomes 121, and the recorded side becomes 1.
        info.onSupportSuccess(1);
        assertEquals("121 81 1", info.leftSupport + " " + info.rightSupport + " " + info.supportType);
    }

    @Test
    public void mergingARefreshKeepsLocalVotesAndKnownValues() {
        MatchDetailInfo local = detail("1", 121, 80, 1);
        local.quarterDesc = "下半场 67'";
        local.updateFrequency = 30;
        MatchDetailInfo update = detail("2", 120, 82, 0);
        update.updateFrequency = -1;

        // Goals "2" come from the update, left 121 is kept over 120 while right 80 gives way to
        // 82, and the local quarterDesc and updateFrequency 30 survive an update with null and -1.
        local.mergeNewInfo(update);
        assertEquals("2 121 82 下半场 67' 30", local.matchInfo.leftGoal + " " + local.leftSupport + " "
                + local.rightSupport + " " + local.quarterDesc + " " + local.updateFrequency);

        MatchDetailInfo voted = detail("2", 125, 90, 2);
        // Local has voted (type 1), so the counts become 125 and 90 while supportType stays 1.
        local.mergeSupportData(voted);
        assertEquals("125 90 1", local.leftSupport + " " + local.rightSupport + " " + local.supportType);
        MatchDetailInfo fresh = detail("2", -1, -1, 0);
        // Fresh has counts of -1 and no vote, so it takes both counts and side 2 from voted.
        fresh.mergeSupportData(voted);
        assertEquals("125 90 2", fresh.leftSupport + " " + fresh.rightSupport + " " + fresh.supportType);
    }
}
