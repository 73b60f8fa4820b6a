package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 36 class in its signatures;
 * SDK 35 lacks it, so without this empty class WallpaperManager cannot load in the tests.
 */
public final class WallpaperDescription {
}
