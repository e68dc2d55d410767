/*
 * Small score window for a running PK: setRoomPkInfoMsg splits the message into this room's and
 * the other room's entries by the current room id and shows each side's poll, and a tap anywhere
 * on the view calls the registered OnHandUpListener.
 */
package com.obnotro.app.room.rook_pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.room.RoomManager;

import app.ui2.R;

/**
 * The PK panel shrunk to a small window: both rooms' scores. A tap opens the full panel again.
 */
public class RoomPkTempView extends FrameLayout {

    private TextView selfView, otherView;
    private OnHandUpListener onHandUpListener;

    public RoomPkTempView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.room_pk_temp_view, this);
        selfView = findViewById(R.id.tv_pk_temp_self);
        otherView = findViewById(R.id.tv_pk_temp_other);
        // The whole view is the tap target; with no listener set, a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandUpListener != null) {
                    onHandUpListener.onHandUp();
                }
            }
        });
    }

    public void setRoomPkInfoMsg(RoomPkInfoMsg roomPkInfoMsg) {
        String roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomPkInfoMsg.RoomPkBean self = roomPkInfoMsg.getSelfRoomBean(roomId);
        RoomPkInfoMsg.RoomPkBean other = roomPkInfoMsg.getOtherRoomBean(roomId);
        // A side missing from the message keeps its previous text rather than being cleared; a
        // poll of 120 shows as "120".
        if (self != null) {
            selfView.setText(String.valueOf(self.poll));
        }
        if (other != null) {
            otherView.setText(String.valueOf(other.poll));
        }
    }

    public void setOnHandUpListener(OnHandUpListener onHandUpListener) {
        this.onHandUpListener = onHandUpListener;
    }

    public interface OnHandUpListener {
        void onHandUp();
    }
}
