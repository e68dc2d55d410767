package com.obnotro.app.room.room;

import android.os.CountDownTimer;

import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.obnotro.app.room.room.main.CommonRoomFragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Started when the room screen opens. When it runs out and the owner is still on the screen of a
 * room that is not in a PK, it posts a guide invite, which the chat fragment shows as the PK
 * invite view.
 */
public class RoomPKGuideCountDown extends CountDownTimer {

    private static final long GUIDE_DELAY = 60 * 1000L;

    private final WeakReference<CommonRoomFragment> fragmentRef;

    public RoomPKGuideCountDown(CommonRoomFragment fragment) {
        super(GUIDE_DELAY, GUIDE_DELAY);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        CommonRoomFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        RoomManager roomManager = RoomManager.getInstance();
        if (roomManager.getRoomData() == null || !roomManager.getRoomData().isRoomOwner() || roomManager.isPkRoom()) {
            return;
        }
        RoomPkInviteMsg msg = new RoomPkInviteMsg();
        msg.inviteType = 999;
        msg.roomId = roomManager.getCurrentRoomId();
        msg.guideInvite = true;
        EventBus.getDefault().post(msg);
    }
}
