package app.room.pk;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;

import org.jetbrains.annotations.NotNull;

/**
 * PK信息的事件监听
 */
public interface RoomPkInfoListener {
    /**
     * Called with the room's PK info
     */
    void onRoomPkInfo(@NotNull RoomPkInfoMsg roomPkInfoMsg);
}
