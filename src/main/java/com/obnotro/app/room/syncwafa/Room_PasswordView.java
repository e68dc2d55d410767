/*
 * Bottom dialog that locks or unlocks the current room with a password. On creation it reads
 * isNeedPwd from RoomManager's RoomBean and removes the password input when the room is already
 * locked. It then shows either the locked info with an unlock button or the set-password layout
 * with a lock button. A tap on the button sends a RoomAo through RoomServiceProxy and, on success,
 * flips the cached bean's need-password flag before closing.
 */
package com.obnotro.app.room.syncwafa;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.util.ScreenUtils;

import java.util.Map;

public class Room_PasswordView extends Dialog implements View.OnClickListener {
    private LinearLayout lockedInfoLayout;
    private LinearLayout setLockedLayout;
    private LinearLayout lockButtonLayout;
    private ImageView unlockIconView;
    private TextView unlockTextView;
    private TextView lockPsdTextView;
    private Room_VerifyCode passwordInput;
    private Context context;
    /**
     * Lock state read in updateLockState; it decides what a button tap sends.
     */
    private boolean needPassword;

    public Room_PasswordView(@NonNull Context context) {
        super(context, R.style.bottom_dialog_bg);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_psd);
        // Views must be found before updateLockState writes to them.
        initViews();
        updateLockState();
    }

    /**
     * Locked rooms get the unlock text and icon on a yellow button. Unlocked rooms get the lock
     * text on a purple button with the icon hidden.
     */
    private void updateLockState() {
        needPassword = RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd();
        if (needPassword) {
            lockedInfoLayout.setVisibility(View.VISIBLE);
            setLockedLayout.setVisibility(View.GONE);

            unlockIconView.setVisibility(View.VISIBLE);
            unlockTextView.setText(context.getResources().getString(R.string.str_room_unlock));
            lockButtonLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_38_ffbd1f));

        } else {
            lockedInfoLayout.setVisibility(View.GONE);
            setLockedLayout.setVisibility(View.VISIBLE);

            unlockIconView.setVisibility(View.GONE);
            unlockTextView.setText(context.getResources().getString(R.string.str_room_lock));
            lockButtonLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_38_7c40ff));
        }
    }

    private void initViews() {
        lockedInfoLayout = (LinearLayout) findViewById(R.id.lin_locked_info);
        setLockedLayout = (LinearLayout) findViewById(R.id.lin_set_locked);
        passwordInput = (Room_VerifyCode) findViewById(R.id.et_room_pwd);
        // A locked room takes no new password, so the input is detached from its parent.
        if (RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd()) {
            ViewGroup parent = (ViewGroup) passwordInput.getParent();
            parent.removeView(passwordInput);
        }
        lockButtonLayout = (LinearLayout) findViewById(R.id.lin_lock_btn);
        unlockIconView = (ImageView) findViewById(R.id.iv_unlock_icon);
        unlockTextView = (TextView) findViewById(R.id.tv_unlock_text);
        lockPsdTextView = (TextView) findViewById(R.id.tv_lock_psd);
        lockButtonLayout.setOnClickListener(this);
    }

    /**
     * initPassword 1 clears the password; 0 sets the typed one, and with 0 an empty input returns
     * without a request. For example, on a locked room the tap sends initPassword 1 with no
     * password, and success sets the cached flag to 0.
     */
    private void changePassword(final int initPassword) {
        RoomAo roomAo = new RoomAo();
        roomAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        roomAo.initPassword = initPassword;
        if (passwordInput.getContent().length() == 0 && initPassword == 0) {
            return;
        }
        if (initPassword == 0) {
            roomAo.password = passwordInput.getContent();
        }
        RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                // Errors show the server message and close the dialog as well.
                super.onError(i, s);
                ToastUtils.show(context, s, Toast.LENGTH_SHORT);
                dismiss();
            }

            @Override
            public void onSuccess(Map data) {
                ToastUtils.show(R.string.str_success);
                // The flag is the inverse of initPassword: setting a password (0) marks the room
                // as needing one (1).
                RoomManager.getInstance().getRoomData().getRoomBean().setNeedPassword(initPassword == 0 ? 1 : 0);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_lock_btn) {
            //设置密码后点击按钮
            if (needPassword) {
                changePassword(1);
            } else {
                changePassword(0);
            }
        }
    }

    @Override
    public void show() {
        // A second show while the dialog is visible is ignored.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            // Attributes are applied after super.show: no dim, full width, 60% of the screen
            // height, anchored to the bottom, and no resize for the keyboard. Exceptions are
            // printed, not thrown.
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();

                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                windowParams.dimAmount = 0.0f;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
                window.setAttributes(windowParams);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
