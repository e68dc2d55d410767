package app.room.feature.base.pk;

import androidx.annotation.NonNull;

import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;

/**
 * Outcome of the pop where the owner picks a room to PK with.
 */
public interface ChooseRoomListener {
    void onCancel();

    void onInvite(@NonNull InvitePkBean invitePkBean);

    void onMatch(@NonNull RoomPkMatchBean matchBean);
}
