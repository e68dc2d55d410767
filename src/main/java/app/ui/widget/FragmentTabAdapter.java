/*
 * Backs a ViewPager with a caller-supplied list of fragments and a parallel list of tab titles,
 * both read by position.
 */
package app.ui.widget;

import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have an entry for every fragment position, or this throws.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which FragmentPagerAdapter uses to find an already added
        // fragment instead of calling getItem again.
        return position;
    }

}
