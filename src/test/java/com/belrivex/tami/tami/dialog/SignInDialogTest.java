package com.belrivex.tami.tami.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog4.TomorrowSignInDialog;
import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * The daily sign-in from home's first tab: a VIP claims the day's coins, and the dialog of tomorrow's
 * reward follows.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    @Test
    public void aVipClaimsTheDaysCoins() throws Exception {
        HomeActivity home = HomeScreen.open("vip-device");
        long gold = UserInfoUtils2.getGold();
        HomeScreen.tap(home, R.id.iv_sign_in);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn instanceof SignInDialog);

        signIn.findViewById(R.id.tv_claim).performClick();
        HomeScreen.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TomorrowSignInDialog);
        // the first day gives 10 coins
        assertEquals(gold + 10, UserInfoUtils2.getGold());
    }
}
