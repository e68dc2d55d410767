/*
 * Lets the user rename a room. The current room arrives in the launching Intent as a RoomAo under
 * the key roomAo, and its title is shown in an EditText. A TextWatcher enables the save button
 * only when the text differs from that title and is not empty. Saving writes the text into the
 * RoomAo, sends it through RoomServiceProxy.updateRoomInfo, and on success posts a
 * RoomInfoUpdateBean on the default EventBus before closing the screen. The keyboard opens shortly
 * after each resume and is hidden before leaving.
 */
package com.obnotro.app.room.room.updateinfo;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class RoomNameUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Room passed in by the caller; its title is the baseline for enabling save, and after a save
     * click it carries the new name.
     */
    private RoomAo roomAo;
    private InputMethodManager inputMethodManager;
    private TextView saveButton, lengthLimitView;
    private EditText nameInput;

    private TextWatcher createNameWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, though both hold the same text here. With title
                // Chill, typing Chill! enables save and shows 6/24; clearing the field disables
                // save and shows 0/24.
                String newName = nameInput.getText().toString();
                // Saving is only possible for a changed, non-empty name
                if (roomAo.title.equals(newName) || newName.length() == 0) {
                    saveButton.setBackgroundResource(R.drawable._room_name_unsave_bg);
                    saveButton.setTextColor(getResources().getColor(R.color.color_66ffffff));
                    saveButton.setClickable(false);
                } else {
                    saveButton.setBackgroundResource(R.drawable.shape_12r_25d4d0);
                    saveButton.setTextColor(getResources().getColor(R.color.white));
                    saveButton.setClickable(true);
                }

                lengthLimitView.setText(newName.length() + "/24");
            }
        };
    }

    private void hideKeyboard() {
        // Hiding is requested only when the input method is active; the window token of nameInput
        // picks the window whose keyboard is closed.
        if (inputMethodManager.isActive()) {
            nameInput.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(nameInput, 0);
    }

    private void initNameViews() {
        nameInput.setText(roomAo.title);

        lengthLimitView.setText(roomAo.title.length() + "/24");
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room_name_update;
    }

    @Override
    public void initData() {
        super.initData();

        if (getIntent() != null && getIntent().getExtras() != null) {
            roomAo = (RoomAo) getIntent().getExtras().get("roomAo");
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        saveButton = findViewById(R.id.tv_save_name);
        lengthLimitView = findViewById(R.id.tv_length_limit);
        nameInput = findViewById(R.id.et_room_name);
        nameInput.requestFocus();
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        initNameViews();

        // Attached after initNameViews so the initial setText of the title does not run the
        // watcher; until the first edit the save button keeps the state the layout gives it.
        nameInput.addTextChangedListener(createNameWatcher());
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            hideKeyboard();
            finish();
        } else if (R.id.tv_save_name == v.getId()) {
            hideKeyboard();

            // The new name travels to the server inside the same RoomAo object that came from the
            // Intent.
            roomAo.title = nameInput.getText().toString();
            RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.show(context, msg, 0);
                }

                @Override
                public void onSuccess(Map map) {
                    ToastUtils.show(context, R.string.str_update_room_name, 0);

                    RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                    roomInfoUpdateBean.type = 2;
                    // Listeners receive the name read from the field again, not from roomAo; this
                    // screen sets type 2, while the tag screen sets 3.
                    roomInfoUpdateBean.roomName = nameInput.getText().toString();

                    EventBus.getDefault().post(roomInfoUpdateBean);
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handler() binds to the looper of the calling thread, here the main thread, so
        // showKeyboard runs there 500 ms after every resume.
        new Handler().postDelayed(() -> {
            showKeyboard();
        }, 500);
    }
}
