/*
 * Feeds SportsDataApi's team and player parsers replies shaped as a JSON array holding a status
 * followed by a body. A non-zero status is kept on the result. For the player reply the second
 * element becomes the error message.
 */
package com.tencent.reading.sports.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The positional replies of the team and player pages: a failed status and a broken body give no detail. */
@RunWith(RobolectricTestRunner.class)
public class TeamPlayerParseTest {

    @Test
    public void teamReplyWithFailedStatusOrMalformedJsonHasNoDetail() {
        TeamDetailInfoPO failed = SportsDataApi.parseTeamDetailInfo("[1, \"no such team\"]");
        assertEquals(1, failed.status);
        assertNull(failed.detailInfo);

        // A body cut off in the middle still yields a result object, since detailInfo is read from
        // it directly without a null check.
        assertNull(SportsDataApi.parseTeamDetailInfo("[0, {\"teamId\": \"101\", ").detailInfo);
    }

    @Test
    public void playerReplyWithFailedStatusOrMalformedJsonHasNoPlayer() {
        PlayerInfoPO failed = SportsDataApi.parsePlayerDetailInfo("[2, \"no such player\"]");
        assertEquals(2, failed.getRet());
        assertEquals("no such player", failed.getErrorMsg());
        assertNull(failed.getPlayerInfo());

        assertNull(SportsDataApi.parsePlayerDetailInfo("[0, {\"playerId\": \"201\", ").getPlayerInfo());
    }
}
