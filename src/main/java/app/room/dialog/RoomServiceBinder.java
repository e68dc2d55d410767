/*
 * Binder given to clients of RoomVoiceService, implementing RoomServiceCallback by forwarding each
 * call to the service. After detach clears the service reference, each forwarding method returns
 * without effect and getData returns a new empty list. The method names do not describe the
 * service calls they make; each body below states the actual call.
 */
package app.room.dialog;

import android.os.Binder;

import app.agora.rtc.AgoraServiceImpl;
import app.room.service.RoomConnectionManager;
import com.obnotro.app.room.room.RoomVoiceService;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;

import java.util.ArrayList;
import java.util.List;

public class RoomServiceBinder extends Binder implements RoomServiceCallback {
    /**
     * Becomes null after detach, and every method checks it before use.
     */
    public RoomVoiceService service;

    public RoomServiceBinder(RoomVoiceService service) {
        this.service = service;
    }

    @Override
    public void exitRoom() {
        if (service == null) {
            return;
        }
        AgoraServiceImpl.getInstance().addListener(service.streamEventListener);
        RoomConnectionManager.getInstance().initAgora();
        service.reenterRtcChannel();
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        if (service == null) {
            return;
        }
        // Passes the flag straight to queryRoomInfo.
        service.queryRoomInfo(enabled);
    }

    @Override
    public void onMicSpeak() {
        if (service == null) {
            return;
        }
        // Leaves the mic with the reason string "micro_speak".
        service.leaveMicro("micro_speak");
    }

    @Override
    public void leaveMicSeat() {
        if (service == null) {
            return;
        }
        service.queryRoomMembers();
    }

    @Override
    public void release() {
        //nothing
    }

    public void detach() {
        this.service = null;
    }

    @Override
    public List<ChatResMessageMultiItem> getData() {
        // A detached binder returns a fresh empty list rather than null.
        if (service == null) {
            return new ArrayList<>();
        }
        return service.roomData.getChatResMessageMultiItemList();
    }

    @Override
    public void queryRoomSeatInfoList() {
        if(service!=null){
            service.queryMicroSeats();
        }
    }

    @Override
    public void reEnterRoom() {
        if(service!=null){
            service.reconnectRoom();
        }
    }
}
