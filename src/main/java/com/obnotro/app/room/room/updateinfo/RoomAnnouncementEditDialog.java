/*
 * Provides a centred dialog for editing the room announcement, built through its nested Builder.
 * create() inflates the layout, wires back and confirm, and enables confirm only when the text is
 * non-empty and differs from the announcement held in RoomManager. Confirm sends a RoomAo with the
 * current room id, user id and text. On success it posts a RoomInfoUpdateBean on the default
 * EventBus and closes. The keyboard is shown when the dialog appears and hidden on confirm and on
 * dismiss, through an InputMethodManager that create() fetches.
 */
package com.obnotro.app.room.room.updateinfo;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.user.UserInfoUtils2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The overridden show() guards against showing twice and sizes the window after it is attached.
 */
public class RoomAnnouncementEditDialog extends Dialog {

    public RoomAnnouncementEditDialog(@NonNull Context context) {
        this(context, R.style.app_custom_dialog);
    }


    @Override
    public void show() {
        //先判断是否当前已经有dialog show出，因为同一个kdialog可以重复show
        if (isShowing()) {
            return;
        }

        try {
            //同时设置窗体大小
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is 72% of the screen width, truncated to int. For example, 1080 px gives
                // 777.6, so 777.
                lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.72);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            // Any exception from showing, for example when the host window is gone, is logged and
            // the dialog stays hidden.
            e.printStackTrace();
        }
    }


    public RoomAnnouncementEditDialog(@NonNull Context context, int dialogType) {
        super(context, dialogType);
        // The window animation is set in the constructor, before any show, so it applies to the
        // first appearance.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //窗口动画
            attributes.windowAnimations = R.style.app_custom_dialog_tips_anim;
        }
    }

    /**
     * Keeps references to the views of the last dialog it created. Calling create() again replaces
     * them, and the watcher and listeners then act on the newer views.
     */
    public static class Builder {

        private Context context;
        private String announcementText;
        //OnclickListener是监听事件，用来监听用户点击的哪一个按钮
        private DialogInterface.OnClickListener clickListener;
        private InputMethodManager inputMethodManager;
        private TextView lengthView;
        private TextView confirmView;
        private EditText editText;
        /**
         * Starts false and no shown setter changes it, so by default neither the back key nor an
         * outside tap closes the dialog.
         */
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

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
                    // Compares with the announcement RoomManager holds now, not with the text the
                    // dialog was prefilled with. That announcement must be non-null, or equals
                    // throws.
                    if (RoomManager.getInstance().getRoomData().getRoomAo().announcement.equals(content)
                    || content.length() ==0
                    ) {
                        confirmView.setBackgroundResource(R.drawable._room_name_unsave_bg);
                        confirmView.setTextColor(context.getResources().getColor(R.color.color_66ffffff));
                        confirmView.setClickable(false);
                    } else{
                        confirmView.setBackgroundResource(R.drawable.shape_12r_25d4d0);
                        confirmView.setTextColor(context.getResources().getColor(R.color.white));
                        confirmView.setClickable(true);
                    }
                    // The counter shows characters over a fixed 100, for example "37/100". The
                    // shown code enforces no limit.
                    lengthView.setText(content.length() + "/100");
                }
            };
            return watcher;
        }

        private void hideKeyboard() {
            // Focus is taken first so that editText's window token is valid for hiding the
            // keyboard.
            if(inputMethodManager.isActive()){
                editText.requestFocus();
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
            }
        }

        public RoomAnnouncementEditDialog create() {
            // 实例化dialog
            RoomAnnouncementEditDialog dialog = new RoomAnnouncementEditDialog(context);
            // Overridden further down by setCanceledOnTouchOutside(cancelable).
            dialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(context).inflate(R.layout.a_room_announcement_update_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 设置是否可点击外围解散
            dialog.setCanceledOnTouchOutside(cancelable);
            // 设置是否可手动取消
            dialog.setCancelable(cancelable);

            editText = layout.findViewById(R.id.et_room_name);
            layout.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            editText.requestFocus();
            lengthView = layout.findViewById(R.id.tv_length_limit);
            confirmView = layout.findViewById(R.id.tv_confirm);
            if (!TextUtils.isEmpty(announcementText)) {
                // Set before the text watcher is added, so prefilling neither updates the counter
                // nor enables confirm; the button stays off until the first edit.
                editText.setText(String.valueOf(announcementText));
            }
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    RoomAo roomAo = new RoomAo();
                    // A fresh RoomAo carries only room id, user id and announcement, so only those
                    // fields go into the update.
                    roomAo.roomId = RoomManager.getInstance().getCurrentRoomId();
                    roomAo.userId = UserInfoUtils2.getUserIdString();
                    roomAo.announcement = editText.getText().toString();
                    RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            ToastUtils.show(context, msg,Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(Map map) {
                            ToastUtils.show(context,
                                    R.string.str_success, Toast.LENGTH_SHORT);
                            RoomInfoUpdateBean updateBean = new RoomInfoUpdateBean();
                            // Type 5 is the same value RoomAnnouncementUpdateActivity posts for an
                            // announcement change, so listeners handle both the same way.
                            updateBean.type = 5;
                            // Reads the text again at success time, so edits made while the
                            // request was running are what get posted.
                            updateBean.announcement = editText.getText().toString();
                            EventBus.getDefault().post(updateBean);
                            dialog.dismiss();
                        }
                    });
                }
            });
            // Comes after setOnClickListener, which would otherwise make the view clickable; the
            // watcher takes over enabling it from here.
            confirmView.setClickable(false);
            editText.addTextChangedListener(createTextWatcher());
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // inputMethodManager is assigned later in create(), but before the dialog can
                    // be shown or dismissed, so it is set by the time this runs.
                    hideKeyboard();
                }
            });
            // The keyboard is requested once the dialog is shown.
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    editText.requestFocus();
                    inputMethodManager.showSoftInput(editText, 0);
                }
            });
            return dialog;
        }

//        设置内容
        public RoomAnnouncementEditDialog.Builder setContentText(String text) {
            this.announcementText = text;
            return this;
        }
    }

}
