/*
 * Serves a ViewPager from a list of fragments, one page each, with tab titles taken from a
 * parallel string list. The fragment list is used as passed in, not copied, and is a public field,
 * so callers may change it but must then call notifyDataSetChanged themselves.
 */
package app.ui.widget4;

import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments; // 每个Fragment对应一个Page
    public List<String> titles; // tab的标题


    public FragmentListAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment is resumed; a null list becomes an empty one.
        super(fm, 1);
        fragments = fragmentList == null ? new ArrayList<>() : fragmentList;
        titles = mTitles;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return isFragmentListNull() ? null : fragments.get(position);
    }


    /**
     * Does nothing instead of calling the base, so fragments of pages that scroll out of range
     * stay attached to the FragmentManager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }


    public void addFragment(Fragment fragment) {
        if (isFragmentListNull()) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    public boolean isFragmentListNull() {
        return fragments == null;
    }

    @Override
    public int getCount() {
        return isFragmentListNull() ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a titles list with at least position + 1 entries.
        return titles.get(position);
    }

}
