/*
 * Shows a bottom dialog with the current room's announcement and lets owners or admins edit and
 * save it. The constructor only stores the context, the edit flag and the initial text. onCreate
 * then sets the layout and calls initViews, which fills the field, sets whether it can be edited
 * and attaches the listeners. Saving sends a RoomAo through RoomServiceProxy.updateRoomInfo. On
 * success it posts a RoomInfoUpdateBean on the default EventBus and closes the dialog.
 */
package com.obnotro.app.room.syncwafa;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.user.UserInfoUtils2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Room_AnnouncePopView extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private ImageView editIcon;
    private TextView saveText;
    private EditText announceEdit;
    private String announceContent;
    private boolean isOwnerOrAdmin;
    private Context hostContext;

    /**
     * The stored values are only read later, in initViews, because the views do not exist until
     * onCreate has run.
     */
    public Room_AnnouncePopView(@NonNull Context context, boolean isOwnerOrAdmin,String announceContent) {
        super(context, R.style.bottom_dialog);
        this.hostContext = context;
        this.isOwnerOrAdmin = isOwnerOrAdmin;
        this.announceContent = announceContent;
    }

    /**
     * Needs announceEdit for its window token, so it works only after initViews has run. It hides
     * the keyboard only when the input method service reports that it is active.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(announceEdit.getWindowToken(), 0);
        }
    }

    private void initViews() {
        announceEdit = findViewById(R.id.et_announce_content);
        editIcon = findViewById(R.id.iv_edit_announce);
        saveText = findViewById(R.id.tv_save_announce);
        editIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);

        // An empty or null text shows a hint instead. Otherwise the field is filled, and the
        // cursor moves to the end only for text under 100 characters. For example, 40 characters
        // puts the cursor at 40, while 150 characters leaves the default selection.
        if (TextUtils.isEmpty(announceContent)) {
            announceEdit.setHint("has no announcement");
        }else {
            announceEdit.setText(announceContent);
            if (announceContent.length() < 100) {
                announceEdit.setSelection(announceContent.length());
            }
        }

        //主播或者房管可以编辑，观众不可以编辑
        if (isOwnerOrAdmin) {
            editIcon.setVisibility(View.VISIBLE);
            announceEdit.setFocusable(true);
            announceEdit.setFocusableInTouchMode(true);
        }else {
            editIcon.setVisibility(View.GONE);
            // When the field is not focusable, a viewer can never bring up the keyboard or type,
            // so the focus listener below only changes the panel for editors.
            announceEdit.setFocusable(false);
            announceEdit.setFocusableInTouchMode(false);
        }
        // Gaining focus switches to the edit look: the save button and a background appear. Losing
        // focus switches back to the edit icon with no background.
        announceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editIcon.setVisibility(View.GONE);
                    saveText.setVisibility(View.VISIBLE);
                    announceEdit.setBackground(hostContext.getResources().getDrawable(R.drawable.shape_round_12_14ffffff));
                }else {
                    editIcon.setVisibility(View.VISIBLE);
                    saveText.setVisibility(View.GONE);
                    announceEdit.setBackground(null);
                }
            }
        });
    }

    private void saveAnnouncement() {
        hideKeyboard();
        // This final local hides the field of the same name, so the field keeps the text the
        // dialog opened with. The callback uses the local copy.
        final String announceContent = announceEdit.getText().toString();
        RoomAo roomAo = new RoomAo();
        // The request holds the current room, the current user and the new text.
        roomAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomAo.userId = UserInfoUtils2.getUserIdString();
        roomAo.announcement = announceContent;
        RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(hostContext, msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Map data) {
                ToastUtils.show(hostContext,
                        R.string.str_success,
                        Toast.LENGTH_SHORT);

                RoomInfoUpdateBean updateBean = new RoomInfoUpdateBean();
                // Listeners get the saved text tagged with type 5.
                updateBean.type = 5;
                updateBean.announcement = announceContent;
                EventBus.getDefault().post(updateBean);

                // The dialog closes only after a successful save.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The edit icon only changes the look of the panel. It does not request focus or open the
        // keyboard.
        if (v.getId() == R.id.iv_edit_announce) {
            editIcon.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            announceEdit.setBackground(hostContext.getResources().getDrawable(R.drawable.shape_round_12_14ffffff));
        }else if (v.getId() == R.id.tv_save_announce) {
            saveAnnouncement();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks up views in it.
        setContentView(R.layout.dialog_room_announce);
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideKeyboard();
        dismiss();
    }

    @Override
    public void show() {
        // Returning here keeps a second call from showing the dialog again.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            Window win = getWindow();
            if (win != null) {
                // Full-width panel at the bottom, no dimming behind it
                WindowManager.LayoutParams params = win.getAttributes();
                // The window is resized when the keyboard opens.
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // These settings are applied after super.show, so they change the window that is
                // already showing. Any exception from showing or from setting up the window is
                // printed and not rethrown.
                params.dimAmount = 0f;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(params);
                win.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
