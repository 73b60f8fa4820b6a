/*
 * Supplies a five-page settings pager. getItem builds a new fragment for each position through
 * each fragment's newInstance factory. getPageTitle resolves the matching string resource through
 * the stored Context. Both switches use the same position order (clock, backplate, settings,
 * see-more, date), so each page and its title stay paired only while the two switches match each
 * other and pageCount.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tellalia.mynameclockwidget.R;
import com.jalriria.fragments.BackplateOptionsFragment;
import com.jalriria.fragments.ClockOptionsFragment;
import com.jalriria.fragments.DateOptionsFragment;
import com.jalriria.fragments.MoreByOptionsFragment;
import com.jalriria.fragments.SettingsOptionsFragment;

public final class SettingsPagerAdapter extends FragmentPagerAdapter
{

    /**
     * This count must match the cases in getItem and getPageTitle; a larger count would reach
     * positions where getItem returns null.
     */
    private static int pageCount = 5;
    private Context context;

    public SettingsPagerAdapter(Context context, FragmentManager fragmentManagerCompat)
    {
        super(fragmentManagerCompat);
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this when it needs a fragment for a position it has not
        // created yet; for positions outside 0..4 the null remains.
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = ClockOptionsFragment.newInstance();
                break;
            case 1:
                fragment = BackplateOptionsFragment.newInstance();
                break;
            case 2:
                fragment = SettingsOptionsFragment.newInstance();
                break;
            case 3:
                fragment = MoreByOptionsFragment.newInstance();
                break;
            case 4:
                fragment = DateOptionsFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        String title;
        switch (position)
        {
            case 0:
                title = this.context.getResources().getString(R.string.clock);
                break;
            case 1:
                title = this.context.getResources().getString(R.string.backplate);
                break;
            case 2:
                title = this.context.getResources().getString(R.string.settings);
                break;
            case 3:
                title = this.context.getResources().getString(R.string.tutorial_see_more);
                break;
            case 4:
                title = this.context.getResources().getString(R.string.date);
                break;
            // Positions outside 0..4 get an empty title instead of null.
            default:
                title = "";
        }
        return title;
    }
}
