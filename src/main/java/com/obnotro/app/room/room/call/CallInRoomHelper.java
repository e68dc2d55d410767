package com.obnotro.app.room.room.call;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;

import app.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * A call that reaches the user while in a room: the call screen opens in room mode with the call's
 * data (the same keys as the 2008 link event), so the room stays joined behind it.
 */
public class CallInRoomHelper {
    private final Fragment fragment;

    public CallInRoomHelper(Fragment fragment, View rootView) {
        this.fragment = fragment;
    }

    public void handleCall(Map<String, String> map) {
        if (fragment.getActivity() == null || map == null) {
            return;
        }
        EventBusBaseData data = new EventBusBaseData();
        data.KEY = EventBusBaseData.LINKEVENT2008;
        data.map = new HashMap<>(map);
        ServiceLocator.getService(IArgoraService.class).startLiveFromLianMaiInRoom(fragment.getActivity(),
                map.get("uid"), data, "callInRoom", map.get("lianmaiType"));
    }
}
