/*
 * Runs the app under Robolectric as a walk-through that prints what happens rather than asserting.
 * It starts the launcher from the manifest, waits for the next activity and builds it, then plays
 * each game ad event from the events property. All logs go to standard out, and a local HTTP
 * server set as the proxy counts the statistics.
 */
package com.sytevel.drawingboard;

import static com.ad.adcoresdk.AdTesting.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.sytevel.drawingboard.adv.AdvEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StatisticsServer;

/**
 * The start (not a test; the test command leaves it out): the app under Robolectric from its launcher,
 * with the statistics stand-in as the HTTP proxy, then the game's part for each event in -Devents.
 * mvn -q test -Dtest=StartApp -Devents=banner,interstitial,rewardVideo,closeBanner
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Sent with each event. AdvEventTest shows that the game's reward result is sent to this game
     * object and method.
     */
    private static final String EVENT_DATA = "ADStrategy,VideoAdvPlayResult";

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StatisticsServer server = new StatisticsServer(0);
        server.useAsProxy();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = null;
        // Advances simulated time one second at a time, for up to 20 seconds, until the splash has
        // started an activity.
        for (int i = 0; i < 20 && next == null; i++) {
            idle(1000);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Class<? extends Activity> game = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(game, next).setup();
        // A real sleep, because the ad core's deferred initialisation takes real time (at least
        // 300 ms in AdvEventTest) before the looper runs again.
        Thread.sleep(1000);
        idle(100);

        // What the Unity scripts do.
        AdvEvent advEvent = AdvEvent.getInstance();
        // The login goes first so later statistics carry this device id, as AdvEventTest checks.
        AdvEvent.sendLoginStatis("device-0001");
        for (String event : System.getProperty("events", "banner,interstitial,rewardVideo,closeBanner").split(",")) {
            System.out.println("game: hasEventId(" + event + ")=" + advEvent.hasEventId(event));
            // Ids that AdvEvent does not know are printed and skipped.
            if (!advEvent.hasEventId(event)) {
                continue;
            }
            advEvent.distributeEvent(event, EVENT_DATA);
            // Six simulated seconds give each ad time to load and show.
            idle(6000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Dismissing the dialog acts out the player closing an interstitial or video.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("game: the player closes the " + event);
                dialog.dismiss();
                idle(100);
            }
        }
        Thread.sleep(1000);
        // With a count and wait of zero, it reports what has arrived after the one-second sleep.
        System.out.println("statistics received: " + server.awaitRecords(0, 0).size());
        server.stop();
    }
}
