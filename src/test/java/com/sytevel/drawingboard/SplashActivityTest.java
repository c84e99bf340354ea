/*
 * Robolectric test of the app's launcher through to the game. It checks that the launch intent
 * resolves to SplashActivity, clicks the splash and lets it run out. It then expects
 * UnityPlayerActivity to be started, the splash to be finishing and three statistics records in
 * order, collected by a local HTTP server set as the proxy.
 */
package com.sytevel.drawingboard;

import static com.ad.adcoresdk.AdTesting.findText;
import static com.ad.adcoresdk.AdTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;
import standin.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; as the proxy, it receives the statistics
        // posts the app sends.
        server = new StatisticsServer(0);
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsTheSplashCountsItAndOpensTheGameWhenItEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the manifest's launch intent, so the test fails if the launcher activity changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // onCreate runs here with no ad data passed, so AdManager reads the asset configuration.
        // That configuration must hold a source, or the game opens at once and no splash appears.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(100);
        findText(splash.getWindow().getDecorView(), "splash").performClick();
        // A click alone must not open the game.
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(AdPlaceholder.SPLASH_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        List<String> counted = new ArrayList<>();
        for (Map<String, String> record : server.awaitRecords(3, 5000)) {
            counted.add(record.get("advType") + "/" + record.get("advEvent"));
        }
        // The request is counted in onCreate; the show and click come from the splash callback.
        assertEquals(List.of("splash/request", "splash/show", "splash/click"), counted);
    }
}
