/*
 * Opens home through HomeScreen, taps the message tab, the mine tab and the recharge entry, and
 * waits for PurchaseActivity. It then reads the logs held by SlsTracker's private producerClient
 * through reflection. For up to 100 rounds of 20 ms it rescans them, keeping only page-view events
 * and the coins-open event in order, until the coins event appears. That event's JSON is then
 * checked.
 */
package com.synoza.tracking.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.purchase.PurchaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.tracking.SlsTracker;
import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * Screens the user moves between after a quick login (the message and mine tabs, then the coins
 * page) are tracked through the service the Application starts, and reach SLS with the common
 * params the login set (the head info: the logged-in user's id and type).
 */
@RunWith(RobolectricTestRunner.class)
public class ILibTrackingServiceImplTest {

    @Test
    public void screensAfterLoginReachSlsWithTheUser() throws Exception {
        HomeActivity home = HomeScreen.open("tracking-device");
        HomeScreen.tap(home, R.id.cl_tab_3);
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.cl_recharge_left);
        HomeScreen.next(PurchaseActivity.class);

        // producerClient is private, so setAccessible is needed to read it from the SlsTracker
        // singleton.
        Field field = SlsTracker.class.getDeclaredField("producerClient");
        field.setAccessible(true);
        List<Log> logs = ((LogProducerClient) field.get(SlsTracker.getInstance())).getLogs();
        List<String> screens = new ArrayList<>();
        Log coins = null;
        for (int i = 0; i < 100 && coins == null; i++) {
            Thread.sleep(20);
            // screens is cleared each round so a rescan does not duplicate entries; coins keeps
            // the last matching log and, once set, ends the loop.
            screens.clear();
            for (Log log : logs) {
                String id = log.getContent().get("eventID");
                // Matching the "page_view" suffix plus the one exact coins event keeps other
                // events out of the order compared below.
                if (id.endsWith("page_view") || id.equals("Tami_Diamonds_open_success")) {
                    screens.add(id);
                    coins = id.equals("Tami_Diamonds_open_success") ? log : coins;
                }
            }
        }
        assertEquals("[Tami_messagepage_view, Tami_minepage_view, Tami_Diamonds_open_success]", screens.toString());
        // The stored user's numeric id as a string, which commonParams must carry as UserId.
        String userId = String.valueOf(UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).userInfo.id);
        JSONObject common = new JSONObject(coins.getContent().get("commonParams"));
        assertEquals(userId, common.getString("UserId"));
        assertEquals("user", common.getString("usertype"));
        // The raw content string is passed as the message, so a failure shows what the event
        // actually held.
        assertTrue(coins.getContent().get("content"), new JSONObject(coins.getContent().get("content")).has("from"));
    }
}
