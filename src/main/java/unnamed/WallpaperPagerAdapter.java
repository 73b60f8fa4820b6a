/*
 * Pages through a list of WallpaperModel entries, one fragment per entry, each built from that
 * entry's preview URL. The list is kept by reference from the constructor, and getCount reads its
 * size at each call.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalriria.fragments.BgImageFragment;
import com.jalriria.model.WallpaperModel;

import java.util.ArrayList;

public final class WallpaperPagerAdapter extends FragmentPagerAdapter
{

    ArrayList<WallpaperModel> wallpapers;

    public WallpaperPagerAdapter(FragmentActivity fragmentActivity, ArrayList<WallpaperModel> wallpapers)
    {
        super(fragmentActivity.getSupportFragmentManager());
        this.wallpapers = wallpapers;
    }

    @Override
    public final Fragment getItem(int position)
    {
        return BgImageFragment.newInstance(wallpapers.get(position).getPrevURL());
    }

    @Override
    public final int getCount()
    {
        return this.wallpapers.size();
    }
}
