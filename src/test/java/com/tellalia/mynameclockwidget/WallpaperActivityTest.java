/*
 * Tests the wallpapers screen against the stub server. It checks the page count and label,
 * wrap-around of the left and right buttons, a preview toggle kept across screens, and setting the
 * shown image as the system wallpaper. A second test restarts the server on an empty temporary
 * folder and expects the error dialog. It then adds one image and retries through the dialog's
 * positive button.
 */
package com.tellalia.mynameclockwidget;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the wallpapers screen lists the server's wallpapers, pages through them and sets one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    /**
     * A fresh folder per test, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * The label reads "current / count", e.g. "1 / 4".
     */
    private static String label(WallpaperActivity a) {
        return ((TextView) a.findViewById(R.id.page_number)).getText().toString();
    }

    @Test
    public void listsPagesWrapsAndSetsTheWallpaper() throws Exception {
        // a widget with tap action 1 opens the splash, which opens the wallpapers
        SplashWallpaperActivity splash = Robolectric.buildActivity(SplashWallpaperActivity.class).setup().get();
        // Three seconds passes the splash delay, so its next intent is available.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
        TestSupport.settle(2000);
        ViewPager pager = a.findViewById(R.id.bgs_pager);
        // Four wallpapers come from the stub data folder.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1 / 4", label(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.promo_btn_ripple).getVisibility());

        // Left on the first page wraps to the last: item 3, label "4 / 4". Right on the last wraps
        // back to item 0.
        a.findViewById(R.id.go_left).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4 / 4", label(a));
        a.findViewById(R.id.go_right).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Returns to page 4 of 4, which is the image set below.
        a.findViewById(R.id.go_left).performClick();
        TestSupport.settle(1000);

        // the clock preview toggle is remembered by the next wallpapers screen
        a.findViewById(R.id.show_preview).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.widget_preview).getVisibility());
        TestSupport.shot(a, "wallpapers");
        // A new screen built without the splash intent shows the preview as well, so the toggle is
        // stored outside the activity.
        WallpaperActivity again = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.widget_preview).getVisibility());

        a.findViewById(R.id.set_wallpaper_button).performClick();
        // Setting the wallpaper waits on network threads, so the looper is run for two seconds.
        TestSupport.settle(2000);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.wallpaper_set_successfully)));
        Bitmap set = Shadows.shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // the full image of the shown page (4 of 4): left of its centre, the file's colour there
        Bitmap file = BitmapFactory.decodeStream(new FileInputStream("stubs/server-data/wallpapers/real/wallpaper4.png"));
        // Compares one pixel at a quarter width and half height with the served file, allowing a
        // summed channel difference under 30 rather than exact equality.
        int want = file.getPixel(file.getWidth() / 4, file.getHeight() / 2);
        int got = set.getPixel(set.getWidth() / 4, set.getHeight() / 2);
        assertTrue(Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got)) < 30);
    }

    @Test
    public void emptyListOffersRetry() throws Exception {
        File data = tmp.newFolder();
        File real = new File(data, "wallpapers/real");
        assertTrue(real.mkdirs());
        // Restarts the server on a folder whose wallpaper directory is empty, so the list comes
        // back with no entries.
        server.start(data);
        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        TestSupport.settle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty list shows the internet error dialog.
        assertEquals(a.getString(R.string.internet_error_message), Shadows.shadowOf(dialog).getMessage());

        // Adds one image to the served folder; the retry then lists it as "1 / 1".
        Files.copy(new File("stubs/server-data/wallpapers/real/wallpaper1.png").toPath(),
                new File(real, "wallpaper1.png").toPath());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(1000);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.bgs_pager)).getAdapter().getCount());
        assertEquals("1 / 1", label(a));
    }
}
