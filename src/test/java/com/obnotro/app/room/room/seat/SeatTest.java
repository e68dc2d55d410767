package com.obnotro.app.room.room.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.CommonRoomFragment;
import com.obnotro.app.room.room.member.MemberPopView;
import com.obnotro.app.room.room.micropop.ActionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.agora.rtc.AgoraServiceImpl;
import app.base.core.common.permission.PermissionRequest;
import app.ui2.R;
import app.util.PermissionConstants;
import standin.server.StandInLogin;

/**
 * The mic seats of a common room entered from home: a member leaves the seat they took from their
 * own seat's card (and the voice engine turns them back into a listener); the owner locks and
 * unlocks a free seat from its menu and mutes a member's seat from their card; where the owner
 * seats members, a member applies from a free seat and the owner's yes seats them, and the owner
 * agrees to a request from the line it puts on the public screen (the owner's seat shows the frame
 * they wear).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aMemberLeavesTheSeatTheyTookAndTurnsListener() throws Exception {
        RegisterBean me = SocketRoom.login("seat-leave-device");
        CommonRoomFragment room = SocketRoom.enter("3001").commonRoomFragment;
        tap(room, 1);
        SocketRoom.waitFor(() -> seat(room, 1).status == 1);
        assertEquals(me.userInfo.userId, seat(room, 1).userInfo.userId);
        assertEquals(2, AgoraServiceImpl.getInstance().getUsageTracker().getRole());

        // their own seat opens their card (their name and ID), which offers to leave it
        tap(room, 1);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof MemberPopView);
        // the card shows the name and ID of the account the server reports
        SocketRoom.waitFor(() -> ((ViewGroup) card.findViewById(R.id.ll_honors)).getChildCount() > 0);
        assertEquals(me.userInfo.nickname, ((TextView) card.findViewById(R.id.tv_pop_username)).getText().toString());
        assertEquals("ID " + me.userInfo.displayId, ((TextView) card.findViewById(R.id.tv_id)).getText().toString());
        BaseQuickAdapter<?, ?> actions = (BaseQuickAdapter<?, ?>) ((RecyclerView) card.findViewById(R.id.recyclerView_pop_action)).getAdapter();
        assertEquals(2002, ((ActionItem) actions.getData().get(0)).getTag());
        actions.getOnItemClickListener().onItemClick(actions, null, 0);

        SocketRoom.waitFor(() -> seat(room, 1).status == 0);
        assertEquals(0, seat(room, 1).status);
        assertEquals(1, AgoraServiceImpl.getInstance().getUsageTracker().getRole());
    }

    @Test
    public void theOwnerLeavingTheFirstSeatFreesItOnAMembersScreen() throws Exception {
        RegisterBean owner = StandInLogin.login("room-owner-device");
        SocketRoom.login("seat-first-device");
        CommonRoomFragment room = SocketRoom.enter("3001").commonRoomFragment;
        assertEquals(1, seat(room, 0).status);

        SocketRoom.call(owner.token, "updateSeatInfo", Map.of("roomId", "3001", "eventType", 2002));
        SocketRoom.waitFor(() -> seat(room, 0).status == 0);
        assertEquals(0, seat(room, 0).status);
    }

    @Test
    public void theOwnerLocksAFreeSeatSoAMemberCannotTakeItAndUnlocksIt() throws Exception {
        RegisterBean guest = StandInLogin.login("seat-lock-guest");
        CommonRoomFragment room = ownerRoom();

        // a free seat's menu: invite, lock, mute, take it
        tap(room, 2);
        choose(2006);
        Thread.sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_start).performClick();
        SocketRoom.waitFor(() -> seat(room, 2).status == 2);
        assertEquals(2, seat(room, 2).status);
        AssertionError refused = assertThrows(AssertionError.class,
                () -> SocketRoom.call(guest.token, "updateSeatInfo", Map.of("roomId", "3001", "eventType", 2001, "orderNo", 2)));
        assertTrue(refused.getMessage(), refused.getMessage().contains("seat not free"));

        // a locked seat's menu: invite, unlock, take it
        tap(room, 2);
        choose(2008);
        SocketRoom.waitFor(() -> seat(room, 2).status == 0);
        assertEquals(0, seat(room, 2).status);
    }

    @Test
    public void theOwnerMutesAMembersSeatFromTheirCard() throws Exception {
        RegisterBean guest = StandInLogin.login("seat-mute-guest");
        CommonRoomFragment room = ownerRoom();
        SocketRoom.call(guest.token, "enterRoom", Map.of("roomId", "3001"));
        SocketRoom.call(guest.token, "updateSeatInfo", Map.of("roomId", "3001", "eventType", 2001, "orderNo", 3));
        SocketRoom.waitFor(() -> seat(room, 3).status == 1);

        // the member's card lists what the owner may do to their seat
        tap(room, 3);
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MemberPopView);
        BaseQuickAdapter<?, ?> actions = (BaseQuickAdapter<?, ?>) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_pop_action)).getAdapter();
        int at = 0;
        while (((ActionItem) actions.getData().get(at)).getTag() != 2007) {
            at++;
        }
        actions.getOnItemClickListener().onItemClick(actions, null, at);

        SocketRoom.waitFor(() -> seat(room, 3).isMute());
        assertTrue(seat(room, 3).isMute());
        assertEquals(guest.userInfo.userId, seat(room, 3).userInfo.userId);
    }

    @Test
    public void inARoomWhereTheOwnerSeatsMembersAMemberAppliesAndIsSeatedOnTheOwnersYes() throws Exception {
        RegisterBean owner = StandInLogin.login("seat-apply-owner");
        String roomId = SocketRoom.call(owner.token, "createRoom", Map.of("title", "Apply Club")).getAsJsonObject("data").get("roomId").getAsString();
        RegisterBean me = SocketRoom.login("seat-apply-device");
        CommonRoomFragment room = SocketRoom.enter(roomId).commonRoomFragment;
        // the owner switches the room to seating members on request; the room hears it (2327)
        SocketRoom.call(owner.token, "updateRoomInfo", Map.of("roomId", roomId, "takeMicMode", 1));
        SocketRoom.waitFor(() -> RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 1);
        assertEquals(1, RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE.intValue());

        // a free seat offers to apply for a seat
        tap(room, 1);
        SocketRoom.waitFor(() -> applyFor() != null);
        applyFor().performClick();
        SocketRoom.waitFor(() -> queue(owner, roomId).contains(me.userInfo.userId));
        assertTrue(queue(owner, roomId).contains(me.userInfo.userId));
        assertEquals(0, seat(room, 1).status);

        SocketRoom.call(owner.token, "updateApplySeatQueue", Map.of("roomId", roomId, "targetUserId", me.userInfo.userId, "status", 1));
        SocketRoom.waitFor(() -> seat(room, 1).status == 1);
        assertEquals(me.userInfo.userId, seat(room, 1).userInfo.userId);
        assertEquals(2, AgoraServiceImpl.getInstance().getUsageTracker().getRole());
    }

    @Test
    public void theOwnerAgreesToASeatRequestFromThePublicScreen() throws Exception {
        RegisterBean guest = StandInLogin.login("seat-agree-guest");
        RegisterBean owner = SocketRoom.login("seat-agree-owner");
        // the owner wears a frame from the store, which their seat shows
        SocketRoom.request(owner.token, "vivalive-order", "buyPropVc", Map.of("goodsId", "p201"));
        SocketRoom.request(owner.token, "vivalive-account", "startUseProperty", Map.of("propId", "p201"));
        String roomId = SocketRoom.call(owner.token, "createRoom", Map.of("title", "Agree Club")).getAsJsonObject("data").get("roomId").getAsString();
        SocketRoom.call(owner.token, "updateRoomInfo", Map.of("roomId", roomId, "takeMicMode", 1));
        CommonRoomFragment room = SocketRoom.enter(roomId).commonRoomFragment;
        assertTrue(seat(room, 0).propDetails.get(0).propEffect.endsWith("/p201.png"));

        // the guest's request (2329) shows on the owner's public screen with an agree button
        SocketRoom.call(guest.token, "enterRoom", Map.of("roomId", roomId));
        SocketRoom.call(guest.token, "updateSeatInfo", Map.of("roomId", roomId, "eventType", 2011, "orderNo", 0, "seatType", 0));
        RecyclerView chat = room.roomChatFragment.getView().findViewById(R.id.rv_room_comment_list);
        BaseQuickAdapter<?, ?> lines = (BaseQuickAdapter<?, ?>) chat.getAdapter();
        SocketRoom.waitFor(() -> request(lines) >= 0);
        int at = request(lines);
        assertTrue("no seat request on the public screen", at >= 0);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<BaseViewHolder> rows = (RecyclerView.Adapter<BaseViewHolder>) (RecyclerView.Adapter<?>) lines;
        BaseViewHolder line = rows.createViewHolder(chat, 3108);
        rows.bindViewHolder(line, at);
        lines.getOnItemChildClickListener().onItemChildClick(lines, line.getView(R.id.system_msg_agree), at);

        SocketRoom.waitFor(() -> guest.userInfo.userId.equals(seat(room, 1).userInfo.userId));
        assertEquals(guest.userInfo.userId, seat(room, 1).userInfo.userId);
        assertEquals(1, seat(room, 1).status);
    }

    /** Where the public screen shows a seat request (a 3108 line), or -1. */
    private static int request(BaseQuickAdapter<?, ?> lines) {
        for (int i = 0; i < lines.getData().size(); i++) {
            if (((ChatResMessageMultiItem) lines.getData().get(i)).getItemType() == 3108) {
                return i;
            }
        }
        return -1;
    }

    /** The apply button of the seat request sheet showing, if one is. */
    private static View applyFor() {
        for (View window : windows()) {
            View apply = window.isShown() ? window.findViewById(R.id.lin_apply_voice_seat) : null;
            if (apply != null) {
                return apply;
            }
        }
        return null;
    }

    /** The users in the room's seat queue, as its owner sees it. */
    private static String queue(RegisterBean owner, String roomId) {
        try {
            return SocketRoom.call(owner.token, "queryApplySeatQueue", Map.of("roomId", roomId)).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The owner of room 3001 enters it from home. */
    static CommonRoomFragment ownerRoom() throws Exception {
        SocketRoom.login("room-owner-device");
        return SocketRoom.enter("3001").commonRoomFragment;
    }

    /** Picks the item of the given tag in the seat menu the owner's tap opened. */
    static void choose(int tag) throws InterruptedException {
        SocketRoom.waitFor(() -> items() != null);
        BaseQuickAdapter<?, ?> items = items();
        for (int i = 0; i < items.getData().size(); i++) {
            if (((ActionItem) items.getData().get(i)).getTag() == tag) {
                items.getOnItemClickListener().onItemClick(items, null, i);
                return;
            }
        }
        throw new AssertionError("no item " + tag + " in the seat menu");
    }

    /** The items of the seat menu showing, if one is: a list without an id, of actions, in a window of its own. */
    private static BaseQuickAdapter<?, ?> items() {
        for (View window : windows()) {
            BaseQuickAdapter<?, ?> items = window.isShown() ? actions(window) : null;
            if (items != null) {
                return items;
            }
        }
        return null;
    }

    /** The app's open windows (a popup shown later, such as the say-hi popup, may cover the one wanted). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static BaseQuickAdapter<?, ?> actions(View view) {
        if (view instanceof RecyclerView && view.getId() == View.NO_ID && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter();
            return !items.getData().isEmpty() && items.getData().get(0) instanceof ActionItem ? items : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaseQuickAdapter<?, ?> items = actions(((ViewGroup) view).getChildAt(i));
            if (items != null) {
                return items;
            }
        }
        return null;
    }

    static MicroBean seat(CommonRoomFragment room, int at) {
        return room.microAdapter.getData().get(at);
    }

    /** Taps a seat (the room drops a tap within 500 ms of the last one). */
    static void tap(CommonRoomFragment room, int at) throws InterruptedException {
        Thread.sleep(600);
        RecyclerView seats = room.getView().findViewById(R.id.recyclerView_micro);
        // the room screen's test layout leaves the seats no height: give them the height they ask for
        seats.measure(View.MeasureSpec.makeMeasureSpec(seats.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        seats.getLayoutParams().height = seats.getMeasuredHeight();
        seats.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View seat = seats.getLayoutManager().findViewByPosition(at);
        room.onMicroItemClickListener.onItemClick(room.microAdapter, seat, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedMicPermissionDialogLeavesTheSeatUntaken() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        final List<String> outcome = new ArrayList<>();
        XYPermissionProxyFragment ask = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.AUDIO, 128, "speak", 1002),
                new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        outcome.add("take the seat");
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                        outcome.add("denied " + perms);
                    }
                });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ask).commitNowAllowingStateLoss();
        // the system's dialog is closed without an answer: it reports no permission and no result
        ask.onRequestPermissionsResult(128, new String[0], new int[0]);
        assertEquals("[denied [android.permission.RECORD_AUDIO]]", outcome.toString());
    }
}
