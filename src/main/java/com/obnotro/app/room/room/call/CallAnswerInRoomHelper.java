package com.obnotro.app.room.room.call;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;

import app.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * A call the user answered while in a room: the call screen opens over the room, and until it is
 * hung up the room screen's back key ends the call instead of leaving.
 */
public class CallAnswerInRoomHelper {
    private final Fragment fragment;
    private boolean callActive;

    public CallAnswerInRoomHelper(Fragment fragment, RelativeLayout rootView) {
        this.fragment = fragment;
    }

    public void handleAnswer(Map<String, String> map) {
        if (fragment.getActivity() == null || map == null) {
            return;
        }
        EventBusBaseData data = new EventBusBaseData();
        data.KEY = EventBusBaseData.LINKEVENT2008;
        data.map = new HashMap<>(map);
        callActive = true;
        ServiceLocator.getService(IArgoraService.class).goLiveActivityInRoom(fragment.getActivity(),
                map.get("uid"), "callAnswerInRoom", data);
    }

    public boolean isCallActive() {
        return callActive;
    }

    public void hangUpCall() {
        callActive = false;
        ServiceLocator.getService(IArgoraService.class).leaveChannel();
    }
}
