package com.obnotro.app.room.rook_pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui2.R;

/**
 * Small floating box shown while a PK invite or match waits for an answer: what is waited for
 * and the seconds left. A tap brings the waiting pop back.
 */
public class RoomPkWaitView extends FrameLayout {

    private TextView typeView, timeView;
    private OnHandUpListener onHandUpListener;

    public RoomPkWaitView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.room_pk_wait_view, this);
        typeView = findViewById(R.id.tv_pk_wait_type);
        timeView = findViewById(R.id.tv_pk_wait_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandUpListener != null) {
                    onHandUpListener.onHandUp();
                }
            }
        });
    }

    /**
     * 1: waiting for the invited room, 0: waiting for a random match.
     */
    public void setType(int type) {
        typeView.setText(type == 1 ? R.string.str_pk_waiting_reply : R.string.str_pk_matching);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setOnHandUpListener(OnHandUpListener onHandUpListener) {
        this.onHandUpListener = onHandUpListener;
    }

    public void release() {
        onHandUpListener = null;
    }

    public interface OnHandUpListener {
        void onHandUp();
    }
}
