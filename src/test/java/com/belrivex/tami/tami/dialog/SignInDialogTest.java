/*
 * Opens home for a VIP login, taps the sign-in icon and checks the dialog that ShadowDialog saw
 * last. It renders the first reward cell's price text with native graphics and scans every pixel
 * for a light one. It then claims, and checks that the tomorrow dialog follows and that the gold
 * balance rose by the first day's reward.
 */
package com.belrivex.tami.tami.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVipClaimsTheDaysCoins() throws Exception {
        HomeActivity home = HomeScreen.open("vip-device");
        // Read before the sign-in, so the later comparison measures only what the claim adds.
        long gold = UserInfoUtils2.getGold();
        HomeScreen.tap(home, R.id.iv_sign_in);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn instanceof SignInDialog);
        // today's reward draws white on its cell
        View price = ((RecyclerView) signIn.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price);
        // The bitmap takes the laid-out size of the price view, so that view must already have a
        // nonzero width and height.
        Bitmap drawn = Bitmap.createBitmap(price.getWidth(), price.getHeight(), Bitmap.Config.ARGB_8888);
        price.draw(new Canvas(drawn));
        boolean white = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                // A pixel counts as white when it is more than half opaque and its red and blue
                // are above 0xC0: opaque 0xFFFFFFFF passes, opaque pure red fails on blue, and
                // green is not checked.
                white |= Color.alpha(pixel) > 128 && Color.red(pixel) > 0xC0 && Color.blue(pixel) > 0xC0;
            }
        }
        assertTrue(white);

        signIn.findViewById(R.id.tv_claim).performClick();
        HomeScreen.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TomorrowSignInDialog);
        // the first day gives 10 coins
        assertEquals(gold + 10, UserInfoUtils2.getGold());
    }
}
