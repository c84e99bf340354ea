/*
 * Robolectric tests that drive the AdManager singleton through each network's four ad types, its
 * fallback from a failing source to the next, its single error when every source fails, and
 * ADSdkEnum's name lookup. Each test calls init with its own sources, which resets the shared
 * position. The show helper idles the main looper so posted callbacks arrive before the
 * assertions.
 */
package com.ad.adcoresdk.manager;

import static com.ad.adcoresdk.AdTesting.findText;
import static com.ad.adcoresdk.AdTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.ad.adcoresdk.AdTesting.Recorder;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.ad.adcoresdk.module.ADSdkEnum;
import com.ad.adcoresdk.module.AdSdk;
import com.ad.adcoresdk.module.BDAd.BQTAdSdk;
import com.ad.adcoresdk.module.GDT.GdtAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * The singleton keeps its sources and position from one test to the next, so every test must
     * call init before it shows anything.
     */
    private final AdManager manager = AdManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void init(AdInfo... sources) {
        manager.init(activity.getApplicationContext(), new RHAdData(Arrays.asList(sources)));
    }

    /** A source whose slots all have the given id. */
    private static AdInfo source(String sdkName, String slotId) {
        return new AdInfo(sdkName, "app-" + sdkName, slotId, slotId, slotId, slotId);
    }

    private Recorder show(int type) {
        // loadFullScreen only loads, so for full-screen video this recorder plays it from onLoaded
        // through showFullAd. showFullAd uses the source that AdManager remembered when it loaded.
        Recorder callBack = new Recorder() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                if (type == AdSdk.AD_TYPE_FULL_SCREEN) {
                    manager.showFullAd(activity);
                }
            }
        };
        manager.showAd(type, activity, callBack, container, 640, 100);
        // Runs what the networks posted to the main looper, so the load and show callbacks have
        // arrived before the caller asserts.
        idle(100);
        return callBack;
    }

    private static List<String> withoutLoaded(Recorder callBack) {
        // List.remove(Object) drops only the first "loaded". That lets the order of the remaining
        // events be compared whenever the load was reported.
        callBack.events.remove("loaded");
        return callBack.events;
    }

    private void doesItsFourTypes(String sdkName) {
        // With a single source, noAd is true from the start (0 + 1 >= 1), so any failure would
        // appear as an error rather than a fallback.
        init(source(sdkName, "1001"));

        Recorder pop = show(AdSdk.AD_TYPE_EXPRESS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog, "interstitial").performClick();
        dialog.dismiss();
        idle(100);
        assertEquals(Arrays.asList("show", "click", "close"), withoutLoaded(pop));

        Recorder banner = show(AdSdk.AD_TYPE_BANNER);
        findText(container, "banner").performClick();
        assertEquals(Arrays.asList("show", "click"), withoutLoaded(banner));
        manager.removeBanner();
        assertNull(findText(container, "banner"));
        // Clears what is left in the shared container, so the splash search below cannot match an
        // earlier view.
        container.removeAllViews();

        Recorder splash = show(AdSdk.AD_TYPE_SPLASH);
        findText(container, "splash").performClick();
        // Runs the looper past the splash's full length so the splash ends by itself; the click
        // alone does not end it.
        idle(AdPlaceholder.SPLASH_MILLIS);
        // The end of a splash is reported as an error.
        assertEquals(Arrays.asList("show", "click", "error"), withoutLoaded(splash));

        Recorder video = show(AdSdk.AD_TYPE_FULL_SCREEN);
        // By now onLoaded has already called showFullAd, so the latest dialog is the video.
        assertTrue(video.events.contains("loaded"));
        dialog = ShadowDialog.getLatestDialog();
        findText(dialog, "video").performClick();
        // Waits out the whole video before dismissing it, so the close follows a full view.
        idle(AdPlaceholder.VIDEO_MILLIS);
        dialog.dismiss();
        idle(100);
        assertEquals(Arrays.asList("show", "click", "close"), withoutLoaded(video));
    }

    @Test
    public void csjDoesItsFourTypes() {
        doesItsFourTypes("CSJ");
    }

    @Test
    public void ylhDoesItsFourTypes() {
        // Lower case checks that init, through ADSdkEnum.getSdk, matches network names regardless
        // of case.
        doesItsFourTypes("ylh");
    }

    @Test
    public void bqtDoesItsFourTypes() {
        doesItsFourTypes("BQT");
    }

    @Test
    public void ylhAndBqtOnDestoryCloseTheirInterstitial() {
        // init comes first because the network classes read the manager's ad data while they are
        // being built.
        init(source("YLH", "1001"), source("BQT", "1001"));
        AdSdk[] sdks = {new GdtAdSdk(activity, source("YLH", "1001")), new BQTAdSdk(activity, source("BQT", "1001"))};
        for (AdSdk sdk : sdks) {
            Recorder callBack = new Recorder();
            sdk.showExpress(activity, callBack);
            idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // onDestory is expected to dismiss a showing interstitial and report close. For these
            // two networks, "loaded" is expected before "show".
            sdk.onDestory();
            idle(100);
            assertFalse(dialog.isShowing());
            assertEquals(Arrays.asList("loaded", "show", "close"), callBack.events);
        }
    }

    @Test
    public void eachTypeFallsBackToTheNextSource() {
        // The CSJ source has empty slot ids, and the test expects it to fail for every type. Each
        // show therefore has to fall back to the YLH source at position 1.
        init(source("CSJ", ""), source("YLH", "2001"));

        show(AdSdk.AD_TYPE_EXPRESS);
        assertNotNull(findText(ShadowDialog.getLatestDialog(), "interstitial"));
        show(AdSdk.AD_TYPE_BANNER);
        assertNotNull(findText(container, "banner"));
        container.removeAllViews();
        show(AdSdk.AD_TYPE_SPLASH);
        assertNotNull(findText(container, "splash"));
        // Only loaded and show are expected, since nothing is clicked or dismissed.
        assertEquals(Arrays.asList("loaded", "show"), show(AdSdk.AD_TYPE_FULL_SCREEN).events);
    }

    @Test
    public void eachTypeErrsWhenNoSourceFills() {
        // init skips the NONE source, which leaves three sources, each with empty slot ids. Every
        // type therefore walks all three and reports exactly one error.
        init(source("CSJ", ""), source("NONE", "3001"), source("YLH", ""), source("BQT", ""));
        // Steps through every int from AD_TYPE_EXPRESS to AD_TYPE_FULL_SCREEN and passes each one
        // to show.
        for (int type = AdSdk.AD_TYPE_EXPRESS; type <= AdSdk.AD_TYPE_FULL_SCREEN; type++) {
            assertEquals("type " + type, Arrays.asList("error"), show(type).events);
        }
        // A banner that failed on every source leaves no view in the container.
        assertNull(findText(container, "banner"));
    }

    @Test
    public void getSdkIgnoresCaseAndGivesNoneForNullOrUnknown() {
        assertEquals(ADSdkEnum.BQT, ADSdkEnum.getSdk("bQt"));
        assertEquals(ADSdkEnum.NONE, ADSdkEnum.getSdk(null));
        assertEquals(ADSdkEnum.NONE, ADSdkEnum.getSdk("ABC"));
    }
}
