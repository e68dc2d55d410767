/*
 * Provides a full-screen editor for the room announcement. The RoomAo to edit arrives in the
 * launch Intent under the key "roomAo". initData prefills the field and then attaches a watcher
 * that enables save only for non-empty text that differs from the RoomAo's announcement. Save
 * writes the text into that same RoomAo, sends it, posts a RoomInfoUpdateBean of type 5 on the
 * default EventBus on success and finishes. The keyboard is opened half a second after each resume
 * and closed on back and save.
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
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomAnnouncementUpdateActivity extends BaseActivity implements View.OnClickListener {
    private InputMethodManager inputMethodManager;
    private TextView saveView;
    private TextView lengthView;
    private EditText editText;
    private RoomAo roomAo;

    @Override
    public void initData() {
        super.initData();
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            // When the extra is missing, roomAo stays null, and populateAnnouncement and save both
            // dereference it.
            roomAo= (RoomAo) getIntent().getExtras().get("roomAo");
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        saveView = findViewById(R.id.tv_save_name);
        lengthView = findViewById(R.id.tv_length_limit);
        editText = findViewById(R.id.et_room_name);
        editText.requestFocus();
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveView.setOnClickListener(this);
        // Must follow setOnClickListener, which would otherwise make the view clickable; the
        // watcher enables it from here on.
        saveView.setClickable(false);
        // The field is prefilled before the watcher is attached, so populateAnnouncement sets the
        // counter itself and save stays off until the first edit.
        populateAnnouncement();
        editText.addTextChangedListener(createTextWatcher());
    }

    @Override
    public void onClick(View v) {
        if ( R.id.iv_back == v.getId()) {
            hideKeyboard();
            finish();
        } else if (R.id.tv_save_name == v.getId()) {
            hideKeyboard();
            // Writes into the Intent's RoomAo before the request, so the watcher's "unchanged"
            // check uses this text from now on, even if the request fails.
            roomAo.announcement = editText.getText().toString();
            RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Server error text is shown as-is; the screen stays open for another try.
                    ToastUtils.show(RoomAnnouncementUpdateActivity.this.context, msg,Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(Map map) {
                    ToastUtils.show(RoomAnnouncementUpdateActivity.this.context,
                            R.string.str_update_room_name, Toast.LENGTH_SHORT);
                    RoomInfoUpdateBean updateBean = new RoomInfoUpdateBean();
                    updateBean.type = 5;
                    updateBean.announcement = editText.getText().toString();
                    EventBus.getDefault().post(updateBean);
                    finish();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 500 ms after each resume so the EditText is attached and focused before the
        // keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

//    创建输入框监听器
    private TextWatcher createTextWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString();
                // Save stays off while the text equals the loaded announcement or is empty. For
                // example, loaded "Hi" and typed "Hi" keeps it off, while "Hi!" turns it on.
                if (content.equals(roomAo.announcement)
                        ||  content.length() ==0
                ) {
                    saveView.setBackgroundResource(R.drawable._room_name_unsave_bg);
                    saveView.setTextColor(getResources().getColor(R.color.color_66ffffff));
                    saveView.setClickable(false);
                } else{
                    saveView.setBackgroundResource(R.drawable.shape_12r_25d4d0);
                    saveView.setTextColor(getResources().getColor(R.color.white));
                    saveView.setClickable(true);
                }
                // Counts characters against a fixed 100 for display, for example "3/100".
                lengthView.setText(content.length() + "/100");
            }
        };
        return watcher;
    }

//隐藏键盘
    private void hideKeyboard() {
        if(inputMethodManager.isActive()){
            //获取焦点
            editText.requestFocus();
            //关闭软键盘
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void populateAnnouncement() {
        editText.setText(roomAo.announcement);
        if(roomAo.announcement != null) {
            // Moves the cursor to the end of the prefilled text. If the announcement is null, the
            // field is empty and the counter keeps its layout text.
            editText.setSelection(roomAo.announcement.length());
            lengthView.setText(roomAo.announcement.length() + "/100");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room_announcement_update;
    }

}
