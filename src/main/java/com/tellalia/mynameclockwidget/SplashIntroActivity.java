/*
 * Splash screen that forwards to IntroActivity once its wait ends.
 */
package com.tellalia.mynameclockwidget;

public class SplashIntroActivity extends SplashActivity {
    @Override
    protected final Class getTargetActivity() {
        return IntroActivity.class;
    }
}
