package app.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.message.pojo.ChatResMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.room.service.RoomConnectionManager;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Entering a room, the say-hi popup comes up after 3 s (once a day); tapping it sends "hi" to the
 * room's chat and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHiPopupTest {
    /**
     * Content of each ChatResMessage posted while this test is registered.
     */
    private final List<String> sent = new ArrayList<>();

    @Subscribe
    public void onChat(ChatResMessage message) {
        sent.add(message.getContent());
    }

    @Test
    public void sayHiPopupSendsHiToTheRoom() throws Exception {
        StandInLogin.login("say-hi-device");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomManager.getInstance().enterRoomById(home, "3001", 0);
        Intent[] started = new Intent[1];
        // Entering the room starts the room screen asynchronously, so the test polls until the
        // home activity has a started intent and keeps that intent.
        StandInLogin.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup();

        // Advances 3 s of looper time, so the delayed popup appears without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(popup), popup instanceof SayHiPopup && popup.isShowing());
        // Registered only around the click, so chat posted during room setup does not count toward
        // the "hi" list.
        EventBus.getDefault().register(this);
        popup.getContentView().findViewById(R.id.tv_say_hi).performClick();
        EventBus.getDefault().unregister(this);

        assertFalse(popup.isShowing());
        assertEquals(List.of("hi"), sent);
    }
}
