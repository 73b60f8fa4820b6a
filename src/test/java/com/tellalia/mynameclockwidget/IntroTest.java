/*
 * Robolectric test that taps each intro button and each row of the "more" dialog, and checks the
 * intent every tap starts. It also passes the settled intro to TestSupport.shot under the name
 * "intro".
 */
package com.tellalia.mynameclockwidget;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro's buttons and its "more" dialog, as the user taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroTest {
    /**
     * The server the intro fetches from while the test runs.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Lets the screen settle before the screenshot.
        TestSupport.settle(1500);
        TestSupport.shot(intro, "intro");
        ShadowActivity shadow = shadowOf(intro);

        intro.findViewById(R.id.ll_rate).performClick();
        // Runs the tasks the click posted, so the rate intent has started before it is read.
        ShadowLooper.idleMainLooper();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        // The rate screen is asked to show its back button.
        assertTrue(rate.getBooleanExtra("ShowBackButton", false));
        // ids and screens are paired by index, so a new button needs an entry at the same position
        // in both arrays.
        int[] ids = {R.id.ll_wallpapers, R.id.ll_default_settings, R.id.ll_tutorial};
        Class<?>[] screens = {WallpaperActivity.class, DefaultSettingsActivity.class, WidgetTutorialActivity.class};
        for (int i = 0; i < ids.length; i++) {
            intro.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes the intent, so each click is checked right after it
            // happens.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        // The MENU key and the "more" button both open the dialog; its rows open the developer's
        // page, the store, the share and mail choosers (the promo row: AdsActivityTest).
        intro.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        intro.findViewById(R.id.ll_more_and_feedback).performClick();
        // Fetched again after the button click, so the rows belong to the dialog that click
        // opened.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.cvsd_more_analog_widgets).performClick();
        assertEquals(intro.getString(R.string.developer_link), shadow.getNextStartedActivity().getDataString());
        more.findViewById(R.id.cvsd_rate_widget).performClick();
        assertEquals("market://details?id=" + intro.getPackageName(), shadow.getNextStartedActivity().getDataString());
        more.findViewById(R.id.cvsd_share_widget).performClick();
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(intro.getPackageName()));
        more.findViewById(R.id.cvsd_send_mail).performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The first mail recipient must equal the our_email string.
        assertEquals(intro.getString(R.string.our_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
