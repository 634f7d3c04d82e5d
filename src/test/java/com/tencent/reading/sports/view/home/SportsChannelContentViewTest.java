/*
 * Runs the plug-in's sports channel view through the calls the host makes (setting fields,
 * onViewCreate, onRefresh, onViewDestroy) against TestServer, and checks the header it builds.
 * Calls to onDataSetChange are counted in changes, and each test waits on that count before
 * looking. Taps are checked by reading, from the activity's Robolectric shadow, the intents it was
 * asked to start. The last tests skip the server and bind hand-made matches into a bare
 * SportsHeaderView, to check which page each match state opens and which drawn form a match takes.
 */
package com.tencent.reading.sports.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.TestServer;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.reading.sports.ui.HotScheduleActivity;
import com.tencent.reading.sports.ui.MatchDetailActivity;
import com.tencent.reading.sports.ui.NBAHotScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SportsChannelContentViewTest {
    /**
     * A fresh, resumed activity for each test. It is the views' context, and Robolectric records
     * the activities started from it.
     */
    private Activity activity;
    /**
     * A one-element array so that the anonymous callbacks can increment it. JUnit makes a new test
     * instance per method, so the count starts at 0 in each test, but it adds up over every view
     * made within one test.
     */
    private final int[] changes = {0};

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The cached columns outlive a test; each test starts as a fresh app would.
        new File(ConstantsCopy.CACHE_PATH + "sports/home_hotmatch").delete();
        // File.delete returns false rather than throwing when the file is absent, so a first run
        // needs no check.
        new File(ConstantsCopy.CACHE_PATH + "sports/nba_home_hotmatch").delete();
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates the plug-in's channel view as the host does. */
    private SportsChannelContentView create(String articleType, String channel) {
        // The callback is in place before onViewCreate, since a view can raise a change without
        // onRefresh, as the first test's second view does.
        SportsChannelContentView content = new SportsChannelContentView(activity);
        content.mArticleType = articleType;
        content.mChannel = channel;
        content.mCallback = new DLChannelCallback() {
            @Override
            public void onDataSetChange() {
                changes[0]++;
            }
        };
        content.onViewCreate();
        return content;
    }

    private Callable<Boolean> changed(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= rather than == so the condition still holds if more changes arrive
                // before it is checked.
                return changes[0] >= count;
            }
        };
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent not yet read, or null when none was started, so
        // each tap is checked against its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refreshShowsCachesAndOpensPages() throws Exception {
        SportsChannelContentView content = create("1201", "kb_news_sports");
        SportsHeaderView header = (SportsHeaderView) content.getVerticalCellView();
        // A height of 0 before any data means the header is collapsed until a reply is shown.
        assertEquals(0, header.getLayoutParams().height);
        content.onRefresh();
        TestServer.idleUntil(changed(1));
        // After the first reply, the header takes its content height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, header.getLayoutParams().height);
        assertEquals(View.VISIBLE, header.getVisibility());

        header.findViewById(R.id.view_more_layout).performClick();
        Intent intent = nextStarted();
        assertEquals(HotScheduleActivity.class.getName(), intent.getComponent().getClassName());
        // The expected mid comes from the test server's reply; the NBA test expects a different
        // one for its channel.
        assertEquals("8:1002", intent.getStringExtra("mid"));

        // The first match is live and the reply holds its live item: the host's live page opens.
        ViewGroup match = (ViewGroup) header.findViewById(R.id.match);
        // The cast fails unless the first drawn match is the vs form.
        SportsVsDrawedView vsView = (SportsVsDrawedView) match.getChildAt(0);
        vsView.performClick();
        intent = nextStarted();
        assertEquals("host.intent.ROSE_LIVE_DETAIL", intent.getAction());
        assertEquals("rose-8-1002", ((Item) intent.getParcelableExtra("item")).getId());

        // An array so that the anonymous callback can set it.
        final boolean[] destroyed = {false};
        vsView.registerLifeCycleCallback(new ILifeCycleCallback() {
            @Override
            public void onDestroy() {
                destroyed[0] = true;
            }
        });
        // Destroying the channel view is expected to reach the life-cycle callback registered on
        // the drawn match.
        content.onViewDestroy();
        assertTrue(destroyed[0]);

        // A later view shows the cached reply before any request.
        SportsChannelContentView again = create("1201", "kb_news_sports");
        // Because changes is shared, 2 means one more change after the first view's, and the new
        // view raised it without any onRefresh.
        TestServer.idleUntil(changed(2));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, again.getVerticalCellView().getLayoutParams().height);
    }

    @Test
    public void headerBuiltAgainAfterDestroyShowsTheColumnInMemory() throws Exception {
        SportsChannelContentView content = create("1201", "kb_news_sports");
        content.onRefresh();
        TestServer.idleUntil(changed(1));
        // The column was loaded just above. As this test expects, destroying the view drops the
        // header but keeps that column.
        content.onViewDestroy();

        // The server is down now: the new header can only show the column already held.
        TestServer.networkDown();
        // onViewCreate is called again on the same object, and the header is fetched afterwards so
        // that the new one is checked.
        content.onViewCreate();
        SportsHeaderView header = (SportsHeaderView) content.getVerticalCellView();
        content.onRefresh();
        TestServer.idleUntil(changed(2));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, header.getLayoutParams().height);
        // Exactly one drawn match, which can only be from the column held before the network went
        // down.
        assertEquals(1, ((ViewGroup) header.findViewById(R.id.match)).getChildCount());
    }

    @Test
    public void nbaChannelOpensNbaScheduleAndOtherChannelsHideTheHeader() throws Exception {
        // The NBA article type and channel together lead to the NBA schedule page and its own mid.
        SportsChannelContentView content = create("1801", "kb_news_nba");
        content.onRefresh();
        TestServer.idleUntil(changed(1));
        content.getVerticalCellView().findViewById(R.id.view_more_layout).performClick();
        Intent intent = nextStarted();
        assertEquals(NBAHotScheduleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100:2002", intent.getStringExtra("mid"));

        // Same article type as the sports tests but another channel: the header is GONE right
        // after creation, with no refresh.
        assertEquals(View.GONE, create("1201", "kb_news_other").getVerticalCellView().getVisibility());
    }

    /** Binds one match into a fresh header and taps the drawn match. */
    private Intent tapMatch(String articleType, MatchInfo info, Item item) {
        SportsHeaderView header = new SportsHeaderView(activity, articleType, "kb_news_sports", null);
        // A detached view has no layout params; giving it a 0-height set lets the header's own
        // height change be read back.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        HomeHotMatchColumnPO.HomeHotMatchInfo hot = new HomeHotMatchColumnPO.HomeHotMatchInfo();
        hot.matchInfo = info;
        // Null in every call below, unlike the live match in the first test, which carried its
        // item and opened the host's live page.
        hot.roseShareItem = item;
        header.bindMatches(Collections.singletonList(hot));
        // Runs anything that binding posted to the main looper before the drawn child is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) header.findViewById(R.id.match)).getChildAt(0).performClick();
        return nextStarted();
    }

    /**
     * Only the three numbers vary between cases; the mid and the texts are fixed.
     */
    private static MatchInfo match(int matchType, int matchPeriod, int livePeriod) {
        MatchInfo info = new MatchInfo();
        info.mid = "8:2000";
        info.setMatchType(matchType);
        info.setMatchPeriod(matchPeriod);
        info.setLivePeriod(livePeriod);
        info.leftName = "北京队";
        info.rightName = "上海队";
        info.leftGoal = "1";
        info.rightGoal = "0";
        info.title = "城市马拉松";
        info.quarter = "下半场";
        info.startTime = "2024-05-10 19:30:00";
        return info;
    }

    @Test
    public void drawnMatchOpensThePageForItsState() {
        // With period values of 0, the tap opens the schedule page chosen by article type: 1201
        // gives the general one and 1801 the NBA one.
        assertEquals(HotScheduleActivity.class.getName(), tapMatch("1201", match(1, 0, 0), null).getComponent().getClassName());
        assertEquals(NBAHotScheduleActivity.class.getName(), tapMatch("1801", match(2, 0, 0), null).getComponent().getClassName());
        // Periods 2 and 2 open match detail with the match's mid.
        Intent finished = tapMatch("1201", match(1, 2, 2), null);
        assertEquals(MatchDetailActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals("8:2000", finished.getStringExtra("mid"));
        // Periods 1 and 1, with no item, also open match detail rather than a live page.
        assertEquals(MatchDetailActivity.class.getName(), tapMatch("1201", match(1, 1, 1), null).getComponent().getClassName());
    }

    @Test
    public void nonVsMatchUsesTheNonVsFormAtItsOwnHeight() {
        SportsHeaderView header = new SportsHeaderView(activity, "1201", "kb_news_sports", null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        HomeHotMatchColumnPO.HomeHotMatchInfo hot = new HomeHotMatchColumnPO.HomeHotMatchInfo();
        hot.matchInfo = match(4, 0, 0);
        header.bindMatches(Collections.singletonList(hot));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View noVs = ((ViewGroup) header.findViewById(R.id.match)).getChildAt(0);
        // Match type 4 gives the non-vs form instead of SportsVsDrawedView.
        assertTrue(noVs instanceof SportsNoVsDrawedView);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, noVs.getLayoutParams().height);
        // The header hides left_image for a non-vs match.
        assertEquals(View.GONE, header.findViewById(R.id.left_image).getVisibility());
        // The header grows from the 0 height set above once the match is bound.
        assertNotEquals(0, header.getLayoutParams().height);
    }
}
