/*
 * Robolectric tests of the CSJ network class on its interstitial slot. They cover an ordinary pop
 * id, a render failure with no source to fall back to, and a pop id starting with newpop, which
 * the test expects to open a video instead.
 */
package com.ad.adcoresdk.module.TTAd;

import static com.ad.adcoresdk.AdTesting.findText;
import static com.ad.adcoresdk.AdTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import com.ad.adcoresdk.AdTesting.Recorder;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TTAdSdkTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TTAdSdk csj(String popId) {
        AdInfo info = new AdInfo("CSJ", "5000001", popId, "", "", "");
        // Initialises the manager with this one source before TTAdSdk is built, because TTAdSdk
        // reads the ad data while being built. With one source, noAd is true (0 + 1 >= 1).
        AdManager.getInstance().init(activity, new RHAdData(Collections.singletonList(info)));
        return new TTAdSdk(activity, info);
    }

    @Test
    public void plainPopIdShowsAnInteractionAdThatOnDestoryReleases() {
        TTAdSdk sdk = csj("945000001");
        Recorder callBack = new Recorder();
        sdk.showExpress(activity, callBack);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog, "interstitial").performClick();
        // The interaction-ad path is expected to keep its ad in expressAd.
        assertNotNull(sdk.expressAd);

        sdk.onDestory();
        idle(100);
        assertFalse(dialog.isShowing());
        // No "loaded" is expected on this path, unlike the YLH and BQT interstitials.
        assertEquals(Arrays.asList("show", "click", "close"), callBack.events);
    }

    @Test
    public void aPopAdThatFailsToRenderErrsWhenNoSourceIsLeft() {
        TTAdSdk sdk = csj("945000001");
        Recorder callBack = new Recorder();
        // Calls the render-failure callback directly with a null view. With no source after the
        // current one, the only report expected is an error.
        new PopInteractionListener(new ExpressAdLoadListener(sdk, activity, callBack))
                .onRenderFail(null, "render failed", 101);
        assertEquals(Arrays.asList("error"), callBack.events);
    }

    @Test
    public void newpopIdStillLoadsTheVideo() {
        TTAdSdk sdk = csj("newpop945000002");
        Recorder callBack = new Recorder();
        sdk.showExpress(activity, callBack);
        idle(100);
        assertNotNull(findText(ShadowDialog.getLatestDialog(), "video"));
        // expressAd stays null because this path opens a video rather than an interaction ad.
        assertNull(sdk.expressAd);
        assertEquals(Arrays.asList("loaded", "show"), callBack.events);
    }
}
