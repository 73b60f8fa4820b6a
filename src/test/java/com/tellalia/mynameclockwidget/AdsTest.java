/*
 * Robolectric tests of the ad registry's banner and interstitial providers as activities pause and
 * resume, of an interstitial on every third settings action, and of the splash waiting for an ad
 * before it opens the intro. Each test starts from a fresh registry. Time moves on by idling the
 * main looper.
 */
package com.tellalia.mynameclockwidget;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.AdProvider;
import unnamed.AdRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners and interstitials through the ads stand-in, with the app's foreground state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private AdRegistry registry;
    private AdProvider interstitial;

    @Before
    public void freshProcess() {
        // Provider 0 is the interstitial whose attach and load state the tests check.
        registry = TestSupport.freshAds();
        interstitial = registry.providers.get(0);
    }

    @Test
    public void bannersFollowTheForeground() throws Exception {
        // The intro's window runs its ripple for a few seconds: the ads load meanwhile.
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        RelativeLayout banner = intro.get().findViewById(R.id.banner_view);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(interstitial.isLoaded());

        // Moving between screens (a resume within 5 s) keeps them; gone for 5 s the app stops
        // them, and back in front it starts them again.
        intro.pause();
        // A pause shorter than 5 s, then a resume. The later 5 s idle shows the banner still
        // running, so the earlier pause left no stop pending.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        intro.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(registry.banners.get(0).isRunning());
        intro.pause();
        // 4900 ms after the pause the banner still runs; 200 ms more passes the 5 s mark, and by
        // then it has stopped.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertTrue(registry.banners.get(0).isRunning());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(registry.banners.get(0).isRunning());
        // The stop also detaches the interstitial and drops its loaded ad.
        assertFalse(interstitial.isAttached());
        assertFalse(interstitial.isLoaded());
        intro.resume();
        // 600 ms after the resume covers the restart and the interstitial's new load.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(registry.banners.get(0).isRunning());
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void interstitialEveryNActions() throws Exception {
        DefaultSettingsActivity settings = Robolectric.buildActivity(DefaultSettingsActivity.class).setup().get();
        TestSupport.settle(1000);
        View secondHand = settings.findViewById(R.id.check_second_hand);
        // The server's config asks for an interstitial every 3 settings actions.
        for (int i = 1; i <= 6; i++) {
            secondHand.performClick();
            // Example: actions 3 and 6 show the "Ad" toast and actions 1, 2, 4 and 5 do not; the
            // message names the action that failed.
            assertEquals("action " + i, i % 3 == 0, ShadowToast.showedToast("Ad"));
            // Reset so the next action's check sees only its own toast.
            ShadowToast.reset();
            // An action that showed an ad is given 3000 ms before the next click.
            TestSupport.settle(i % 3 == 0 ? 3000 : 0);
        }
    }

    @Test
    public void splashWaitsForTheAd() throws Exception {
        SplashIntroActivity splash = Robolectric.buildActivity(SplashIntroActivity.class,
                new Intent().putExtra("from", "widget")).setup().get();
        // The splash shows a dialog while it waits.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After 600 ms nothing has been started yet: the splash is still waiting for the ad.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Showing the first loaded ad makes the splash start the intro at once.
        registry.showFirstLoaded();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The splash passes its "from" extra on to the intro.
        assertEquals("widget", next.getStringExtra("from"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // No second intro is started in the following 3 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
