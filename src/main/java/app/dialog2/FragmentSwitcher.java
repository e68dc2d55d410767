/*
 * Keeps a fixed list of fragments in one container and shows one at a time by hiding the rest. The
 * constructor adds every fragment hidden, then shows index 0. Later showFragment calls switch the
 * visible fragment and store its index in currentIndex, which getCurrentFragment reads back.
 */
package app.dialog2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerViewId;
        this.fragments = fragments;

        attachFragments();
    }

    /**
     * An empty list adds nothing, and showFragment(0) then loops zero times with currentIndex left
     * at 0, so getCurrentFragment would throw IndexOutOfBoundsException.
     */
    private void attachFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        showFragment(0);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Each fragment gets its own committed transaction. With three fragments, showFragment(1)
     * commits hide(0), show(1) and hide(2). A position outside the list hides every fragment but
     * is still stored in currentIndex.
     */
    public void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            androidx.fragment.app.FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);

            if (i == position) {
                fragTransaction.show(fragment);
            } else {
                fragTransaction.hide(fragment);
            }
            fragTransaction.commit();
        }
        currentIndex = position;
    }
}
