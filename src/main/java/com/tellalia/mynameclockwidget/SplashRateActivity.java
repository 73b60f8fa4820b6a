/*
 * Splash screen that forwards to RateActivity after its 1.5-second wait.
 */
package com.tellalia.mynameclockwidget;

public class SplashRateActivity extends SplashActivity {
    @Override
    protected final Class getTargetActivity() {
        return RateActivity.class;
    }
}
