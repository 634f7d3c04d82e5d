/*
 * Drives HotScheduleActivity under Robolectric against the server's newsVertical/hotList replies.
 * Each test starts the page with a "mid" extra and waits on the main looper for the rows to
 * appear. The tests check the first scroll position, row types, loading earlier and later days by
 * dragging, refresh, the error view and cache, refresh from MatchInfoPool on resume, and the pages
 * that rows open. Helpers at the end find the list, its groups and match rows by team name, and
 * simulate taps and finger drags.
 */
package com.tencent.reading.sports.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.TestServer;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.view.group.NonVsMatchView;
import com.tencent.reading.sports.view.group.VsMatchView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The hot schedule (HotScheduleActivity) against the stand-in server's newsVertical/hotList replies. */
@RunWith(RobolectricTestRunner.class)
public class HotScheduleActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server and proxy must be in place before the activity sends its first request.
        TestServer.start();
        // A user who taps to open the page is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Removes the saved schedule so each test starts with a network load; the cache test needs
        // the file to be written afresh.
        new File(ConstantsCopy.CACHE_PATH + "sports_hot_schedule").delete();
    }

    @Test
    public void showsDaysOfMatchesAndOpensAtTheGivenMatch() throws Exception {
        ActivityController<HotScheduleActivity> controller = start(HotScheduleActivity.class, "8:1001");
        final ExpandableListView list = list(controller.get());
        // The list fills only after the reply is parsed, so the test waits until a row with that
        // team name is laid out.
        TestServer.idleUntil(() -> row(list, "北京队") != null);

        // The first reply has three days, one group each.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // header view, the 2024-05-09 day header, then 8:1001
        assertEquals(2, list.getFirstVisiblePosition());
        View row = row(list, "北京队");
        assertTrue(row.getTag() instanceof VsMatchView);
        TextView goal = (TextView) row.findViewById(R.id.up_goal);
        assertEquals("2", goal.getText().toString());
        // Shifting the colour right by 24 bits leaves the alpha byte, so 0xFF means the goal text
        // is fully opaque.
        assertEquals(0xFF, goal.getCurrentTextColor() >>> 24);
        // After the load ends, the refresh button is back and its progress indicator is hidden.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.title_btn_refresh).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.title_refreshing_progress).getVisibility());

        // the last row is the type 4 event
        list.setSelection(list.getCount() - 2);
        // Scrolling near the end lays out the later rows, so the test waits for the row that holds
        // that event's name.
        TestServer.idleUntil(() -> row(list, "全程组") != null);
        // A row without two opposing teams uses NonVsMatchView as its holder.
        assertTrue(row(list, "全程组").getTag() instanceof NonVsMatchView);
    }

    @Test
    public void tappingADayHeaderKeepsItsMatchesShown() throws Exception {
        final ExpandableListView list = list(start(HotScheduleActivity.class, "8:1001").get());
        TestServer.idleUntil(() -> row(list, "北京队") != null);

        // Selection 1 puts the first day header at the top, so once idled it is child 0 of the
        // list.
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on a group header would normally toggle the group, but this page keeps it
        // expanded.
        tap(list, list.getChildAt(0));
        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void withoutMidShowsTheTipAndCloses() {
        // Built without the "mid" extra.
        HotScheduleActivity activity = Robolectric.buildActivity(HotScheduleActivity.class).setup().get();
        assertEquals("mid is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullsEarlierAndLaterDaysRefreshesAndGoesBack() throws Exception {
        final HotScheduleActivity activity = start(HotScheduleActivity.class, "8:1001").get();
        final ExpandableListView list = list(activity);
        TestServer.idleUntil(() -> row(list, "北京队") != null);

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At the top of the list, a 150 px downward drag asks for the earlier page, and a fourth
        // group appears at the front.
        drag(activity, 150);
        TestServer.idleUntil(() -> groups(list) == 4);
        assertEquals("2024-05-08", group(list, 0).getGroupTitle());

        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // At the bottom, an upward drag loads the later page as a fifth group at the end.
        drag(activity, -150);
        TestServer.idleUntil(() -> groups(list) == 5);
        assertEquals("2024-05-12", group(list, 4).getGroupTitle());

        final View refresh = activity.findViewById(R.id.title_btn_refresh);
        // Refresh hides the button behind a progress indicator until the reply arrives, and the
        // reload brings back the three groups of the first reply.
        refresh.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_refreshing_progress).getVisibility());
        TestServer.idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(3, groups(list));

        activity.findViewById(R.id.title_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorTapRetriesAndReplyIsShownFromCacheNextTime() throws Exception {
        // The proxy starts on a dead port, so the first request fails and the error view shows.
        TestServer.networkDown();
        ActivityController<HotScheduleActivity> first = start(HotScheduleActivity.class, "8:1001");
        final View error = first.get().findViewById(R.id.layout_error);
        TestServer.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        // The proxy points back at the server before the tap on the error view retries.
        TestServer.start();
        error.performClick();
        final ExpandableListView list = list(first.get());
        TestServer.idleUntil(() -> list.getVisibility() == View.VISIBLE && groups(list) == 3);
        final File cache = new File(ConstantsCopy.CACHE_PATH + "sports_hot_schedule");
        // The cache file is written after the list is shown, so the test waits for content before
        // it ends the first activity.
        TestServer.idleUntil(() -> cache.length() > 0);
        first.pause().stop().destroy();

        // With the network down again, the second activity can only show the three groups from the
        // cache; the finally block restores the proxy for later tests.
        TestServer.networkDown();
        try {
            HotScheduleActivity second = start(HotScheduleActivity.class, "8:1001").get();
            final View refresh = second.findViewById(R.id.title_btn_refresh);
            // The refresh button coming back means the failed request has ended.
            TestServer.idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
            final ExpandableListView cached = list(second);
            assertEquals(3, groups(cached));
            assertEquals(View.VISIBLE, cached.getVisibility());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void resumeRefreshesRowsFromMatchInfoPool() throws Exception {
        ActivityController<HotScheduleActivity> controller = start(HotScheduleActivity.class, "8:1001");
        final ExpandableListView list = list(controller.get());
        TestServer.idleUntil(() -> row(list, "北京队") != null);

        // another page (the match page) updates the score in the pool
        MatchInfo update = new MatchInfo();
        update.setMid("8:1001");
        update.setLeftGoal("3");
        // The update holds only the mid and the new home goals.
        MatchInfoPool.getInstance().updateInPool(update, false);
        // Pausing and resuming makes the page read its matches from the pool again, so the goal
        // text becomes 3 without a new reply.
        controller.pause().resume();
        TestServer.idleUntil(() -> "3".equals(((TextView) row(list, "北京队").findViewById(R.id.up_goal)).getText().toString()));
    }

    @Test
    public void rowPromoLabelAndBannerOpenTheirPages() throws Exception {
        HotScheduleActivity activity = start(HotScheduleActivity.class, "8:1001").get();
        final ExpandableListView list = list(activity);
        TestServer.idleUntil(() -> row(list, "北京队") != null);
        Application app = RuntimeEnvironment.getApplication();

        // A tap on an ordinary match row opens MatchDetailActivity with that row's mid.
        tap(list, row(list, "北京队"));
        Intent match = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("8:1001", match.getStringExtra("mid"));

        // This row opens the host's web page with a match URL instead of the match page.
        tap(list, row(list, "东城队"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("host.intent.SPECIAL_WEBVIEW_DETAIL", web.getAction());
        assertEquals("http://sportswebapi.example/h5/match?mid=100:2001", web.getStringExtra("url"));

        // That row may only be laid out after the list settles, so the test waits for it.
        TestServer.idleUntil(() -> row(list, "上海队") != null);
        // The promotion label inside the row opens its own preview page, separate from the row's
        // tap.
        row(list, "上海队").findViewById(R.id.label_tuiguang_layout).performClick();
        web = shadowOf(app).getNextStartedActivity();
        assertEquals("host.intent.SPECIAL_WEBVIEW_DETAIL", web.getAction());
        assertEquals("http://sportswebapi.example/h5/preview?mid=8:1002", web.getStringExtra("url"));

        // The banner's download button starts the host's download action.
        activity.findViewById(R.id.sport_download_btn).performClick();
        assertEquals("host.intent.DOWNLOAD_APK", shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * setup() runs the activity through create, start, post-create, resume and visible.
     */
    static <T extends BaseScheduleActivity> ActivityController<T> start(Class<T> type, String mid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("mid", mid);
        return Robolectric.buildActivity(type, intent).setup();
    }

    static ExpandableListView list(BaseScheduleActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.content_listview);
    }

    static int groups(ExpandableListView list) {
        return list.getExpandableListAdapter().getGroupCount();
    }

    /**
     * The adapter's groups are DayMatchListInfo objects, so the cast holds for every position.
     */
    static CompetitionMatchList.DayMatchListInfo group(ExpandableListView list, int position) {
        return (CompetitionMatchList.DayMatchListInfo) list.getExpandableListAdapter().getGroup(position);
    }

    /** The first visible match row that shows the given name, or null. */
    static View row(ExpandableListView list, String name) {
        // Only laid-out children are searched, so a row scrolled out of view is not found. Both
        // team name fields of each child are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.team_up_name, R.id.team_down_name}) {
                TextView text = (TextView) list.getChildAt(i).findViewById(id);
                if (text != null && name.equals(text.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    static void tap(ExpandableListView list, View row) {
        // Goes through the list's own item click, as a real tap would, with the row's flat
        // position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A finger drag on the schedule page: down, moves over dy pixels, up; then the list settles. */
    static void drag(BaseScheduleActivity activity, int dy) {
        // Events go to the fragment's root view, so the page's pull handling sees them before the
        // list does.
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.schedule_container).getView();
        float x = root.getWidth() / 2f;
        // A downward drag starts at y 40; an upward drag starts at 40 - dy, so with dy -150 it
        // starts at 190 and ends back at 40.
        float y = dy > 0 ? 40 : 40 - dy;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart each cover a tenth of dy, and the up event at 176 ms ends at y
            // + dy.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Two seconds of looper time let the release and the load it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
