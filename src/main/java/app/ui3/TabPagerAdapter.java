/*
 * FragmentPagerAdapter over public lists of fragments and titles matched by position, built with
 * behavior 1 (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT). It differs from FragmentTitlePagerAdapter
 * only in destroyItem, which does nothing, so pages are never detached.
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
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, 1);
        // A null fragments list becomes an empty one, giving getCount() 0. The titles list is
        // stored as given.
        this.fragments = (fragments == null) ? new ArrayList<>() : fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        // Only a null list counts as empty, because the public field can be reassigned.
        if (isEmpty()) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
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

    /**
     * Because nothing is detached, every page visited stays attached with its view, and memory
     * grows with the number of pages visited.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不调用super，保留已创建的Fragment
    }
}
