/*
 * Parses match list replies from the JSON files under stubs/data/newsVertical and checks
 * CompetitionMatchListData. Day groups follow the dates list, and earlier and later pages merge in
 * front and behind. The match lookups return flat row indexes in which each day header also takes
 * a row.
 */
package com.tencent.reading.sports.data.matchlist;

import static org.junit.Assert.assertEquals;

import com.tencent.reading.sports.data.ExpandableGroup;
import com.tencent.reading.sports.data.SportsDataApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetitionMatchListTest {

    private static CompetitionMatchList.CompetitionMatchListData read(String file) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/newsVertical", file)), StandardCharsets.UTF_8);
        // The file names under hotList spell out the query of the request each file answers.
        return SportsDataApi.parseCompetitionMatchList(json).getData();
    }

    @Test
    public void groupsFollowTheDatesAndPagesGoBeforeAndAfter() throws Exception {
        CompetitionMatchList.CompetitionMatchListData data = read("hotList.json");
        // Inserted between the reply's first and second day; matches has no entry for it, so no
        // group appears for it.
        data.dates.add(1, "2024-05-01"); // a date without an entry in matches is left out
        // The flag=1 page is merged in front of the current days and the flag=0 page behind them,
        // giving five groups in date order.
        data.prependData(read("hotList/date=2024-05-09&flag=1.json"));
        data.appendData(read("hotList/date=2024-05-11&flag=0.json"));

        List<String> titles = new ArrayList<>();
        for (ExpandableGroup group : data.getMatchListGroup()) {
            titles.add(group.getGroupTitle());
        }
        assertEquals("[2024-05-08, 2024-05-09, 2024-05-10, 2024-05-11, 2024-05-12]", titles.toString());
        // The oldest and latest dates are the first and last group titles after both merges.
        assertEquals("2024-05-08", data.getOldestDate());
        assertEquals("2024-05-12", data.getLatestDate());
    }

    @Test
    public void targetIsTheFlatListIndexOfTheMatchElseOfTheLatestMatchDate() throws Exception {
        CompetitionMatchList.CompetitionMatchListData data = read("hotList.json");
        // flat rows: 0 day 05-09, 1 8:1001, 2 100:2001, 3 day 05-10, 4 8:1002, ...
        assertEquals(1, data.getMatchIndexAccordingMid("8:1001"));
        assertEquals(4, data.getMatchIndexAccordingMid("8:1002"));
        // A mid that no row holds gives -1.
        assertEquals(-1, data.getMatchIndexAccordingMid("8:9999"));
        // The reply's latestMatchDate names the second day, whose header is flat row 3.
        assertEquals(3, data.getMatchIndexAccordingDate());
        data.latestMatchDate = "2024-06-01";
        // A latestMatchDate that no group has gives -1.
        assertEquals(-1, data.getMatchIndexAccordingDate());
    }
}
