/*
 * Runs as a Robolectric test that plays the host. Canned replies come from a local stub server
 * reached through the JVM proxy properties. System properties choose either the host channel list
 * or one of five activities. The main looper is pumped for a fixed number of rounds, then the
 * decor view is laid out at its current size, its visible texts are printed and it is drawn into a
 * PNG. The stub server is stopped in finally, even when building or drawing the screen fails.
 */
package com.tencent.reading.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.channel.DLChannelCallback;
import com.tencent.reading.sports.ui.HotScheduleActivity;
import com.tencent.reading.sports.ui.MatchDetailActivity;
import com.tencent.reading.sports.ui.NBAHotScheduleActivity;
import com.tencent.reading.sports.ui.PlayerDetailActivity;
import com.tencent.reading.sports.ui.TeamDetailActivity;
import com.tencent.reading.sports.view.home.SportsChannelContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SportsDataServer;

/**
 * The host's part, for trying the plug-in by hand (not a *Test, so `mvn test` skips it):
 * mvn -q test -Dtest=HostExample -Dscreen=SCREEN [extras] -Ddata=stubs/data
 * SCREEN is channel (articleType 1201 or 1801, channel kb_news_sports or kb_news_nba), hot, nba
 * (mid), match (mid), team (teamId, teamName, catedId) or player (playerId, playerName, catedId).
 * It starts the stand-in server on the data folder, starts the entry, waits a bounded time for the
 * replies, prints the texts the screen shows and writes target/screens/SCREEN.png
 * (channel-ARTICLETYPE.png for the channel).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HostExample {

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "channel");
        // The 0 given here is not the port the proxy uses. The port is read back from the started
        // server below.
        SportsDataServer server = new SportsDataServer(new File(System.getProperty("data", "stubs/data")), 0).start();
        // Sets the standard JVM proxy properties to the stub server. They are never cleared
        // afterwards, so they stay in force for the rest of the JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // setup() takes the activity through create, start and resume, and the intent carries
            // only the extras given as properties.
            Activity activity = "channel".equals(screen) ? showChannel() : Robolectric.buildActivity(activityFor(screen), intentFor(screen)).setup().get();
            // Bounded wait of 60 rounds, each idling the main looper and then sleeping 50 ms,
            // about 3 seconds in total. A reply that posts back later is missed, and the screen is
            // captured without it.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // Measures with EXACTLY at the view's current width and height, so the capture keeps
            // the size the window already has instead of wrapping content.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            // The marker shows that the activity finished itself during startup, even though its
            // view is still printed and drawn.
            System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(root);
            // Example: articleType 1801 writes target/screens/channel-1801.png, and screen team
            // writes target/screens/team.png.
            String name = "channel".equals(screen) ? "channel-" + System.getProperty("articleType", "1201") : screen;
            File out = new File("target/screens/" + name + ".png");
            out.getParentFile().mkdirs();
            // A zero width or height makes createBitmap throw. The PNG is then skipped, but the
            // finally still stops the server.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== wrote " + out);
        } finally {
            server.stop();
        }
    }

    /** The host's channel list: it creates the plug-in's view, adds its cell on top and refreshes it. */
    private Activity showChannel() {
        // A bare Activity stands in for the host screen that holds the channel list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String articleType = System.getProperty("articleType", "1201");
        final SportsChannelContentView content = new SportsChannelContentView(activity);
        content.mArticleType = articleType;
        // The channel default follows the article type: 1801 gives kb_news_nba and any other value
        // gives kb_news_sports, unless -Dchannel is set.
        content.mChannel = System.getProperty("channel", "1801".equals(articleType) ? "kb_news_nba" : "kb_news_sports");
        content.mCallback = new DLChannelCallback() {
            @Override
            public void onDataSetChange() {
                System.out.println("host: onDataSetChange");
            }
        };
        // The plug-in view is created, its cell becomes the list header above the two host rows,
        // and the refresh starts only after the list is the content view.
        content.onViewCreate();
        ListView list = new ListView(activity);
        list.addHeaderView(content.getVerticalCellView());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"host news 1", "host news 2"}));
        activity.setContentView(list);
        content.onRefresh();
        return activity;
    }

    /**
     * Called only for screens other than channel. An unknown name throws IllegalArgumentException,
     * and the finally in run still stops the server.
     */
    private static Class<? extends Activity> activityFor(String screen) {
        switch (screen) {
            case "hot":
                return HotScheduleActivity.class;
            case "nba":
                return NBAHotScheduleActivity.class;
            case "match":
                return MatchDetailActivity.class;
            case "team":
                return TeamDetailActivity.class;
            case "player":
                return PlayerDetailActivity.class;
            default:
                throw new IllegalArgumentException("unknown screen " + screen);
        }
    }

    private static Intent intentFor(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityFor(screen));
        // Only properties that are set become extras, all as strings. Example: -Dmid=123 adds the
        // extra mid "123", and keys with no property add nothing.
        for (String key : new String[]{"mid", "teamId", "teamName", "catedId", "playerId", "playerName"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        return intent;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so none of a hidden
        // group's children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and texts are printed depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
