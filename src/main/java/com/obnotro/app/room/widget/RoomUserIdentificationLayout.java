/*
 * Holds a single ImageView and maps an identification code to an icon. For any code other than the
 * two known ones, the whole layout is hidden.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui2.R;

/**
 * The role tag beside a name in the room chat: the owner (2) and admin (3) icons; other users get
 * none.
 */
public class RoomUserIdentificationLayout extends FrameLayout {

    private final ImageView roleIcon;

    public RoomUserIdentificationLayout(Context context) {
        this(context, null);
    }

    public RoomUserIdentificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roleIcon = new ImageView(context);
        addView(roleIcon);
    }

    /**
     * Each visible branch sets visibility again, so a view hidden for one user shows again when
     * reused for an owner or admin.
     */
    public void setIdentification(int identification) {
        if (identification == 2) {
            setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.drawable.live_room_user_owner);
        } else if (identification == 3) {
            setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.drawable.live_room_user_admin);
        } else {
            // Only the layout is hidden, and the last icon stays in the ImageView.
            setVisibility(View.GONE);
        }
    }
}
