/*
 * Robolectric tests that the intro fetches the remote config, stores it as JSON in
 * "config_shared_prefs", and shows or hides the promo row of its "more" dialog according to it.
 * The first test relies on the server's own config, which names a featured clock. The second
 * serves a config without a promotion, then stops the server to check that the stored copy rules
 * the next start.
 */
package com.tellalia.mynameclockwidget;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jalriria.customviews.CustomPromoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the remote config is fetched, kept in preferences and shows the promotion rows. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The server the activities fetch their config from.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Opens the intro, lets the config arrive and returns the "more" dialog's promo row. */
    private static CustomPromoView introPromo(IntroActivity intro) throws Exception {
        TestSupport.settle(1000);
        intro.findViewById(R.id.ll_more_and_feedback).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        // The latest dialog is the one just opened, so this lookup must run right after the click.
        return more.findViewById(R.id.cpv_featured_clock);
    }

    private static String storedConfig(IntroActivity intro) {
        SharedPreferences prefs = intro.getSharedPreferences("config_shared_prefs", 0);
        // Gives an empty string when nothing is stored, so the contains() checks fail instead of
        // throwing.
        return prefs.getString("CONFIG_OBJECT_KEY", "");
    }

    @Test
    public void configFetchedStoredAndPromoShown() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        CustomPromoView promo = introPromo(intro);
        // The stored JSON keeps the promotion's package name, which shows the config was saved and
        // not only applied.
        assertTrue(storedConfig(intro).contains("\"package_name\":\"com.example.featuredclock\""));
        // the interstitial count of "settings" follows the config (3; the default is 2)
        assertEquals(3, intro.interstitialTrigger.maxAttempts);

        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals("Featured Clock", promo.getTitle());
        assertTrue(promo.iconView.getDrawable() != null);
        // Tapping the row must open the store page of the promoted package.
        promo.performClick();
        Intent store = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals("market://details?id=com.example.featuredclock", store.getDataString());
    }

    @Test
    public void noPromotionOrFailedFetchKeepsPromoHidden() throws Exception {
        File data = tmp.newFolder();
        // An ad entry with no promotion: the promo row stays hidden, yet interstitial_count 6 is
        // still taken.
        Files.write(new File(data, "config.json").toPath(),
                "{\"ad\": [{\"place\": \"settings\", \"interstitial_count\": 6}]}".getBytes(StandardCharsets.UTF_8));
        // Serves the folder holding only this config.json.
        server.start(data);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(View.GONE, introPromo(intro).getVisibility());
        assertTrue(storedConfig(intro).contains("\"interstitial_count\":6"));

        // no server: the fetch fails, the stored config stays and rules the next start
        server.stop();
        // A new activity instance, which can only get the config its predecessor stored.
        IntroActivity next = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(View.GONE, introPromo(next).getVisibility());
        assertEquals(6, next.interstitialTrigger.maxAttempts);
    }
}
