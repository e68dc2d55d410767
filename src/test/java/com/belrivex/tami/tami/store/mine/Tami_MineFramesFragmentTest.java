/*
 * Builds on the store test's helpers: buyFirst buys the first item on the store tab's frames page,
 * and ownedFrames switches the store's pager to the owned tab and returns that tab's frames list.
 * The frame is worn through its dialog, and this is checked on the dialog button and on the row's
 * use marker. The store is then finished and reopened from home, to check that the worn state
 * outlives the activity.
 */
package com.belrivex.tami.tami.store.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.store.Tami_StoreActivity;
import com.belrivex.tami.tami.store.Tami_StoreActivityTest;
import com.belrivex.tami.tami.store.Tami_StoreFramesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.R;

/** The store's page of what the user owns: a frame bought in the store is worn from it, and stays worn. */
@RunWith(RobolectricTestRunner.class)
public class Tami_MineFramesFragmentTest {

    @Test
    public void boughtFrameIsWornFromTheOwnedPage() throws Exception {
        HomeActivity home = HomeScreen.open("wear-device");
        Tami_StoreActivity store = Tami_StoreActivityTest.buyFirst(home, 1, Tami_StoreFramesFragment.class);
        RecyclerView owned = ownedFrames(store);
        View frame = owned.findViewHolderForAdapterPosition(0).itemView;
        // Buying alone leaves the frame unworn.
        assertEquals(View.GONE, frame.findViewById(R.id.tv_use).getVisibility());
        frame.performClick();
        HomeScreen.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wear).performClick();
        HomeScreen.idle();
        // Once the frame is worn, the dialog's button reads remove.
        assertEquals(store.getString(R.string.str_remove), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_wear)).getText().toString());
        assertEquals(View.VISIBLE, owned.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use).getVisibility());

        // the store opened again shows the frame worn
        store.finish();
        // Home still shows the mine tab, so its store entry is tapped without selecting the tab
        // again.
        HomeScreen.tap(home, R.id.rl_store);
        RecyclerView reopened = ownedFrames(HomeScreen.next(Tami_StoreActivity.class));
        assertEquals(View.VISIBLE, reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use).getVisibility());
    }

    /** The store's owned tab, on its frames page. */
    private static RecyclerView ownedFrames(Tami_StoreActivity store) throws InterruptedException {
        ((ViewPager) store.findViewById(R.id.store_vp)).setCurrentItem(1);
        HomeScreen.idle();
        // Fragment 1 of the store is the owned tab, and fragment 0 is the store tab that buyFirst
        // used; page 1 of the owned tab is frames.
        return Tami_StoreActivityTest.page(store.getSupportFragmentManager().getFragments().get(1), 1, Tami_MineFramesFragment.class);
    }
}
