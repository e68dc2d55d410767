package app.im.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;
import com.belrivex.tami.tami.home.HomeScreen;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import app.dialog4.BuyBeanSuccessDialog;
import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

/**
 * A coin purchase confirmed by the payment server arrives over IM while home is open: the app shows
 * the coins bought. Only this test sends the message; nothing in the stand-ins pays an order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMessageHandlerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void paymentSuccessOverImShowsTheCoinsBought() throws Exception {
        HomeScreen.open("pay-im-device");
        RegisterBean user = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication());
        // the IM connection the login makes
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(user.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));

        // the payment server's message from the system account, as the backend stand-in sends its IM messages
        String payBean = "{\"type\":0,\"coinNum\":600,\"orderId\":\"o-paid\",\"configProductId\":\"coins_600\",\"amount\":4.99,\"currency\":\"USD\"}";
        ((Consumer<String[]>) System.getProperties().get("standin.server.im")).accept(new String[]{"999999999",
                String.valueOf(user.userInfo.id), "app:PayMsg", "{\"extra\":" + org.json.JSONObject.quote(payBean) + "}"});
        HomeScreen.idle();
        HomeScreen.idle();
        HomeScreen.idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof BuyBeanSuccessDialog);
        assertEquals("+600", ((TextView) shown.findViewById(R.id.tv_get_bean_now)).getText().toString());
    }
}
