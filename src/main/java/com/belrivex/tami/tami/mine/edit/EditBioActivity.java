/*
 * Lets the user edit the short bio (extendInfo) in the locally stored profile and send it to the
 * server. initData loads the cached RegisterBean and fills the editor. It then binds a text
 * watcher that keeps extendInfo, the infoLoaded flag and the save button's look in step with the
 * text. Saving goes through submitProfile: when an UpAnchorInfoAo has arrived over EventBus it
 * first pushes the bio as the anchor description, uploads the head image if it is not an http
 * address, then calls saveProfileWithUrl to update the server and the cached profile. The EventBus
 * registration made in initData is removed in onDestroy.
 */
package com.belrivex.tami.tami.mine.edit;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.xiaoying.common.Utils;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.helper.TamiOSSHelper;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.data.UpAnchorInfoAo;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.photo.picker.ImagePicker;
import app.tami.ui.ActionDialog;
import app.tami.ui.LoadingDialog2;
import app.push.model.EventCarrier;
import ui.popup.ActionCallback;
import app.ui2.R;
import app.util.DateUtils;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.user.UserInfoUtils2;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.ViewClickHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditBioActivity extends BaseActivity implements View.OnClickListener {
    private View rootView;

    private RelativeLayout headerLayout;
    private ImageView avatarView;

    private RegisterBean registerBean;
    private UserInfoBean userInfo;
    private String headImgUrl;
    private String nickname;
    private ImageView backButton;
    private TextView saveText;
    private EditText editText;
    private ImagePicker resultHandler;
    /**
     * Held in display format from DateUtils.toDisplayDate. saveProfileWithUrl converts it back
     * with toServerDate, and the toolbar back button offers to save only when it is non-empty.
     */
    private String birthday = "";
    private RelativeLayout contentLayout;
    private TextView titleText;
    private ActionDialog dialog;
    /**
     * True while the bio text is non-empty or after an UpAnchorInfoAo event. It gates the save
     * button and the save prompt on the toolbar back button.
     */
    private boolean infoLoaded = false;
    /**
     * Current bio text, kept in step with the editor by the text watcher. It is sent both as the
     * profile extendInfo and as the anchor description.
     */
    private String extendInfo;
    /**
     * Set only by the EventBus subscriber; while it is null, submitProfile skips the anchor
     * description update.
     */
    private UpAnchorInfoAo upAnchorInfo;
    private EditText bioEditText;

    private TextView tipText;
    private TextView limitCountText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bio;
    }

    /**
     * 初始化数据
     */

    @Override
    public void initData() {
        // Registration comes before the early returns below, so the unregister in onDestroy still
        // matches it when the profile is missing.
        EventBus.getDefault().register(this);
        registerBean = UserInfoUtils2.getRegisterBean(this);
        // With no stored profile the method stops after the toast, leaving the views unbound and
        // no click listeners set.
        if (null == registerBean) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (null == userInfo) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        headImgUrl = userInfo.headImg;
        nickname = userInfo.nickname;
        extendInfo = userInfo.extendInfo;
        birthday = DateUtils.toDisplayDate(userInfo.birthday);

        rootView = findViewById(R.id.rl_root);
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveText = (TextView) findViewById(R.id.tv_save);
        bioEditText = (EditText) findViewById(R.id.et_aboutme);
        limitCountText = (TextView) findViewById(R.id.tv_limit_about_me);
        // The counter shows the stored bio length out of 32; for example, a 5-character bio reads
        // 5/32.
        limitCountText.setText(extendInfo.length() + "/32");
        ((TextView) findViewById(R.id.tv_center)).setText("Bio");
        rootView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        saveText.setAlpha(0.5f);
        bioEditText.setText(userInfo.extendInfo);
        // The watcher is bound after the prefill above, so loading the stored text does not itself
        // trigger it and enable saving.
        bindTextWatcher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null) {
            resultHandler.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Hardware back leaves with RESULT_CANCELED and no save prompt, unlike the toolbar back
        // button.
        cancelAndExit();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored, so a quick double tap does not
        // start submitProfile twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backButton)) {
            // The save prompt appears only when avatar, birthday and nickname are all present and
            // infoLoaded is set; otherwise the screen closes unsaved.
            if (!TextUtils.isEmpty(headImgUrl) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(nickname) && infoLoaded) {
                showSaveDialog();
            } else {
                cancelAndExit();
            }
        } else if (v.equals(saveText)) {
            if (!infoLoaded) {
                return;
            }
            // A missing nickname closes the screen as cancelled instead of sending a profile
            // without one.
            if (TextUtils.isEmpty(nickname) || !infoLoaded) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                submitProfile();
            }
        } else if (v.equals(rootView)) {
            // Tapping the background hides the keyboard.
            ViewClickHelper.hideSoftInput(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the full profile, not just the bio, so fields this screen does not edit are resent
     * from the cached values. The parameter shadows the field; after an upload it carries the new
     * object key. On success the cached RegisterBean is re-read, overwritten with the same values
     * and saved, and an EventCarrier with code 0 is posted. The IM user info is then refreshed by
     * id, nickname and head image, and the activity finishes with RESULT_OK.
     */
    private void saveProfileWithUrl(final String headImgUrl) {

        String birth = DateUtils.toServerDate(birthday);
        UserEditAo user = new UserEditAo();
        user.headImg = headImgUrl;
        user.nickname = this.nickname;
        user.sex = userInfo.sex;
        user.birthday = birth;
        user.userId = userInfo.userId;
        user.extendInfo = extendInfo;
        TamiUserApi.updateUser(user, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // On failure the screen stays open, so the user can tap save again.
                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog that submitProfile opened.
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Object bean) {
                RegisterBean register = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                register.userInfo.headImg = headImgUrl;
                register.userInfo.nickname = nickname;
                register.userInfo.sex = userInfo.sex;
                register.userInfo.birthday = birth;
                register.userInfo.extendInfo = extendInfo;
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), register);
                EventBus.getDefault().post(EventCarrier.of(0));
                setResult(RESULT_OK);
                ServiceLocator.getService(IRongIMService.class).refreshUserInfo(String.valueOf(register.userInfo.id), register.userInfo.nickname, register.userInfo.headImg);
                finish();

            }

        });
    }

    private void cancelAndExit() {
        setResult(RESULT_CANCELED);
        finish();

    }

    /**
     * The anchor description is set to the current bio and sent without waiting, and its result is
     * not checked.
     */
    private void updateAnchorDescription() {
        if (upAnchorInfo != null) {
            upAnchorInfo.description = extendInfo;
            TamiUserApi.updateAngleInfo(upAnchorInfo, new RetrofitCallback<TamiGoddessDetail>() {

                @Override
                public void onSuccess(TamiGoddessDetail bean) {
                }
            });
        }
    }

    private void submitProfile() {
        updateAnchorDescription();
        // The loading dialog stays up until the profile request finishes or the upload fails.
        LoadingDialog2.getInstance(context).show();
        // 头像不是 http 地址时先上传
        if (TextUtils.isEmpty(headImgUrl) || !headImgUrl.startsWith("http")) {
            String fileName = "headimg_" + userInfo.userId + System.currentTimeMillis() + ".jpg";
            // The current headImgUrl is treated as a local file and uploaded. On completion the
            // returned object key replaces it and becomes the head image sent to the server.
            TamiOSSHelper.getInstance().uploadHeadImage(headImgUrl, new ActionCallback() {
                @Override
                public void onComplete(String uniqueKey, String objectKey) {
                    headImgUrl = objectKey;
                    saveProfileWithUrl(objectKey);
                }

                @Override
                public void onError(String uniqueKey, int errorCode, String errormsg) {
                    // The upload error is moved to the main thread, so the toast and dialog are
                    // updated there whichever thread delivers the callback.
                    Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            LoadingDialog2.getInstance(context).hide();

                        }
                    });

                }
            });
        } else {
            saveProfileWithUrl(headImgUrl);
        }
    }

    private void bindTextWatcher() {
        bioEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the whole text on every edit. Empty text greys out saving, any other
                // text enables it in purple, and the counter updates in both cases; for example,
                // typing "hi" shows 2/32.
                extendInfo = bioEditText.getText().toString();
                if (Utils.isEmpty(extendInfo)) {
                    infoLoaded = false;
                    saveText.setAlpha(0.5f);

                    saveText.setTextColor(Color.parseColor("#222222"));
                    limitCountText.setText(extendInfo.length() + "/32");

                } else {
                    infoLoaded = true;
                    saveText.setAlpha(1);
                    saveText.setTextColor(Color.parseColor("#6D28FF"));
                    limitCountText.setText(extendInfo.length() + "/32");
                }
            }
        });
    }

    private void showSaveDialog() {
        // Does nothing when the context is an activity that is already finishing.
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            dialog = new ActionDialog(this);
            dialog.setStartText(getResources().getString(R.string.str_save));
            dialog.setDescription(getResources().getString(R.string.str_tips_des));
            // Save closes the dialog and runs the same submission as the save button; the other
            // button closes it and exits cancelled.
            dialog.setStartText(R.string.str_save, new ActionDialog.OnStartClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    submitProfile();
                }
            });
            dialog.setEndText(R.string.str_no_new, new ActionDialog.OnEndClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    cancelAndExit();
                }
            });
            dialog.show();

        }
    }

    /**
     * Anchor info received on the main thread enables saving even with an empty bio, and makes
     * submitProfile also update the anchor description.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(UpAnchorInfoAo upAnchorInfoAo) {
        saveText.setAlpha(1);
        saveText.setTextColor(Color.parseColor("#6D28FF"));
        infoLoaded = true;
        upAnchorInfo = upAnchorInfoAo;

    }
}
