/*
 * Receives PK events: updated PK info messages, PK dismissal, and incoming PK invitations.
 */
package app.room.pk2;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.rook_pk.bean.InvitePkBean;

public interface PkInfoListener {
    void onPkInfo(RoomPkInfoMsg roomPkInfoMsg);
    void onPkDismiss();
    void onInvitePk(InvitePkBean pkBean);
}
