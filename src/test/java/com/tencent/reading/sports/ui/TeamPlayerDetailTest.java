/*
 * Starts the team and player detail activities with their id and catedId extras against
 * TestServer, then checks their pages by the texts they show. A tall screen qualifier keeps the
 * whole list laid out, so a text search over the window can find rows far down. The tests cover
 * several things: taps that open match, news, share and player pages; the error view when a
 * request fails; support taps that are sent, cached and merged into later data; and cards that are
 * bound twice and must drop their old rows. The shared helpers work together: start waits for the
 * content list, find walks the view tree for a shown text, and tap climbs from that text to the
 * view that handles the click.
 */
package com.tencent.reading.sports.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.TestServer;
import com.tencent.reading.sports.copy.FileObjectStore;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO.PlayerMatchStatistic;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO.TeamDetailInfo;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO.TeamHeaderParams;
import com.tencent.reading.sports.utils.SupportInfoCache;
import com.tencent.reading.sports.view.card.FocusImageCard;
import com.tencent.reading.sports.view.card.TableCard;
import com.tencent.reading.sports.view.panel.MatchStatsCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The team and player pages, started with their extras against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TeamPlayerDetailTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so no test relies on requests made by an earlier one.
        TestServer.start();
    }

    /**
     * Returns only once the content list is visible and has more than five children, that is, once
     * the first reply has been bound into rows.
     */
    private static <T extends Activity> T start(Class<T> cls, String idKey, String id, String catedId) throws Exception {
        T activity = Robolectric.buildActivity(cls, new Intent().putExtra(idKey, id).putExtra("catedId", catedId)).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content_listview);
        TestServer.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 5);
        return activity;
    }

    /** The shown view with this text, or null. */
    private static View find(View view, String text) {
        // Depth-first and first match wins. Only an exact, shown match counts, so hidden copies of
        // the same text are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that takes a tap on this text. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // The matching text is often a plain label inside a clickable row, so the walk goes up the
        // parents to the first clickable one.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // performClick is true only when a click listener ran; draining the looper afterwards lets
        // posted work, such as starting an activity, take place.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(Activity activity, String... texts) {
        for (String text : texts) {
            assertNotNull(text, find(activity.getWindow().getDecorView(), text));
        }
    }

    @Test
    public void teamPageShowsItsGroupsAndOpensMatchNewsAndShare() throws Exception {
        TeamDetailActivity team = start(TeamDetailActivity.class, "teamId", "101", "1");
        assertShows(team, "北京队", "赛事: 联赛  排名: 2", "主场: 北京", "6胜 1平 2负", "300", "20",
                "近期赛程", "05月10日", "球队赛季数据", "52", "查看更多数据", "王一", "上海队",
                "球队新闻", "北京队备战周末比赛", "球队图集", "北京队主场图集");

        // Tapping the row of a recent match must open the match page for that match's id.
        tap(team, "05月10日");
        Intent match = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("8:1002", match.getStringExtra("mid"));

        ExpandableListView list = (ExpandableListView) team.findViewById(R.id.content_listview);
        View news = find(list, "北京队备战周末比赛");
        // performItemClick needs the list's own child and its adapter position, so the walk goes
        // up from the news title to the row that is a direct child of the list.
        while (news.getParent() != list) {
            news = (View) news.getParent();
        }
        assertTrue(list.performItemClick(news, list.getPositionForView(news), 0));
        // News, share and back are each checked by the intent or state they leave behind; the
        // first two are host actions.
        assertEquals("host.intent.DISPATCH_CLASS", shadowOf(team).getNextStartedActivity().getAction());

        team.findViewById(R.id.title_btn_share).performClick();
        assertEquals("host.intent.SHARE", shadowOf(team).getNextStartedActivity().getAction());
        team.findViewById(R.id.title_btn_back).performClick();
        assertTrue(team.isFinishing());
    }

    @Test
    public void playerPageShowsInfoSeasonAndMatchStats() throws Exception {
        PlayerDetailActivity player = start(PlayerDetailActivity.class, "playerId", "201", "1");
        assertShows(player, "王一", "射手榜 第3名", "球队: 北京队  位置: 前锋", "150", "10",
                "球员赛季数据", "28", "场均表现", "北京队 2-1 广州队", "深圳队 1-1 北京队",
                "查看更多数据", "上海队", "球员新闻", "王一梅开二度", "王一训练图集");
    }

    @Test
    public void failedStatusWithNothingCachedShowsTheErrorView() throws Exception {
        // teamCardForNews/teamId=103.json and playerCardForNews/playerId=203.json answer status 1
        Activity team = Robolectric.buildActivity(TeamDetailActivity.class,
                new Intent().putExtra("teamId", "103").putExtra("catedId", "1")).setup().get();
        Activity player = Robolectric.buildActivity(PlayerDetailActivity.class,
                new Intent().putExtra("playerId", "203").putExtra("catedId", "1")).setup().get();
        final View teamError = team.findViewById(R.id.layout_error);
        final View playerError = player.findViewById(R.id.layout_error);
        TestServer.idleUntil(() -> teamError.isShown() && playerError.isShown());
    }

    @Test
    public void supportRaisesCountLocksButtonsAndIsSentAndKept() throws Exception {
        // catedId "2" and team "102" also name the cache file checked below.
        final TeamDetailActivity team = start(TeamDetailActivity.class, "teamId", "102", "2");
        PrintStream out = System.out;
        final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        // The server's request lines are caught from standard output. Autoflush makes each line
        // reach the buffer as soon as it is printed.
        System.setOut(new PrintStream(serverLog, true));
        try {
            // Tapping the support count of 300 raises it to 301 at once. Both count views then
            // stop taking clicks, so one user can vote only one way.
            tap(team, "300");
            assertShows(team, "301", "20");
            assertFalse(find(team.getWindow().getDecorView(), "301").isClickable());
            assertFalse(find(team.getWindow().getDecorView(), "20").isClickable());
            // The request for type 1 with this catedId and teamId must reach the server and be
            // answered with 200.
            TestServer.idleUntil(() -> serverLog.toString().contains("team/support?from=kuaibao&cateId=2&teamId=102&type=1 200"));
        } finally {
            // Restored in finally, so a failed wait does not leave later output captured.
            System.setOut(out);
        }
        // The team info is saved under catedId, "_team_" and teamId, with the raised count and the
        // vote type stored in it.
        final String path = ConstantsCopy.CACHE_PATH + "2_team_102";
        TestServer.idleUntil(() -> {
            Object cached = FileObjectStore.readObject(path);
            return cached instanceof TeamDetailInfo && ((TeamDetailInfo) cached).supportType == 1;
        });
        assertEquals(301, ((TeamDetailInfo) FileObjectStore.readObject(path)).support);

        // New data that still reports 300 gets the recorded vote laid over it: type 1, count 301.
        // A refresh therefore cannot undo a vote the user has made.
        TeamDetailInfo fresh = new TeamDetailInfo();
        fresh.teamId = "102";
        fresh.support = 300;
        SupportInfoCache.getInstance().syncTeamSupportInfo(fresh);
        assertEquals(1, fresh.supportType);
        assertEquals(301, fresh.support);
    }

    @Test
    public void tagOpensThePlayerPage() throws Exception {
        TeamDetailActivity team = start(TeamDetailActivity.class, "teamId", "101", "1");
        // The tag carries the team page's catedId over to the player page along with the player's
        // id.
        tap(team, "王一");
        Intent player = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("201", player.getStringExtra("playerId"));
        assertEquals("1", player.getStringExtra("catedId"));
    }

    /** The rows of a table, "|" between rows and "," between cells. */
    private static String table(View view) {
        // Each row's cell texts are joined by "," and rows by "|". A row with no cells leaves
        // nothing between its separators; for example, "|2024,9" is an empty first row followed by
        // a two-cell row.
        ViewGroup table = (ViewGroup) view;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            sb.append(i > 0 ? "|" : "");
            for (int j = 0; j < row.getChildCount(); j++) {
                sb.append(j > 0 ? "," : "").append(((TextView) row.getChildAt(j)).getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void recycledCardsShowOnlyTheNewData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        FocusImageCard focus = new FocusImageCard(activity, "1");
        View header = focus.createView(inflater, 0, 0, false, false, null);
        TeamDetailInfo team = new TeamDetailInfo();
        team.params = new TeamHeaderParams();
        // The first bind has no badge; the second, on the same object, adds one. The logo must
        // then show, rather than staying as the first bind left it.
        focus.bindData(null, team, 0, 1, false, false);
        team.badge = "http://sportswebapi.example/badge/101.png";
        focus.bindData(null, team, 0, 1, false, false);
        assertEquals(View.VISIBLE, header.findViewById(R.id.img_logo).getVisibility());

        // A season table without a header row, after a longer one.
        TableCard season = new TableCard(activity);
        View seasonView = season.createView(inflater, 0, 0, false, false, null);
        season.bindData(null, new String[][] {{"赛季", "场次", "胜"}, {"2024", "9", "6"}, {"2023", "30", "18"}}, 0, 3, false, false);
        // The second table is shorter in both rows and columns, and it has a null first row. The
        // result "|2024,9" shows the first row emptied, the second cut to two cells and the third
        // removed.
        season.bindData(null, new String[][] {null, {"2024", "9"}}, 0, 3, false, false);
        assertEquals("|2024,9", table(seasonView.findViewById(R.id.sport_table_layout)));

        MatchStatsCard stats = new MatchStatsCard(activity, "1");
        View statsView = stats.createView(inflater, 0, 0, false, false, null);
        PlayerMatchStatistic first = new PlayerMatchStatistic();
        first.header = new String[] {"出场时间", "进球", "助攻"};
        first.values = new String[][] {{"90", "1", "0"}, {"45", "0", "1"}};
        stats.bindData(null, first, 0, 2, false, false);
        PlayerMatchStatistic second = new PlayerMatchStatistic();
        // Without a header and with a null second row, "60,2|" leaves one row of two cells and an
        // empty row. Nothing of the first bind's three-column rows remains.
        second.values = new String[][] {{"60", "2"}, null};
        stats.bindData(null, second, 0, 2, false, false);
        assertEquals("60,2|", table(statsView.findViewById(R.id.table_layout)));
    }
}
