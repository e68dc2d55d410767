package com.app.activitylib.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.activity.api.GameRequests;
import app.activity.lib.R;
import app.activity.model.ActivityStatusInfo;
import app.user.RoleConfigManager;
import standin.server.StandInLogin;

/**
 * A lucky coins red packet arrives in the room; grabbing it asks the backend (updateGameInfo) and
 * shows the coins won.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckyCoinsDialogTest {

    @Test
    public void grabbingTheRedPacketShowsTheCoinsWon() throws Exception {
        // another user of the room sends 100 coins as 5 red packets (chip 11 of the stand-in's lucky coins)
        RegisterBean sender = StandInLogin.login("lucky-coins-sender");
        UpdateGameAo send = new UpdateGameAo();
        send.roomId = "3001";
        send.userId = sender.userInfo.userId;
        send.eventType = 3001;
        send.category = 4;
        send.maxJoin = 5;
        send.chipId = 11;
        List<LuckyCoinsInfo> sent = new ArrayList<>();
        GameRequests.updateGameInfoCoins(send, new RetrofitCallback<LuckyCoinsInfo>() {
            @Override
            public void onSuccess(LuckyCoinsInfo info) {
                sent.add(info);
            }
        });
        StandInLogin.waitFor(() -> !sent.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        RegisterBean user = StandInLogin.login("lucky-coins-grabber");
        RoleConfigManager.INSTANCE.setRegisterBean(user);
        ActivityStatusInfo status = new ActivityStatusInfo();
        status.title = "3001";
        status.subtitle = user.userInfo.userId;
        status.count = 1;
        AppActivityManager.getInstance().setUserInfo(status);
        LuckyCoinsInfo packet = new LuckyCoinsInfo();
        packet.nickname = sender.userInfo.nickname;
        packet.gameId = sent.get(0).gameId;
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        AppActivityManager.getInstance().showLuckyCoins(room, packet);
        Dialog redPacket = ShadowDialog.getLatestDialog();
        assertTrue(redPacket instanceof LuckyCoinsDialog);
        redPacket.findViewById(R.id.lucky_coins_red_click).performClick();
        StandInLogin.waitFor(() -> !redPacket.isShowing());

        assertFalse(redPacket.isShowing());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        // one of five equal shares
        assertEquals(app.getString(R.string.lucky_coins_number, "20"),
                shadowOf(result).getMessage().toString());
    }
}
