/*
 * Robolectric test that starts the splash with no extras and checks that, after 3 s of looper
 * time, it has started the intro and is finishing. It then builds the intro from that same intent
 * and saves a screenshot named "start".
 */
package com.tellalia.mynameclockwidget;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the app as the launcher does, against the stub server, and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void splashOpensIntro() throws Exception {
        SplashIntroActivity splash = Robolectric.buildActivity(SplashIntroActivity.class).setup().get();
        // Three seconds of idle let the splash's timed hand-off run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so the intro receives the same extras a real launch
        // would pass.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        TestSupport.settle(1000);
        TestSupport.shot(intro, "start");
    }
}
