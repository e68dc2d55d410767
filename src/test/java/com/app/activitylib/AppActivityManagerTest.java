package com.app.activitylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.room.service.RoomConnectionManager;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room owner's activity menu: the counter entry switches the room's gift counter on at the
 * backend, whose socket push (2314) reaches the room and turns the counter state on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityManagerTest {

    @Test
    public void ownerSwitchesTheCounterOnFromTheMenu() throws Exception {
        // the room socket the login connects, which brings the backend's pushes
        SocketRoom.login("room-owner-device");
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");
        StandInLogin.waitFor(() -> room.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.ll_activity).performClick();
        View counter = entry(R.id.activity_list_rv_room_play, room.getString(R.string.str_calculator));
        assertNotNull("the owner's menu has no counter", counter);

        counter.performClick();

        StandInLogin.waitFor(() -> AppActivityManager.getInstance().counterState == 1);
        assertEquals(1, AppActivityManager.getInstance().counterState);
    }

    /** The entry of that name in one of the menu's lists. */
    public static View entry(int list, String name) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = menu.getContentView().findViewById(list);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 1080, entries.getMeasuredHeight());
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (name.contentEquals(((TextView) entries.getChildAt(i).findViewById(R.id.activity_list_item_tv)).getText())) {
                return entries.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs the device in and enters the room as the room square does, its activity button shown. */
    public static LiveRoomActivity enterRoom(String device, String roomId) throws Exception {
        StandInLogin.login(device);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomManager.getInstance().enterRoomById(home, roomId, 0);
        Intent[] started = new Intent[1];
        StandInLogin.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup().get();
        StandInLogin.waitFor(() -> room.findViewById(R.id.ll_activity) != null
                && room.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        return room;
    }

    /**
     * The wheel's spin is due half a second after its status 1; the helper is dropped (reset, as
     * when another room's wheel is shown) before then: the due spin finds no helper and is skipped.
     */
    @Test
    public void aSpinDueAfterTheWheelIsDroppedIsSkipped() {
        AppActivityManager manager = AppActivityManager.getInstance();
        manager.showLuckyWheel(RuntimeEnvironment.getApplication());
        UpdateGameInfoBean spin = new UpdateGameInfoBean();
        spin.status = 1;
        spin.roomId = "3001";
        manager.updateLuckyWheelStatus(RuntimeEnvironment.getApplication(), spin);
        manager.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(AppActivityManager.luckyViewHelperOf(manager));
    }
}
