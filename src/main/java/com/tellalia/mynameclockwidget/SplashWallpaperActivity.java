/*
 * Splash screen that forwards to WallpaperActivity once its wait ends.
 */
package com.tellalia.mynameclockwidget;

public class SplashWallpaperActivity extends SplashActivity {
    @Override
    protected final Class getTargetActivity() {
        return WallpaperActivity.class;
    }
}
