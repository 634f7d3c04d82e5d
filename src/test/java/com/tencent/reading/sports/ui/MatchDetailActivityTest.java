/*
 * Drives MatchDetailActivity for match 8:1002 under Robolectric against the server's replies. The
 * tests check the rows it lays out and their texts, the timed update, the support vote, start-up
 * from the saved page, and the host pages that rows and buttons open. Everything written to
 * System.out is copied into serverLog, so tests can count the requests sent, and the plug-in's
 * static state is reset before each test. Helpers lay the window out on a tall screen so every row
 * is a list child, then find rows by holder type or describe them as one string.
 */
package com.tencent.reading.sports.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.exportView.clbv.DLChannelListBstractView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.TestServer;
import com.tencent.reading.sports.data.MatchRelatedNewsGroup;
import com.tencent.reading.sports.utils.MatchInfoPool;
import com.tencent.reading.sports.utils.SupportInfoCache;
import com.tencent.reading.sports.view.GroupHeaderHolder;
import com.tencent.reading.sports.view.matchdetail.MatchDetailInfoView;
import com.tencent.reading.sports.view.matchdetail.NewsListItemView;
import com.tencent.reading.sports.view.matchdetail.SpecialVideoNewsItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The match page, started with its "mid" extra against the stand-in server's replies. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailActivityTest {
    private static final String MID = "8:1002";
    /**
     * Grows for the whole test; count() and the vote check search it.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The stand-in server logs each request to System.out; keep a copy to see what was asked.
        stdout = System.out;
        // Each byte goes both to the log and to the console; true turns on autoflush on println.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                serverLog.write(b);
                stdout.write(b);
            }
        }, true));
        // Plug-in singletons outlive an activity; each test starts as a fresh app would.
        new File(MatchDetailActivity.CACHE_DIR + "8_1002_comm").delete();
        // The singleton field is cleared by reflection, so the next use builds a new
        // SupportInfoCache without votes from earlier tests.
        Field cache = SupportInfoCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        MatchInfoPool.getInstance().clear();
        // Reset together with the pool, so the count starts from nothing, as the pool does.
        SportBaseActivity.matchPoolRefCount = 0;
        // Marks the badge guide as shown so its mask stays hidden; headerAndTitleBarActions clears
        // this to see the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_sport_config", Context.MODE_PRIVATE).edit()
                .putBoolean("badge_guide_already_show", true).commit();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // Set by loadsAndRendersThePage; cleared so other tests get the normal news rows.
        System.clearProperty("sports.textMode");
    }

    @Test
    public void loadsAndRendersThePage() throws Exception {
        // An intent without "mid" shows the tip and finishes at once.
        MatchDetailActivity noMid = Robolectric.buildActivity(MatchDetailActivity.class, new Intent()).setup().get();
        assertEquals("mid is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(noMid.isFinishing());

        // The first load fails; the tap on the error view after start() restores the proxy retries
        // it.
        TestServer.networkDown();
        ActivityController<MatchDetailActivity> c = start();
        final View errorView = c.get().findViewById(R.id.layout_error);
        TestServer.idleUntil(() -> errorView.isShown());
        TestServer.start();
        errorView.performClick();
        MatchDetailActivity a = waitForPage(c);

        assertEquals("北京队 VS 上海队", text(a, R.id.title_bar_left_name) + " " + text(a, R.id.title_bar_center)
                + " " + text(a, R.id.title_bar_right_name));
        // The detail row comes first with no header, and each later group shows its title followed
        // by its item holders.
        assertEquals("MatchDetailInfoView, 竞猜, SportsGuessItemView, 战况视频, HorizontalVideoView, "
                + "球迷论坛, SportsTeamBbsItemView, SportsTeamBbsItemView, SportsBbsTopicItemView, SportsBbsTopicItemView, "
                + "文字快讯, NewsListItemView, NewsListItemView, 比赛图集, PhotoListItemView, PhotoListItemView, "
                + "相关新闻, NewsListItemView, NewsListItemView, 精彩视频, SpecialVideoNewsItemView, SpecialVideoNewsItemView",
                describeRows(a));
        View header = row(a, MatchDetailInfoView.class, 0);
        assertEquals("1 : 0|下半场 67'|视频直播|120|80", text(header, R.id.score_time_view) + "|"
                + text(header, R.id.date_quarter_view) + "|" + text(header, R.id.match_live_type_view) + "|"
                + text(header, R.id.left_support_text) + "|" + text(header, R.id.right_support_text));
        // The strip's RecyclerView shows three video cards.
        ViewGroup strip = (ViewGroup) rows(a).get(5).findViewById(R.id.recycler_view);
        assertEquals(3, strip.getChildCount());
        assertEquals("第12分钟 北京队进球", text(strip.getChildAt(0), R.id.txt_item));
        // The line under a news title shows the abstract.
        Field line = DLChannelListBstractView.class.getDeclaredField("text");
        line.setAccessible(true);
        assertEquals("北京队首发名单公布。", line.get(row(a, NewsListItemView.class, 0).findViewById(R.id.title_view)));

        // Pulling down asks again; in the host's text mode the news rows come back as text rows.
        System.setProperty("sports.textMode", "true");
        // Counts the full requests already sent, so the wait sees the new one the pull starts.
        int asked = count("isFull=1");
        pullDown(a);
        TestServer.idleUntil(() -> count("isFull=1") > asked && describeRows(a).contains("NewsTextItemView"));
        // In text mode every news row of the last group is a NewsTextItemView.
        assertTrue(describeRows(a).endsWith("精彩视频, NewsTextItemView, NewsTextItemView, NewsTextItemView, NewsTextItemView"));
    }

    @Test
    public void failedStatusWithNothingCachedShowsTheErrorViewAndATapAsksAgain() throws Exception {
        // Match 8:1003 answers with a failed status, and nothing is saved for it.
        MatchDetailActivity a = Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent().putExtra("mid", "8:1003")).setup().get();
        final View errorView = a.findViewById(R.id.layout_error);
        TestServer.idleUntil(() -> errorView.isShown());
        // The colon in the mid shows as %3A in the logged query.
        assertEquals(1, count("sportmid=8%3A1003"));

        errorView.performClick();
        // The retry sends a second request that fails again, so the error view stays.
        TestServer.idleUntil(() -> count("sportmid=8%3A1003") == 2 && errorView.isShown());
    }

    @Test
    public void autoUpdatesWhileResumedAndStartsFromTheCachedPage() throws Exception {
        ActivityController<MatchDetailActivity> c = start();
        MatchDetailActivity a = waitForPage(c);
        assertEquals("1 : 0", score(a));

        // detail.updateFrequency is 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestServer.idleUntil(() -> "2 : 0".equals(score(a)));
        assertEquals(1, count("isFull=0"));

        c.pause();
        // While paused no update runs, so 90 seconds of looper time leave one isFull=0 request;
        // the real sleep gives a stray request time to be logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(300);
        assertEquals(1, count("isFull=0"));
        c.resume();
        // After resume the next update is due 30 seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestServer.idleUntil(() -> count("isFull=0") == 2);
        // The saved page stays on disk for the next start.
        c.pause().stop().destroy();

        // The next start shows the saved page (2 : 0) before the full reply (1 : 0) replaces it;
        // the main looper runs one task at a time, so the page is seen between the two.
        ActivityController<MatchDetailActivity> next = Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent().putExtra("mid", MID)).create();
        final TextView title = (TextView) next.get().findViewById(R.id.title_bar_center);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // An idle looper has nothing due yet, so the sleep lets the background read post
                // its result.
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals("2 : 0", score(next.get()));
        // The rest of the lifecycle runs afterwards, and the full reply replaces the saved score.
        next.start().postCreate(null).resume().visible();
        TestServer.idleUntil(() -> "1 : 0".equals(score(next.get())));
    }

    @Test
    public void supportVoteShowsTheNewCountOnSuccessAndTheOldOneOnFailure() throws Exception {
        MatchDetailActivity a = waitForPage(start());
        View header = row(a, MatchDetailInfoView.class, 0);

        // The vote for the right side fails with the network down; once the area is clickable
        // again the count still reads 80.
        TestServer.networkDown();
        header.findViewById(R.id.right_support_area).performClick();
        TestServer.idleUntil(() -> header.findViewById(R.id.right_support_area).isClickable());
        assertEquals("80", text(header, R.id.right_support_text));

        TestServer.start();
        header.findViewById(R.id.left_support_area).performClick();
        // A successful vote for the left side shows 121, one more than the 120 in the reply.
        TestServer.idleUntil(() -> "121".equals(text(row(a, MatchDetailInfoView.class, 0), R.id.left_support_text)));
        // The server logs the request followed by its status, so the text from the first
        // teamSupport shows a vote for side 1 that got 200.
        String request = serverLog.toString().substring(serverLog.toString().indexOf("teamSupport"));
        assertTrue(request, request.startsWith("teamSupport?mid=8%3A1002&type=1 200"));
        // After a successful vote the other side can no longer be voted for.
        assertFalse(header.findViewById(R.id.right_support_area).isClickable());
    }

    @Test
    public void rowsOpenTheHostPagesAndATappedNewsRowShowsAsRead() throws Exception {
        ActivityController<MatchDetailActivity> c = start();
        MatchDetailActivity a = waitForPage(c);

        // rows() counts every list child, so its indexes need not match the positions in
        // describeRows, which drops placeholder rows.
        rows(a).get(3).performClick();
        assertHostPage("host.intent.SPECIAL_WEBVIEW_DETAIL", "url", "http://sportswebapi.example/h5/guess?mid=8:1002");
        ((ViewGroup) rows(a).get(5).findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertHostPage("host.intent.VIDEO_ALBUM_DETAIL", "albumId", "v2");
        rows(a).get(7).findViewById(R.id.sports_team_bbs_item).performClick();
        assertHostPage("host.intent.SPECIAL_WEBVIEW_DETAIL", "url", "http://sportswebapi.example/bbs/101");
        rows(a).get(10).performClick();
        assertHostPage("host.intent.SPECIAL_WEBVIEW_DETAIL", "url", "http://sportswebapi.example/bbs/topic/2");

        ListView list = (ListView) a.findViewById(R.id.content_listview);
        View newsRow = rows(a).get(12);
        // News rows react to the list's item click, not their own, so the click goes through the
        // ListView.
        list.performItemClick(newsRow, list.getPositionForView(newsRow), 0);
        Intent article = assertHostPage("host.intent.DISPATCH_CLASS", "channel", "kb_news_sports");
        // The item extra is the news item handed over in a Parcel; N1 is the tapped row's id.
        assertEquals("N1", ((Item) article.getParcelableExtra("item")).getId());

        View twoColumns = row(a, SpecialVideoNewsItemView.class, 0);
        twoColumns.findViewById(R.id.left_video_img).performClick();
        article = assertHostPage("host.intent.DISPATCH_CLASS", "channel", "kb_news_sports");
        // The left cell of the two-column video row opens article N7.
        assertEquals("N7", ((Item) article.getParcelableExtra("item")).getId());
        // Back from the article: the tapped title shows as read, its unread neighbour does not.
        c.pause().resume();
        TestServer.idleUntil(() -> {
            View row = row(a, SpecialVideoNewsItemView.class, 0);
            // A read title takes list_abstract_color; the untapped right title keeps sport_black.
            return color(row, R.id.left_video_title) == a.getResources().getColor(R.color.list_abstract_color);
        });
        assertEquals(a.getResources().getColor(R.color.sport_black),
                color(row(a, SpecialVideoNewsItemView.class, 0), R.id.right_video_title));
    }

    @Test
    public void twoColumnRowShowsTheRightCellAfterARowWithoutOne() {
        // A bare Activity is enough to inflate the holder's view without loading a page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialVideoNewsItemView holder = new SpecialVideoNewsItemView(activity);
        View view = holder.createView(LayoutInflater.from(activity), 0, 0, false, false, null);
        MatchRelatedNewsGroup.TwoColumnRow row = new MatchRelatedNewsGroup.TwoColumnRow(8);
        row.leftItem = new Item();
        row.leftItem.setId("N7");
        row.leftItem.setTitle("进球回放");
        // The first bind has only a left item, which hides the right cell; the second bind of the
        // same view must show it again.
        holder.bindData(null, row, 0, 0, false, false);
        row.rightItem = new Item();
        row.rightItem.setId("N8");
        row.rightItem.setTitle("赛后采访");
        holder.bindData(null, row, 0, 1, false, false);
        assertEquals(View.VISIBLE, view.findViewById(R.id.right_video_layout).getVisibility());
        assertEquals("赛后采访", text(view, R.id.right_video_title));
    }

    @Test
    public void headerAndTitleBarActions() throws Exception {
        // Clears the guide flag written in setUp, so the guide mask appears on this visit.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_sport_config", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<MatchDetailActivity> c = start();
        MatchDetailActivity a = waitForPage(c);
        final View guide = a.findViewById(R.id.guide_mask_layout);
        // The guide appears after a delay, so each round of the wait also moves the looper on 200
        // ms.
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return guide.getVisibility() == View.VISIBLE;
        });
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        a.findViewById(R.id.share_btn).performClick();
        Intent share = assertHostPage("host.intent.SHARE", "channel", "kb_news_sports");
        assertEquals("北京队 VS 上海队", ((Item) share.getParcelableExtra("item")).getTitle());

        View header = row(a, MatchDetailInfoView.class, 0);
        // Tapping the away team's icon opens TeamDetailActivity with the team id, the name and
        // catedId as extras.
        header.findViewById(R.id.away_team_icon_mask).performClick();
        Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("102 上海队 1", team.getStringExtra("teamId") + " " + team.getStringExtra("teamName")
                + " " + team.getStringExtra("catedId"));

        // The live type label opens the host's live page with the live item.
        header.findViewById(R.id.match_live_type).performClick();
        Intent live = assertHostPage("host.intent.ROSE_LIVE_DETAIL", "channel", "kb_news_sports");
        assertEquals("R9002", ((Item) live.getParcelableExtra("item")).getId());

        a.findViewById(R.id.title_btn_back).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();

        // The guide was seen once: the next visit does not show it.
        MatchDetailActivity again = waitForPage(start());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, again.findViewById(R.id.guide_mask_layout).getVisibility());
    }

    private static ActivityController<MatchDetailActivity> start() {
        return Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("mid", MID)).setup();
    }

    private static MatchDetailActivity waitForPage(ActivityController<MatchDetailActivity> c) throws Exception {
        final MatchDetailActivity a = c.get();
        // More than 20 rows means every group of the full reply is laid out.
        TestServer.idleUntil(() -> rows(a).size() > 20);
        return a;
    }

    private int count(String query) {
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the text occurs; the text is read as a regex, and the queries used here
        // have no regex characters.
        return serverLog.toString().split(query, -1).length - 1;
    }

    /** Lays the window out on a tall screen, so every row of the page is a child of the list. */
    private static List<View> rows(MatchDetailActivity a) {
        // At exactly 1080 by 4000 the list can hold every row as a child instead of recycling
        // those off screen.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        ViewGroup list = (ViewGroup) a.findViewById(R.id.content_listview);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(MatchDetailActivity a, Class<?> holder, int index) {
        for (View row : rows(a)) {
            // index-- only runs when the holder matches, so the index-th row of that holder class
            // is returned.
            if (holder.isInstance(row.getTag()) && index-- == 0) {
                return row;
            }
        }
        return null;
    }

    /** Each row by its holder, with group headers by their title; the detail group has no header. */
    private static String describeRows(MatchDetailActivity a) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(a)) {
            Object holder = row.getTag();
            // Group headers are named by their title text and every other row by its holder's
            // simple class name; placeholder rows are skipped.
            String name = holder instanceof GroupHeaderHolder ? text(row, R.id.title) : holder.getClass().getSimpleName();
            if (!"PlaceholderHolder".equals(name)) {
                sb.append(sb.length() > 0 ? ", " : "").append(name);
            }
        }
        return sb.toString();
    }

    private static String score(MatchDetailActivity a) {
        View header = row(a, MatchDetailInfoView.class, 0);
        // null while the detail row is not laid out, so waits can poll this.
        return header == null ? null : text(header, R.id.score_time_view);
    }

    private static String text(MatchDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int color(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    private static void pullDown(MatchDetailActivity a) {
        View list = a.findViewById(R.id.content_listview);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to 150 and up at 300, 50 ms apart at x 200: a 290 px drag downward.
        float[] ys = {10, 150, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0);
            list.dispatchTouchEvent(e);
            // Each event is recycled once the list has handled it.
            e.recycle();
        }
    }

    private static Intent assertHostPage(String action, String extra, String value) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks the
        // next page started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(value, intent.getStringExtra(extra));
        return intent;
    }
}
