/*
 * Groups two interfaces for the room's mic-seat screen. MicroActionListener receives user actions
 * on seats and members, such as invite, lock, kick, mute and menu choices. RoomView is the set of
 * screen operations the handler can call back: refreshing room, seat and member data, showing
 * popups and dialogs, permission checks and re-entering the room.
 */
package app.room.dialog2;

import android.view.View;

import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.micropop.ActionItem;

import java.util.List;

public interface RoomMicroContract {

    /**
     * Seat events are passed as the MicroBean of the affected seat.
     */
    interface MicroActionListener {

        void onMicroInvite(MicroBean item, String roomUid, String id);

        /**
         * Passes the anchor view, the full seat list and the index of the tapped seat.
         */
        void showMicroPop(View view, List<MicroBean> list, int pos);

        void onMicroLock(MicroBean item);

        void onMicroKick(MicroBean item);

        void onCloseRequested();

        void onMicroSeatChanged(MicroBean item, int flow);

        void onMicroMuteChanged(MicroBean item, boolean isMute);

        void onRoomInfoChanged(String gender, String age);

        /**
         * Passes the chosen popup entry together with the seat it was opened for.
         */
        void onMicroActionSelected(ActionItem actionItem, MicroBean item);

        void onSeatsRefresh();

        void onSuperAdminChanged();

        void onMicroOwnerGift(MicroBean microBean);

        void onMicroFansRequired(String msg, String seatNo, int level);
    }

    /**
     * Implemented by the room screen; its methods refresh views or open dialogs and popups.
     */
    interface RoomView {

        void refreshRoomInfo(RoomBean roomBean, int micSeat);

        void refreshMicroInfos(MsgRoomMicroList microList);

        void queryRoomSeatInfoList();

        void showRoomOwnerGift();

        void showInviteView(MicroBean selected, String roomUid);

        /**
         * Popup entries are prepared by the caller and passed in as ActionItem objects.
         */
        void showMicroPopWin(View view, List<ActionItem> actions, MicroBean item);

        void refreshRoomMemberInfo(Room_MsgRoomMemberList msgRoomMemberList);

        void showMemberInfoPop(List<ActionItem> actions, MemberBean member);

        void setBlockStatus(boolean isBlock);

        void showRoomInfo(String roomUid);

        void showOnlineMember(String roomUid, List<ActionItem> actions);

        void backRoom();

        void showCloseDialog();

        void showMicroFansDialog(int level, String orderId);

        void startAndBindRoomService(RoomAo  roomInfo);

        void showKickOutDialog(MicroBean bean);

        void showKickSeatDialog(MicroBean bean);

        /**
         * Permission results arrive through the callback, not as a return value.
         */
        void checkCemeraAudioPermission(XYPermissionProxyFragment.PermissionCallback resultListener);

        void refreshChatFragment();

        void queryPickInfo();

        void queryGatherInfo();

        void showFansNotEnoughLevelDialog(String coins);

        /**
         * Like the camera check, the result comes back through the callback.
         */
        void checkAudioPermission(XYPermissionProxyFragment.PermissionCallback resultListener);

        void showBossSeatLeaveRoomDialog(MicroBean microBean);

        void reJoin();

        void reEnterRoom();

        /**
         * The flag tells whether the user is now on a seat.
         */
        void changeSelfOnSeatStatusSuccess(boolean onSeat);

        void refreshSuperAdmin();

        void showApplyPop(MicroBean microBean);

        void showMicroLockDialog(MicroBean microBean);
    }

}
