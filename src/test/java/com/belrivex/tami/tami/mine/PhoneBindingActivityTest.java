/*
 * Drives phone binding through Robolectric. HomeScreen opens home logged in under a device name,
 * and HomeScreen.next returns each activity that a tap starts. The same binding page takes the
 * number, the code request, a refused code and then the accepted one. The result is checked in the
 * stored register bean and on the page.
 */
package com.belrivex.tami.tami.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * Binding a phone from the mine tab: the code is sent to the phone, a wrong code is refused, and the
 * code sent binds the phone to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingActivityTest {

    @Test
    public void phoneBindsWithTheCodeSent() throws Exception {
        HomeActivity home = HomeScreen.open("bind-phone-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_account_binding);
        PhoneBindingActivity binding = HomeScreen.next(PhoneBindingActivity.class);
        ((EditText) binding.findViewById(R.id.et_phone_number)).setText("9876543210");
        HomeScreen.tap(binding, R.id.tv_getopt);
        assertTrue(ShadowToast.showedToast(binding.getString(R.string.str_message_code_send_success)));

        ((EditText) binding.findViewById(R.id.et_otp)).setText("111111");
        HomeScreen.tap(binding, R.id.tv_bindtoaccount);
        // A refused code leaves the page open, so the same activity takes the second try.
        assertTrue(ShadowToast.showedToast("wrong verification code"));

        ((EditText) binding.findViewById(R.id.et_otp)).setText("123456");
        HomeScreen.tap(binding, R.id.tv_bindtoaccount);
        String mobile = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).userInfo.mobile;
        // The stored mobile has a prefix before a space, so only its tail is compared; on failure
        // the message shows the stored value.
        assertTrue(mobile, mobile.endsWith(" 9876543210"));
        assertEquals(mobile, ((TextView) binding.findViewById(R.id.tv_phone_number)).getText().toString());
    }
}
