/*
 * Checks the widget tutorial for a device that names a given default home app. The home activity
 * is registered in the shadow package manager with a MAIN, HOME and DEFAULT intent filter before
 * the tutorial starts, so the tutorial picks that launcher's steps. The stub server supplies the
 * featured promo. Items are then read by adapter position, the list is scrolled to the last one,
 * and its action is clicked.
 */
package com.tellalia.mynameclockwidget;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalriria.customviews.CustomPromoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tutorial lists the steps for the default launcher, the featured promo and "see more". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {
    /**
     * Supplies the featured promo shown at the top of the list.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void goLauncherSteps() throws Exception {
        // A device names its default home app; here GO Launcher.
        ComponentName home = new ComponentName("com.gau.go.launcherex", "com.gau.go.launcherex.GoLauncher");
        // The filter needs the HOME and DEFAULT categories for the component to resolve as the
        // default home activity.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);

        WidgetTutorialActivity tutorial = Robolectric.buildActivity(WidgetTutorialActivity.class).setup().get();
        // Lets the promo answer arrive from the server threads.
        TestSupport.settle(1500);
        TestSupport.shot(tutorial, "tutorial");
        RecyclerView list = tutorial.findViewById(R.id.rv_tutorial);
        // Seven items: the promo at 0, the steps, and see more at 6.
        assertEquals(7, list.getAdapter().getItemCount());
        CustomPromoView promo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cpv_featured_clock);
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals("Featured Clock", promo.getTitle());
        // GO's second step is its menu step.
        TextView step2 = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_step_description);
        // The second step's text depends on the detected launcher.
        assertEquals("Tap the menu button and choose Widgets.", step2.getText().toString());

        // Position 6 must be laid out before findViewHolderForAdapterPosition can return its
        // holder.
        list.scrollToPosition(6);
        TestSupport.shot(tutorial, "tutorial_end");
        View seeMore = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_step_action);
        assertEquals(View.VISIBLE, seeMore.getVisibility());
        seeMore.performClick();
        // See more opens the developer link.
        assertEquals(tutorial.getString(R.string.developer_link), shadowOf(tutorial).getNextStartedActivity().getDataString());
    }
}
