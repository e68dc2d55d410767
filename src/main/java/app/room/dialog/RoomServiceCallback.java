/*
 * Operations a bound client can call on the room service; RoomServiceBinder implements them by
 * forwarding to RoomVoiceService.
 */
package app.room.dialog;

import com.obnotro.app.room.room.data.ChatResMessageMultiItem;

import java.util.List;

public interface RoomServiceCallback {
    void exitRoom();
    void setMicEnabled(boolean mute);
    void onMicSpeak();
    void leaveMicSeat();
    void release();
    void reEnterRoom();
    List<ChatResMessageMultiItem> getData();
    void queryRoomSeatInfoList();
}
