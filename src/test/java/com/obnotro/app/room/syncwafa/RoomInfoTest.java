/*
 * Runs the owner's room-info flows end to end under Robolectric. Each test logs in through
 * SocketRoom, enters room 3001 and taps real views. It then waits with SocketRoom.waitFor or
 * StandInLogin.waitFor until the result shows on the room screen, in RoomManager's room data or in
 * a started intent. menuItem opens the manager popup and taps one item, line searches
 * RoomManager's chat list for a message of a given type and text, and layout forces a measure and
 * layout pass. The CP-room test puts the room type back to 0 itself, and close() ends the socket
 * after every test.
 */
package com.obnotro.app.room.syncwafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.tami.home.HomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.RoomVoiceService;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.SuperAdminActivity;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.room.member.MemberPopView;
import com.obnotro.app.room.room.rank.Online_ContributionDialogFragment;
import com.obnotro.app.room.widget.Room_ConvertView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.room.dialog.AddSuperAdminDialog;
import app.room.dialog.RoomServiceBinder;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room owner's room info from the manager menu and the chat bar: the name and announcement, the
 * topic, the admins and the room type, each coming back to the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoTest {

    /**
     * Runs after every test, passed or failed, so each test starts without the previous test's
     * SocketRoom session.
     */
    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void theOwnerRenamesTheRoomAnnouncesAndPicksATopic() throws Exception {
        SocketRoom.login("room-owner-device");
        // The room is entered from a bare FragmentActivity host that Robolectric builds and sets
        // up; SocketRoom.enter returns the LiveRoomActivity it opened for room 3001.
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");

        menuItem(room, R.id.tv_edit_manager);
        // The edit item starts an activity rather than showing a dialog. Robolectric records
        // started intents without launching them, so the intent is read from the room's shadow and
        // the edit screen is built from it by hand.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(Room_EditRoomView.class.getName(), started.getComponent().getClassName());
        Room_EditRoomView edit = Robolectric.buildActivity(Room_EditRoomView.class, started).setup().get();
        // The condition is constant false, so this call only spends the wait's time before the
        // fields are filled; it detects no state.
        SocketRoom.waitFor(() -> false);
        ((EditText) edit.findViewById(R.id.et_room_name)).setText("Night Owls");
        ((EditText) edit.findViewById(R.id.et_room_announce)).setText("Be kind to everyone");
        edit.findViewById(R.id.tv_submit_room_info).performClick();
        // Two things must both hold before the checks run: the edit screen has finished, and a
        // chat line of type 2310 containing "Be kind" has reached RoomManager's list. The name is
        // read from the room screen and the announcement from that list.
        SocketRoom.waitFor(() -> edit.isFinishing() && line(2310, "Be kind") != null);
        assertEquals("Night Owls", ((TextView) room.findViewById(R.id.tv_room_name)).getText().toString());
        assertNotNull("the announcement did not come back to the public screen", line(2310, "Be kind"));

        // the topic button of the chat bar: pick the first topic of the first tag
        Thread.sleep(600);
        // The topic picker is a PopupWindow with its own window, so it is fetched from the
        // application's shadow rather than from the room's views.
        room.findViewById(R.id.tv_topic).performClick();
        PopupWindow topics = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pages = topics.getContentView().findViewById(R.id.vp_topic);
        // The pager's adapter only has pages once the topics have arrived, so the wait holds until
        // its count is above zero.
        SocketRoom.waitFor(() -> pages.getAdapter().getCount() > 0);
        // Forces a 2000 by 2000 pass so that the pager has a first child page, and then its list
        // has a first holder, before they are fetched below.
        layout(topics.getContentView());
        RecyclerView first = pages.getChildAt(0).findViewById(R.id.rv_topic);
        layout(first);
        // findViewHolderForAdapterPosition returns null for a holder that has not been laid out,
        // which is why layout(first) runs just before this.
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        topics.getContentView().findViewById(R.id.tv_topic_confirm).performClick();
        // The confirmed topic returns as a chat line of type 9000 whose text contains "Just
        // chatting".
        SocketRoom.waitFor(() -> line(9000, "Just chatting") != null);
        assertNotNull("the picked topic did not come back to the public screen", line(9000, "Just chatting"));
    }

    @Test
    public void theOwnerMakesAMemberAnAdmin() throws Exception {
        // The guest logs in and enters room 3001 through direct calls with its token, without a
        // screen, so it is already in the room when the owner opens the member list.
        RegisterBean guest = StandInLogin.login("admin-guest");
        SocketRoom.call(guest.token, "enterRoom", Map.of("roomId", "3001"));
        SocketRoom.login("room-owner-device");
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");

        // the guest's card, from the online members
        Thread.sleep(600);
        // Tapping the member count shows the online and contribution sheet, which is then looked
        // up by its fragment tag "roomRankAndOnLinePop".
        room.findViewById(R.id.tv_room_member_count).performClick();
        StandInLogin.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("roomRankAndOnLinePop") != null);
        Online_ContributionDialogFragment online = (Online_ContributionDialogFragment) room.getSupportFragmentManager().findFragmentByTag("roomRankAndOnLinePop");
        // A one-element array lets the lambda below store the adapter it finds, since a lambda can
        // only capture effectively final locals.
        BaseQuickAdapter<?, ?>[] members = new BaseQuickAdapter[1];
        // Waits until three things hold: the sheet's view exists, its list has an adapter, and the
        // adapter holds more than one member, so the guest can be among them.
        StandInLogin.waitFor(() -> online.getView() != null
                && (members[0] = (BaseQuickAdapter<?, ?>) ((RecyclerView) online.getView().findViewById(R.id.recyclerView_pop_invite)).getAdapter()) != null
                && members[0].getData().size() > 1);
        // Only indexes 0 and 1 are considered: 0 if the first entry's userId is the guest's,
        // otherwise 1. For example, with the owner listed first, this gives 1.
        int at = guest.userInfo.userId.equals(((MemberBean) members[0].getData().get(0)).userId) ? 0 : 1;
        // Calls the adapter's item click listener directly, with a null view, as a tap on that row
        // would; this shows the member card dialog read on the next line.
        members[0].getOnItemClickListener().onItemClick(members[0], null, at);
        MemberPopView card = (MemberPopView) ShadowDialog.getLatestDialog();

        Thread.sleep(600);
        card.findViewById(R.id.iv_more).performClick();
        // The card's more button opens a popup whose admin item asks for confirmation through
        // AddSuperAdminDialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_admin).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AddSuperAdminDialog);
        confirm.findViewById(R.id.tv_keep_confirm).performClick();
        // The condition is constant false, so this only gives the admin change time to go through
        // before the admins screen is opened.
        SocketRoom.waitFor(() -> false);

        // the manager menu's admins screen lists the new admin
        menuItem(room, R.id.tv_super_admin);
        // The same pattern as the edit screen: the started intent is checked, then
        // SuperAdminActivity is built from it by hand.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(SuperAdminActivity.class.getName(), started.getComponent().getClassName());
        SuperAdminActivity admins = Robolectric.buildActivity(SuperAdminActivity.class, started).setup().get();
        // adminList stays null until the admins screen has its list, so the count and adapter are
        // read only after it is set.
        SocketRoom.waitFor(() -> admins.adminList != null);
        // With the guest as the only admin, the count reads "1/5" and the guest is the adapter's
        // first entry.
        assertEquals("1/5", admins.countText.getText().toString());
        assertEquals(guest.userInfo.userId, admins.adapter.getData().get(0).userId);
    }

    @Test
    public void theOwnerTurnsTheRoomIntoACpRoom() throws Exception {
        // The owner's bean is kept so its token can reset the room type at the end of the test.
        RegisterBean owner = SocketRoom.login("room-owner-device");
        // frames wait for the clock, so laying out home does not hold the looper
        ShadowChoreographer.setPaused(true);
        // Unlike the other tests, the room is entered from HomeActivity, because after the type
        // change the new room intent is expected from home's shadow.
        HomeActivity home = SocketRoom.home(HomeActivity.class);
        LiveRoomActivity room = SocketRoom.enter(home, "3001");

        // The type item shows the Room_ConvertView dialog instead of starting an activity.
        menuItem(room, R.id.tv_type_manager);
        Dialog convert = ShadowDialog.getLatestDialog();
        assertTrue(convert instanceof Room_ConvertView);
        // Picks the CP room option first, then taps the convert button to apply it.
        convert.findViewById(R.id.iv_cp_room).performClick();
        convert.findViewById(R.id.lin_convert_btn).performClick();

        // the type change comes back through the socket: the room closes and home enters it again as a CP room
        SocketRoom.waitFor(room::isFinishing);
        assertTrue("the room screen stayed open", room.isFinishing());
        // the system ends the voice service the room stopped as it left
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        IBinder[] voice = new IBinder[1];
        // BIND_AUTO_CREATE gets a binder for RoomVoiceService; the RoomServiceBinder cast then
        // reaches the service instance through its service field.
        RuntimeEnvironment.getApplication().bindService(new Intent(room, RoomVoiceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                voice[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        SocketRoom.waitFor(() -> voice[0] != null);
        ((RoomServiceBinder) voice[0]).service.onDestroy();
        Intent[] again = new Intent[1];
        // Drains home's started intents until one targets LiveRoomActivity and skips any others.
        // The inner loop stops at a match or when the queue is empty, and waitFor retries until a
        // match appears.
        SocketRoom.waitFor(() -> {
            for (Intent i; again[0] == null && (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                again[0] = LiveRoomActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return again[0] != null;
        });
        assertNotNull("home did not enter the room again", again[0]);
        // The re-entry intent is expected to carry "2" as its type extra.
        assertEquals("2", again[0].getStringExtra("type"));

        SocketRoom.close();
        // Sets room 3001 back to type 0 with a direct call using the owner's token, so later tests
        // that enter the room do not find it as a CP room.
        SocketRoom.call(owner.token, "changeRoomType", Map.of("roomId", "3001", "type", 0));
    }

    @Test
    public void aRoomWithoutAnAnnouncementOpensItEmpty() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty string is passed as the announcement, and the edit field must then read empty.
        Room_AnnouncePopView announce = new Room_AnnouncePopView(host, true, "");
        announce.show();
        assertEquals("", ((EditText) announce.findViewById(R.id.et_announce_content)).getText().toString());
    }

    /** Taps an item of the room's manager menu. */
    private static void menuItem(LiveRoomActivity room, int id) throws InterruptedException {
        // A fixed 600 ms pause before tapping, the same pause the tests take before other taps on
        // the room screen.
        Thread.sleep(600);
        room.findViewById(R.id.iv_room_manager).performClick();
        // Reads back the popup the manager button opened; the message makes a missing menu fail
        // clearly instead of with a NullPointerException.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no manager menu", menu);
        menu.getContentView().findViewById(id).performClick();
    }

    private static void layout(View view) {
        // Gives width and height an exact 2000 px spec, then lays the view out from the origin at
        // that size.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 2000, 2000);
    }

    /** The public screen's line of this type whose text holds the given words. */
    private static ChatResMessage line(int msgType, String words) {
        // Scans in list order and returns the first match, or null if none matches. Messages with
        // null content are skipped so that contains is never called on null.
        for (ChatResMessageMultiItem item : RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList()) {
            ChatResMessage message = item.getChatResMessage();
            if (message.getMsgType() == msgType && message.getContent() != null && message.getContent().contains(words)) {
                return message;
            }
        }
        return null;
    }
}
