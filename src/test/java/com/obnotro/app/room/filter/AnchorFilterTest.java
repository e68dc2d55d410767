package com.obnotro.app.room.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.belrivex.tami.tami.home.AnchorPopularListFragment;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.home.ViewPageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui2.R;

/**
 * The anchor filter of home's anchor lists: its dialog offers the countries the backend's anchors
 * live in, and applying one reloads the list with that country's anchors first (the rest follow under
 * a divider once the filtered ones run out).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFilterTest {

    @Test
    public void aCountryPickedInTheFilterReloadsTheAnchorList() throws Exception {
        HomeActivity home = HomeScreen.open("anchor-filter-device");
        HomeScreen.tap(home, R.id.cl_tab_2);
        ViewPageFragment anchors = (ViewPageFragment) fragment(home.getSupportFragmentManager().getFragments(), ViewPageFragment.class);
        AnchorPopularListFragment popular = (AnchorPopularListFragment) fragment(anchors.getChildFragmentManager().getFragments(), AnchorPopularListFragment.class);
        assertEquals("[a1001, a1002, a1003, a1004]", userIds(popular).toString());

        Thread.sleep(600);
        anchors.getView().findViewById(R.id.filter_view).findViewById(R.id.filter).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnchorFilterDialog);
        AnchorFilterDialog dialog = (AnchorFilterDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter<FilterCountryBean, ?> countries = dialog.getSelectCountryAdapter();
        int india = -1;
        for (int i = 0; i < countries.getData().size(); i++) {
            india = "IN".equals(countries.getData().get(i).getCode()) ? i : india;
        }
        countries.getOnItemClickListener().onItemClick(countries, null, india);
        dialog.findViewById(R.id.tv_filter).performClick();
        HomeScreen.idle();

        assertEquals("[a1002, a1004]", userIds(popular).toString());
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** The anchors the list shows first: those before the divider under which the unfiltered list follows. */
    private static List<String> userIds(AnchorPopularListFragment list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.mData.size() && list.mData.get(i).getItemType() != 10003; i++) {
            ids.add(list.mData.get(i).userId);
        }
        return ids;
    }
}
