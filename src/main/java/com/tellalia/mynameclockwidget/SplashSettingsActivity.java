/*
 * Splash screen that forwards to TabSettingsActivity once its wait ends.
 */
package com.tellalia.mynameclockwidget;

public class SplashSettingsActivity extends SplashActivity {
    @Override
    protected final Class getTargetActivity() {
        return TabSettingsActivity.class;
    }
}
