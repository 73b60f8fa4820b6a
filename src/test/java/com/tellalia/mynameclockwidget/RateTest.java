/*
 * Drives the rating prompt through each choice and checks where the user is sent and the ShowAgain
 * flag left in the "PrefsForWidget" preferences. Before each prompt the flag is written as the
 * opposite of what the choice should leave, so an assertion can only pass if the choice itself
 * wrote the value. The splash's delay is checked first, then RateActivity instances are opened one
 * after another on the same preferences. Dialog answers go through the latest AlertDialog followed
 * by an idle main looper.
 */
package com.tellalia.mynameclockwidget;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt: each choice, where it leads and whether it asks again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateTest {
    /**
     * The preferences file the activities read, taken from the test's application.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PrefsForWidget", 0);

    /** Opens the prompt as the rate notification does, with ShowAgain set to the opposite of expected. */
    private RateActivity open(boolean expected) {
        // commit() rather than apply() so the value is stored before setup() runs the activity
        // that reads it.
        prefs.edit().putBoolean("ShowAgain", !expected).commit();
        return Robolectric.buildActivity(RateActivity.class).setup().get();
    }

    private void assertRemembers(RateActivity rate, boolean showAgain) {
        assertTrue(rate.isFinishing());
        // The default is the opposite of the expected value, so a missing key fails just like a
        // wrong one.
        assertEquals(showAgain, prefs.getBoolean("ShowAgain", !showAgain));
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Runs work the click posted to the main looper, such as finishing and writing the flag.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choicesAreRemembered() throws Exception {
        SplashRateActivity splash = Robolectric.buildActivity(SplashRateActivity.class).setup().get();
        // After 1400 ms the splash has not started the prompt, yet by 1500 ms it has, so its delay
        // lies between the two.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(RateActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        RateActivity rate = open(true);
        TestSupport.shot(rate, "rate");
        rate.findViewById(R.id.later_button).performClick();
        assertRemembers(rate, true);

        // Love it -> the rate view -> the store page, or share; coming back starts at the question.
        prefs.edit().putBoolean("ShowAgain", true).commit();
        ActivityController<RateActivity> liked = Robolectric.buildActivity(RateActivity.class).setup();
        rate = liked.get();
        rate.findViewById(R.id.like_button).performClick();
        // Gives the switch from the question to the rate view a second to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.shot(rate, "rate_like");
        // 0 is View.VISIBLE: the rate view is now shown.
        assertEquals(0, rate.findViewById(R.id.rate_it_view).getVisibility());
        // Pausing and resuming puts the question back: its view at full alpha and the rate view
        // hidden again.
        liked.pause().resume();
        assertEquals(1f, rate.findViewById(R.id.love_it_view).getAlpha(), 0f);
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.rate_it_view).getVisibility());
        rate.findViewById(R.id.rate_now_button).performClick();
        // Rate now opens the store page for this package by a market URI and leaves ShowAgain
        // false.
        assertEquals("market://details?id=" + rate.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertRemembers(rate, false);
        rate = open(false);
        rate.findViewById(R.id.like_button).performClick();
        // Maybe later on the rate view offers sharing instead; the started intent wraps the
        // ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        rate.findViewById(R.id.maybe_later_button).performClick();
        Intent share = shadowOf(rate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertRemembers(rate, false);

        // Not really -> feedback by mail.
        rate = open(false);
        rate.findViewById(R.id.hate_button).performClick();
        // The positive answer to the feedback dialog starts a wrapped mail intent whose first
        // recipient is the app's address string.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(rate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rate.getString(R.string.our_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertRemembers(rate, false);

        // Back asks whether to remind later.
        rate = open(true);
        // With the plain prompt, back asks whether to remind later: Yes keeps ShowAgain true, No
        // sets it false.
        rate.onBackPressed();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertRemembers(rate, true);
        rate = open(false);
        rate.onBackPressed();
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertRemembers(rate, false);

        // Opened from the intro, back just leaves.
        rate = Robolectric.buildActivity(RateActivity.class,
                new Intent().putExtra("ShowBackButton", true)).setup().get();
        // With ShowBackButton set, back finishes at once; the latest dialog is the one answered
        // earlier and is no longer showing, so no new question appeared.
        rate.onBackPressed();
        assertTrue(rate.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
