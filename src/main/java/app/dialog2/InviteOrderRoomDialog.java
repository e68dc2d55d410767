/*
 * Shows an invitation to take a seat together, with the inviter's avatar, name and seat number and
 * the cost of accepting, which is read from the current room's CP gift price. The constructor
 * fills every view at once, so the invite message must be non-null when the dialog is built.
 * Accepting dismisses the dialog and then calls the optional OnTakeListener set through
 * setClickListener. Rejecting only dismisses.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.util.ImageLoader;
import app.user.RuntimeState;

import org.jetbrains.annotations.NotNull;

/**
 * <一起上麦接受弹窗>
 */
public class InviteOrderRoomDialog extends Dialog implements View.OnClickListener {

    /**
     * Called only from the take button, and only after the dialog has already been dismissed.
     */
    public interface OnTakeListener {
        void onTake();
    }

    private InviteRoomMsg inviteMsg;
    public OnTakeListener clickListener;

    public InviteOrderRoomDialog(@NonNull @NotNull Context context, InviteRoomMsg inviteRoomMsg) {
        super(context, R.style.app_custom_dialog);
        inviteMsg = inviteRoomMsg;
        setContentView(R.layout.dialog_receive_room_invite_orderroom);

        ImageView headerIv = findViewById(R.id.iv_top);
        ImageLoader.loadUrlResized(headerIv, inviteRoomMsg.avatarUrl);
        TextView numTv = findViewById(R.id.tv_num);
        numTv.setText(inviteRoomMsg.seatNum);
        TextView nameTv = findViewById(R.id.tv_name);
        nameTv.setText(inviteRoomMsg.username);
        findViewById(R.id.tv_reject).setOnClickListener(this::onClick);
        findViewById(R.id.ll_take).setOnClickListener(this::onClick);
        TextView tv_price = findViewById(R.id.tv_price);
        // Both the room data and its CP gift bean are checked because either may be absent, in
        // which case the price view keeps the layout's text. Appending "" turns the numeric price
        // into a string for setText.
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().getRoomCpGiftBean() != null) {
            tv_price.setText(RoomManager.getInstance().getRoomData().getRoomCpGiftBean().getGiftPrice() + "");
        }

        // In an order room with a positive RuntimeState.pageIndex, the free label replaces the
        // diamond icon and the price.
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isOrderRoom()) {
            if (RuntimeState.pageIndex > 0) {
                findViewById(R.id.tv_free).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_diamond).setVisibility(View.GONE);
                findViewById(R.id.tv_price).setVisibility(View.GONE);
            }
        }

        // A CP room with free uses left (cpFreeCount above 0) switches on the same free label, so
        // either check alone is enough to hide the price.
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isCPRoom()) {
            if (RuntimeState.cpFreeCount > 0) {
                findViewById(R.id.tv_free).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_diamond).setVisibility(View.GONE);
                findViewById(R.id.tv_price).setVisibility(View.GONE);
            }
        }

        // Owners get the owner badge in place of the seat number, so exactly one of the two is
        // visible.
        if (inviteRoomMsg.isOwner) {//是麦主
            findViewById(R.id.iv_room_owner).setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_room_owner).setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(OnTakeListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_take) {
            dismiss();
            if (clickListener != null) {
                clickListener.onTake();
            }
        } else if (v.getId() == R.id.tv_reject) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Any exception thrown while showing is caught and dropped, so callers need not guard this
        // call.
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
