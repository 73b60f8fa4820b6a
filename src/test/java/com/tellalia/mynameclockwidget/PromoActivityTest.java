/*
 * Checks the promo screen under Robolectric with native graphics, with the stub server rule
 * supplying the promotion. The activity is built, then a layout-change counter on the container
 * shows that running queued main-looper tasks does not keep re-laying the screen out. Only after
 * that check does the test let network answers in. It then asserts the title, summary, icon,
 * gallery size and download button that those answers fill. The order matters: the filled content
 * arrives from server threads, so it is only there after the settle step.
 */
package com.tellalia.mynameclockwidget;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.customviews.CircleImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 13: the promo screen shows the promotion of the config. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoActivityTest {
    /**
     * Restarts the stub server on loopback for this test and points the app's API URL at it, so
     * the promo texts and images come from the stub data folder.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void promoScreenFilled() throws Exception {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        // the screen settles after a few layout passes (it used to lay itself out forever)
        final int[] layouts = {0};
        promo.findViewById(R.id.ll_container).addOnLayoutChangeListener(
                (v, l, t, r, b, ol, ot, or, ob) -> layouts[0]++);
        // Runs up to 100 queued main-looper tasks one at a time; a view that kept requesting
        // layout would keep queuing work and raise the count on each pass.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fewer than 10 layout changes across those 100 tasks is taken as a settled screen.
        assertTrue(layouts[0] < 10);
        // About 15 rounds of a 50 ms sleep plus 100 ms of looper time, so replies posted from
        // network threads get handled.
        TestSupport.settle(1500);
        TestSupport.shot(promo, "promo");
        assertEquals("Featured Clock", ((TextView) promo.findViewById(R.id.promo_title)).getText().toString());
        assertEquals("Another analog clock widget with colourful dials.",
                ((TextView) promo.findViewById(R.id.promo_summary)).getText().toString());
        CircleImageView icon = promo.findViewById(R.id.image_promo);
        // The circle view holds its image as its first child; that child must have a drawable and
        // span the container's full height.
        ImageView iconImage = (ImageView) icon.getChildAt(0);
        assertNotNull(iconImage.getDrawable());
        assertEquals(icon.getHeight(), iconImage.getHeight());
        RecyclerView gallery = promo.findViewById(R.id.recycler_view);
        // Six gallery items are expected from the stub config.
        assertEquals(6, gallery.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.download_button).getVisibility());
    }
}
