/*
 * Drives the NBA hot-schedule screen through the team strip against the TestServer replies,
 * reusing launch, list, group and drag helpers from HotScheduleActivityTest. The test waits for
 * the first load, picks a team chip, then checks two things: the reload narrows the rows, and the
 * chip colours move to the picked team. Paging to the end must then fetch later days for that team
 * only. Each wait polls TestServer.idleUntil, because replies arrive off the main thread.
 */
package com.tencent.reading.sports.ui;

import static com.tencent.reading.sports.ui.HotScheduleActivityTest.drag;
import static com.tencent.reading.sports.ui.HotScheduleActivityTest.group;
import static com.tencent.reading.sports.ui.HotScheduleActivityTest.groups;
import static com.tencent.reading.sports.ui.HotScheduleActivityTest.list;
import static com.tencent.reading.sports.ui.HotScheduleActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.TestServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The NBA schedule's team strip against the stand-in server's newsVertical/nbaMatchList replies. */
@RunWith(RobolectricTestRunner.class)
public class NBAHotScheduleActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs a fresh server before any activity is built, since the activity asks for
        // data while it is being set up.
        TestServer.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void choosingATeamReloadsForItKeepsItChosenAndPagesForIt() throws Exception {
        NBAHotScheduleActivity activity = start(NBAHotScheduleActivity.class, "100:2001").get();
        final RecyclerView strip = (RecyclerView) activity.findViewById(R.id.scroll_header_view);
        final ExpandableListView list = list(activity);
        // The first load must be complete: five chips in the strip and five child rows summed over
        // all day groups.
        TestServer.idleUntil(() -> strip.getChildCount() == 5 && children(list) == 5);
        assertEquals("全部", chip(strip, 0).getText().toString());
        int chosen = activity.getResources().getColor(R.color.sport_yellow);
        assertEquals(chosen, chip(strip, 0).getCurrentTextColor());

        chip(strip, 1).performClick();
        // Picking the team reloads the list, which holds three rows for it, not the five it held
        // for the whole league.
        TestServer.idleUntil(() -> children(list) == 3);
        // The rows can arrive before the strip rebinds. Draining the main looper lets the chip
        // colours update before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("东城队", chip(strip, 1).getText().toString());
        assertEquals(chosen, chip(strip, 1).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black), chip(strip, 0).getCurrentTextColor());

        // later days for team 301 only: newsVertical/nbaMatchList/teamId=301&date=2024-05-11&flag=0.json
        list.setSelection(list.getCount() - 1);
        // setSelection only posts the scroll, so the looper is drained first; the list then sits
        // at its last row when the upward drag starts paging.
        shadowOf(Looper.getMainLooper()).idle();
        drag(activity, -150);
        // Paging appends day groups rather than replacing them, so a fourth group appears after
        // the three already shown.
        TestServer.idleUntil(() -> groups(list) == 4);
        assertEquals("2024-05-12", group(list, 3).getGroupTitle());
    }

    /**
     * Returns the team-name text of the chip at an adapter position.
     * findViewHolderForAdapterPosition gives null for a position not laid out, so callers idle
     * first.
     */
    private static TextView chip(RecyclerView strip, int position) {
        return (TextView) strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.team_name);
    }

    /**
     * Counts rows, not views on screen: it sums getChildrenCount over every group, whether the
     * group is expanded or not.
     */
    private static int children(ExpandableListView list) {
        int count = 0;
        for (int i = 0; i < groups(list); i++) {
            count += list.getExpandableListAdapter().getChildrenCount(i);
        }
        return count;
    }
}
