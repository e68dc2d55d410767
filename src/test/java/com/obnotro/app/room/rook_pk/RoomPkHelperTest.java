/*
 * Drives RoomPkHelper with hand-built RoomPkInfoMsg pushes on a Robolectric room activity for room
 * 3001. It then checks the PK panel in the window's decor view, the static RoomPkHelper.pkActive
 * flag and the listener calls. Each PK test first stores a RoomBean with id 3001 in the
 * RoomManager singleton, so the helper can tell this room's side from the other in roomList. The
 * last test instead hands a GamePKEndMsg to every receiver RoomSocketReceiver lists for that type,
 * and collects the GamePkEvent posted on the default EventBus.
 */
package com.obnotro.app.room.rook_pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.GamePKEndMsg;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.rook_pk.ui.RoomDragView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.AppContext;
import app.event.ValueCallback;
import app.game.GamePkEvent;
import app.room.service.RoomSocketReceiver;
import app.room.pk.RoomPkListener;
import app.ui2.R;

/**
 * Room PK as the room's chat fragment drives it: the socket's PK info (a 2321 push) puts the PK
 * panel with both rooms' scores over the room screen, and the info that ends the PK (state 40)
 * takes it away again, telling the room screen both times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomPkHelperTest {

    @Test
    public void pkInfoShowsThePanelWithBothScoresUntilThePkCloses() {
        LiveRoomActivity room = enterRoom3001();
        // Records the listener calls in order, so the end of the test can check their sequence and
        // count.
        List<String> told = new ArrayList<>();
        RoomPkHelper helper = new RoomPkHelper(room, new RoomPkListener() {
            @Override
            public void onPkStart(RoomPkInfoMsg roomPkInfoMsg) {
                told.add("start");
            }

            @Override
            public void onPkViewRemoved() {
                told.add("removed");
            }
        });
        View decor = room.getWindow().getDecorView();

        helper.onPkInfo(pkInfo(2321, 20, 30, 70));
        // Runs any work posted to the main looper, so the panel lookups below see its result.
        shadowOf(Looper.getMainLooper()).idle();

        TextView selfScore = decor.findViewById(R.id.room_pk_p_self_tv);
        assertNotNull("the PK panel was not shown", selfScore);
        assertEquals("30", selfScore.getText().toString());
        assertEquals("70", ((TextView) decor.findViewById(R.id.room_pk_p_other_tv)).getText().toString());
        assertTrue(helper.hasPkInviteView());
        assertTrue(RoomPkHelper.pkActive);

        // No looper idle follows, so the assertions expect the panel gone as soon as onPkInfo
        // returns.
        helper.onPkInfo(pkInfo(2321, 40, 30, 70));

        assertNull("the PK panel stayed", decor.findViewById(R.id.room_pk_p_self_tv));
        assertFalse(RoomPkHelper.pkActive);
        // Exactly one call each: onPkStart for the opening push and onPkViewRemoved for the state
        // 40 push.
        assertEquals(Arrays.asList("start", "removed"), told);
        helper.release();
    }

    @Test
    public void aVoteUpdateOlderThanTheShownScoresIsDropped() {
        LiveRoomActivity room = enterRoom3001();
        RoomPkHelper helper = new RoomPkHelper(room, new RoomPkListener() {
        });
        View decor = room.getWindow().getDecorView();
        helper.onPkInfo(pkInfo(2321, 20, 30, 70));

        // The first 2323 update raises the votes from 30/70 to 40/80. The second has a lower self
        // vote (35 < 40), and the assertions expect 40 and 80 to stay, so its 90 is not shown
        // either.
        helper.onPkInfo(pkInfo(2323, 20, 40, 80));
        helper.onPkInfo(pkInfo(2323, 20, 35, 90));

        assertEquals("40", ((TextView) decor.findViewById(R.id.room_pk_p_self_tv)).getText().toString());
        assertEquals("80", ((TextView) decor.findViewById(R.id.room_pk_p_other_tv)).getText().toString());
        assertNotNull(((ImageView) decor.findViewById(R.id.room_pk_send_gift)).getDrawable());
        // the panel's minimize button folds it away
        ImageView scale = decor.findViewById(R.id.room_pk_drag_scale);
        assertNotNull(scale.getDrawable());
        scale.performClick();
        View panel = scale;
        // Climbs from the minimize button to its enclosing RoomDragView, whose visibility the
        // click changes.
        while (!(panel instanceof RoomDragView)) {
            panel = (View) panel.getParent();
        }
        assertEquals(View.GONE, panel.getVisibility());
        helper.release();
    }

    @Test
    public void aResultPushWithoutThisRoomKeepsThePanel() {
        LiveRoomActivity room = enterRoom3001();
        RoomPkHelper helper = new RoomPkHelper(room, new RoomPkListener() {
        });
        helper.onPkInfo(pkInfo(2321, 20, 30, 70));
        RoomPkInfoMsg result = pkInfo(2322, 20, 30, 70);
        // Neither side is room 3001, and the panel is expected to keep this room's 30.
        result.roomList = Arrays.asList(side("3005", 30), side("3002", 70));

        helper.onPkInfo(result);

        assertEquals("30", ((TextView) room.getWindow().getDecorView().findViewById(R.id.room_pk_p_self_tv)).getText().toString());
        helper.release();
    }

    /**
     * Robolectric's get() without setup() returns the activity without running its lifecycle
     * callbacks.
     */
    private static LiveRoomActivity enterRoom3001() {
        AppContext.init(RuntimeEnvironment.getApplication());
        RoomBean roomBean = new RoomBean();
        roomBean.roomId = "3001";
        // The helper's sense of which room is "self" comes from this shared room data, so it must
        // be set before pushes arrive.
        RoomManager.getInstance().getRoomData().setRoomBean(roomBean);
        return Robolectric.buildActivity(LiveRoomActivity.class).get();
    }

    /** A PK push between room 3001 (this one) and room 3002 with their votes. */
    private static RoomPkInfoMsg pkInfo(int msgType, int state, long selfPoll, long otherPoll) {
        RoomPkInfoMsg msg = new RoomPkInfoMsg();
        msg.msgType = msgType;
        msg.state = state;
        msg.pkId = 7;
        msg.tickTime = 60000;
        msg.startLocalTime = System.currentTimeMillis();
        // Room 3001 comes first with selfPoll and room 3002 second with otherPoll; tests that need
        // other sides replace this list.
        msg.roomList = Arrays.asList(side("3001", selfPoll), side("3002", otherPoll));
        return msg;
    }

    private static RoomPkInfoMsg.RoomPkBean side(String roomId, long poll) {
        RoomPkInfoMsg.RoomPkBean bean = new RoomPkInfoMsg.RoomPkBean();
        bean.roomId = roomId;
        bean.poll = poll;
        return bean;
    }

    /** The socket's game PK end (a 3015010 push) for this room tells the room the game PK ended. */
    @Test
    public void gamePkEndPushTellsTheRoomThePkEnded() {
        enterRoom3001();
        GameEvents events = new GameEvents();
        EventBus.getDefault().register(events);
        GamePKEndMsg end = new GamePKEndMsg();
        end.roomId = "3001";

        // Every receiver the socket registers for GamePKEndMsg gets the push, as the socket would
        // deliver it.
        for (ValueCallback receiver : new RoomSocketReceiver().getReceivers(GamePKEndMsg.class)) {
            receiver.onValue(end);
        }
        // Lets any delivery posted to the main looper reach the subscriber before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the assertions, so a failing assertion does not leave the subscriber
        // on the process-wide default bus.
        EventBus.getDefault().unregister(events);

        assertEquals(1, events.seen.size());
        // Exactly one event, and it reports the PK as not started.
        assertFalse(events.seen.get(0).getStarted());
    }

    public static class GameEvents {
        final List<GamePkEvent> seen = new ArrayList<>();

        @Subscribe
        public void onGamePkEvent(GamePkEvent event) {
            seen.add(event);
        }
    }
}
