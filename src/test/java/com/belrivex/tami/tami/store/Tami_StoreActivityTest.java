package com.belrivex.tami.tami.store;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.purchase.PurchaseApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
import daldelor.badge.call.impl.BadgeActivity;
import daldelor.badge.call.impl.BadgeRewardDialog;
import standin.server.StandInLogin;

/**
 * The store opened from the mine tab: an entrance effect bought with coins is paid from the user's
 * coins on the backend and the success dialog names the days it lasts; the spending earns a badge,
 * shown as it arrives and then on the badge wall.
 */
// the badge's IM push shows only in this JVM's first test here, so the badge test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class Tami_StoreActivityTest {

    @Test
    public void entranceBoughtWithCoinsEarnsBadge() throws Exception {
        HomeActivity home = HomeScreen.open("store-device");
        Tami_StoreActivity store = buyFirst(home, 0, Tami_StoreEntranceFragment.class);
        Dialog success = shown(Tami_StoreEntranceFragment.EntranceSuccessDialog.class);
        assertEquals("x7 " + store.getString(R.string.str_days), ((TextView) success.findViewById(R.id.tv_day)).getText().toString());
        // a new user's 1000 coins paid the 1000 the entrance effect costs
        assertEquals(0, gold());

        // spending 1000 coins in the store earns a badge: the backend pushes it, the app shows it
        HomeScreen.idle();
        Dialog reward = shown(BadgeRewardDialog.class);
        assertEquals("Big Spender", ((TextView) reward.findViewById(R.id.tv_badge_name)).getText().toString());
        // and the badge wall of the mine tab lists it
        HomeScreen.tap(home, R.id.rl_badge);
        BadgeActivity wall = HomeScreen.next(BadgeActivity.class);
        RecyclerView badges = wall.findViewById(R.id.rv_badges);
        assertEquals("Big Spender", ((TextView) ((ViewGroup) badges.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void frameSentToFriendFoundById() throws Exception {
        HomeActivity home = HomeScreen.open("store-friend-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_store);
        Tami_StoreActivity store = HomeScreen.next(Tami_StoreActivity.class);
        page(store.getSupportFragmentManager().getFragments().get(0), 1, Tami_StoreFramesFragment.class)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeScreen.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_base_send).performClick();
        HomeScreen.idle();
        // the user searches Sam by his ID (the stand-in's u2001, uid 100204) and the row shows it
        Dialog search = shown(Tami_SearchFriendToSendGiftPopView.class);
        EditText input = search.findViewById(R.id.et_search_id);
        input.setText("100204");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        RecyclerView rows = search.findViewById(R.id.rv_search_friends);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ID: 100204", ((TextView) row.findViewById(R.id.tv_friends_id)).getText().toString());
        row.findViewById(R.id.tv_send_gift).performClick();
        HomeScreen.idle();
        // the confirm dialog names him; confirming pays the 300-coin frame from the sender's 1000 coins
        Dialog confirm = shown(Tami_SendGiftFriendsDialog.class);
        assertEquals("ID: 100204", ((TextView) confirm.findViewById(R.id.tv_friends_id)).getText().toString());
        confirm.findViewById(R.id.tv_send_friends_sure).performClick();
        HomeScreen.idle();
        assertEquals(700, gold());
    }

    /** From home's mine tab the user opens the store and buys the first item of one of its pages. */
    public static Tami_StoreActivity buyFirst(HomeActivity home, int position, Class<? extends Fragment> type) throws InterruptedException {
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_store);
        Tami_StoreActivity store = HomeScreen.next(Tami_StoreActivity.class);
        RecyclerView list = page(store.getSupportFragmentManager().getFragments().get(0), position, type);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeScreen.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_base_buy).performClick();
        HomeScreen.idle();
        return store;
    }

    /** The list of one page (0 entrance effects, 1 frames) of the store's or the owned tab. */
    public static RecyclerView page(Fragment tab, int position, Class<? extends Fragment> type) throws InterruptedException {
        ((ViewPager) tab.getView().findViewById(R.id.store_f_vp)).setCurrentItem(position);
        HomeScreen.idle();
        Fragment found = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = f;
            }
        }
        return found.getView().findViewById(R.id.store_list_rv);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                shown = d;
            }
        }
        return shown;
    }

    private static long gold() throws InterruptedException {
        AccountAo ao = new AccountAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        List<AccountDetail> detail = new ArrayList<>();
        PurchaseApi.getAccountDetail(ao, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail accountDetail) {
                detail.add(accountDetail);
            }
        });
        StandInLogin.waitFor(() -> !detail.isEmpty());
        return detail.get(0).gold;
    }
}
