/*
 * FragmentPagerAdapter over public lists of fragments and titles matched by position. The page
 * count comes only from the fragments list, and addFragment appends to it. It is built with
 * behavior 1 (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), so only the current page is resumed.
 */
package app.ui3;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面适配
 */
public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public List<Fragment> fragments;

    public FragmentTitlePagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, 1);
        // A null fragments list becomes an empty one, giving getCount() 0. The titles list is kept
        // as given and is needed by getPageTitle.
        this.fragments = (fragments == null) ? new ArrayList<>() : fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        // Only a null list counts as empty, because the public field can be set to null after
        // construction.
        if (isEmpty()) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Delegating to super lets pages that leave the retained range be detached and reattached
        // later.
        super.destroyItem(container, position, object);
    }

    /**
     * Fragment集合为null时.
     *
     * @return 为null时返回true
     */
    public boolean isEmpty() {
        return fragments == null;
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a titles list at least as long as the fragments list.
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
