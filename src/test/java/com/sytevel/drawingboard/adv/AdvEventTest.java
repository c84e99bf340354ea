/*
 * Robolectric tests of AdvEvent as the game calls it. Each test opens UnityPlayerActivity, waits
 * for initAdvSdk's deferred ad core setup, then sends event ids and checks the views, dialogs,
 * Unity messages and statistics that follow. setUp resets the shared statics and singletons and
 * empties the ad sources. A local HTTP server set as the proxy collects the statistics, which
 * counted turns into short type/event strings.
 */
package com.sytevel.drawingboard.adv;

import static com.ad.adcoresdk.AdTesting.findText;
import static com.ad.adcoresdk.AdTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.sytevel.drawingboard.SplashActivity;
import com.sytevel.drawingboard.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;
import standin.StatisticsServer;

/**
 * The game's calls into AdvEvent, from the main activity's initAdvSdk, on the ad configuration that
 * ships with the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvEventTest {
    /**
     * The game object and method that the game expects its reward result on, as the Unity message
     * check shows.
     */
    private static final String DATA = "ADStrategy,VideoAdvPlayResult";

    private final AdvEvent advEvent = AdvEvent.getInstance();
    private StatisticsServer server;
    private UnityPlayer unityPlayer;
    private ViewGroup vGroup;

    @Before
    public void setUp() throws Exception {
        server = new StatisticsServer(0);
        server.useAsProxy();
        // These statics outlive a test, so they are reset here; otherwise the probability-zero
        // test would leak into the next one.
        SplashActivity.bannerProbability = 100;
        SplashActivity.interstitialProbability = 100;
        SplashActivity.rewardVideoProbability = 100;
        // Zero clears the repeat guard, so the first reward video of each test is requested.
        advEvent.lastTime = 0;
        AdvEvent.deviceId = "";
        startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main activity and waits for the ad core, which initAdvSdk initialises later. */
    private long startGame() throws InterruptedException {
        // An empty source list makes hasAd false, so the loop below can tell when initAdvSdk's own
        // init has replaced it.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), new RHAdData(Collections.<AdInfo>emptyList()));
        long start = System.currentTimeMillis();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Polls in real time, not looper time, and fails once 5000 ms have passed.
        while (!AdManager.getInstance().hasAd()) {
            assertTrue(System.currentTimeMillis() - start < 5000);
            Thread.sleep(10);
        }
        long initMillis = System.currentTimeMillis() - start;
        // The UnityPlayer is the first child of the content view, and it holds the banner
        // container as its own first child.
        unityPlayer = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        vGroup = (ViewGroup) unityPlayer.getChildAt(0);
        return initMillis;
    }

    private void event(String eventId) {
        advEvent.distributeEvent(eventId, DATA);
        idle(100);
    }

    /** The statistics received, each as advType/advEvent, or login/deviceid. */
    private List<String> counted(int count) throws InterruptedException {
        List<String> counted = new ArrayList<>();
        for (Map<String, String> record : server.awaitRecords(count, 5000)) {
            // An opc of "2" marks a login record; every other record is an ad event.
            counted.add("2".equals(record.get("opc")) ? "login/" + record.get("deviceid")
                    : record.get("advType") + "/" + record.get("advEvent"));
        }
        return counted;
    }

    private List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void gameStartPutsTheBannerContainerBottomCentreAndInitsTheAdCoreLater() throws Exception {
        // The ad core is expected to become ready no sooner than 300 ms after the game activity
        // starts.
        assertTrue(startGame() >= 300);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vGroup.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
    }

    @Test
    public void bannerCountsEachShowAndEachReloadAndAClickClosesIt() throws Exception {
        event("banner");
        View banner = findText(vGroup, "banner");
        // Thirty simulated seconds trigger one banner reload, which counts a second request and
        // show. The view found before the reload is then clicked.
        idle(30 * 1000);
        banner.performClick();
        // A click removes the banner entirely.
        assertEquals(0, vGroup.getChildCount());
        assertEquals(List.of("banner/request", "banner/show", "banner/request", "banner/show", "banner/click"),
                counted(5));
    }

    @Test
    public void closeBannerEmptiesTheContainerAndStopsTheBanner() throws Exception {
        event("banner");
        event("closeBanner");
        assertEquals(0, vGroup.getChildCount());
        // A second closeBanner on the empty container must change nothing.
        event("closeBanner");
        // After the close, 30 simulated seconds must not bring a reload.
        idle(30 * 1000);
        // Gives any late post real time to reach the server before counting.
        Thread.sleep(300);
        assertEquals(List.of("banner/request", "banner/show"), counted(2));
    }

    @Test
    public void interstitialShowsAndCountsItsClick() throws Exception {
        event("interstitial");
        findText(ShadowDialog.getLatestDialog(), "interstitial").performClick();
        assertEquals(List.of("interstitial/request", "interstitial/show", "interstitial/click"), counted(3));
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsTheGame() throws Exception {
        event("rewardVideo");
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // Playing past VIDEO_MILLIS counts the video as complete, so dismissing it then sends
        // success to the game.
        idle(AdPlaceholder.VIDEO_MILLIS);
        video.dismiss();
        idle(100);
        assertEquals(List.of("gameObject=ADStrategy, method=VideoAdvPlayResult, message=success"),
                unityMessages().stream().map(m -> m.substring(m.indexOf("gameObject"))).toList());
        assertEquals(List.of("rewardVideo/request", "rewardVideo/show", "rewardVideo/complete"), counted(3));
    }

    @Test
    public void rewardVideoSkippedRepeatedOrWithNoAdsGivesNoReward() throws Exception {
        event("rewardVideo");
        // Dismissing at once gives no reward, so no Unity message is sent.
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        // Within 3 seconds of the last one: not even requested.
        event("rewardVideo");
        assertEquals(List.of(), unityMessages());

        // Clears the repeat guard so the next request passes.
        advEvent.lastTime = 0;
        // Both new sources leave spId empty. The test expects neither to fill the video, so the
        // game is told NoAds.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), new RHAdData(List.of(
                new AdInfo("CSJ", "1", "2", "", "4", "5"), new AdInfo("BQT", "1", "2", "", "4", "5"))));
        event("rewardVideo");
        assertTrue(unityMessages().get(0).endsWith("message=NoAds"));
        Thread.sleep(300);
        // The third attempt counts only its request; the second attempt was never requested.
        assertEquals(List.of("rewardVideo/request", "rewardVideo/show", "rewardVideo/request"), counted(3));
    }

    private void assertNothingShownOrCounted() throws InterruptedException {
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, vGroup.getChildCount());
        Thread.sleep(300);
        // After the real sleep, a count of zero must find that nothing arrived.
        assertEquals(List.of(), counted(0));
    }

    @Test
    public void onlyTheFourEventIdsAreKnown() throws Exception {
        for (String eventId : new String[]{"banner", "closeBanner", "interstitial", "rewardVideo"}) {
            assertTrue(advEvent.hasEventId(eventId));
        }
        assertFalse(advEvent.hasEventId("Banner"));
        // null gives false rather than throwing.
        assertFalse(advEvent.hasEventId(null));

        event("video");
        assertTrue(ShadowLog.getLogsForTag(AdvEvent.TAG).stream().anyMatch(l -> l.msg.contains("eventId not exist")));
        assertNothingShownOrCounted();
    }

    @Test
    public void noAdIsPlayedOrCountedAtProbabilityZero() throws Exception {
        // canPlayAdv draws 0 to 99, which is never below 0, so nothing is even requested.
        SplashActivity.bannerProbability = 0;
        SplashActivity.interstitialProbability = 0;
        SplashActivity.rewardVideoProbability = 0;
        event("banner");
        event("interstitial");
        event("rewardVideo");
        assertNothingShownOrCounted();
    }

    @Test
    public void statisticsAreSentInOrderWithTheLoginDeviceId() throws Exception {
        AdvEvent.sendLoginStatis("device-42");
        AdvEvent.sendAdvStatis(AdvType.INTERSTITIAL, AdvEventType.CLICK);
        List<Map<String, String>> records = server.awaitRecords(2, 5000);
        // The login record carries opc 2. The ad record after it carries opc 1, partner 501 and
        // the device id given at login.
        assertEquals(Map.of("opc", "2", "partnerid", "501", "deviceid", "device-42"), records.get(0));
        assertEquals(Map.of("opc", "1", "advType", "interstitial", "advEvent", "click", "partnerid", "501",
                "deviceid", "device-42"), records.get(1));
    }

    @Test
    public void preventQuickClickPassesOncePerInterval() throws Exception {
        // The first call passes, a second within 200 ms is refused, and one after 250 ms passes
        // again.
        assertTrue(advEvent.preventQuickClick(200));
        assertFalse(advEvent.preventQuickClick(200));
        Thread.sleep(250);
        assertTrue(advEvent.preventQuickClick(200));
    }
}
