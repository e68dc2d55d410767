/*
 * Collects a newly registered user's avatar, nickname, birthday and sex, then saves them and opens
 * the home screen. initData loads the stored registration record, closes the screen if it or its
 * user info is missing, seeds the fields from it and wires the click listeners. The fields
 * avatarUrl, nickname, birthday and sex are shared by the click handlers, the pickers and
 * updateViews, which redraws the form and the next button from them. On next, a local avatar path
 * goes through fetchUploadToken, then uploadAvatar, then saveUserInfo, while an avatar already
 * starting with "http" goes straight to saveUserInfo. Leaving through the back key or the back
 * arrow logs the session out.
 */
package com.belrivex.tami.tami.mine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.TamiOssToken;
import com.belrivex.tami.tami.mine.data.TamiOssTokenAo;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import core.upload.oss.client.api.OssUploadConfig;
import core.upload.oss.client.api.OssUploader;
import core.upload.oss.client.api.callback.UploadCallback;
import core.upload.oss.client.api.listener.TrackingListener;
import app.common.ClickUtils;
import app.common.ViewClickHelper;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.tami.ui.LoadingDialog2;
import lib.live.app.home.R;
import app.ui.widget2.DatePickerDialog;
import app.service.api.TamiUserApi;
import app.base.core.common.permission.PermissionRequest;
import tami.network.ServiceManager;
import app.util.DateUtils;
import app.ui.widget4.HomeDialogAlt;
import app.photo.picker.ImagePicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One listener serves every tappable view; onClick finds the tapped view by comparing it against
 * the stored view fields in turn.
 */
public class FillUserInfoActivity extends BaseActivity implements View.OnClickListener{

    public ImageView backView;
    public ImageView avatarView;
    /**
     * Created in initAvatarPicker; it receives the results forwarded from onActivityResult and
     * reports the chosen local image path to its listener.
     */
    public ImagePicker avatarPicker;
    public EditText nicknameInput;
    public TextView birthdayView;
    public TextView maleView;
    public TextView femaleView;
    public TextView nextButton;
    private View rootLayout;

    private RegisterBean registerBean;
    private UserInfoBean userInfo;

    /**
     * Holds either the remote address from the stored profile or a local file path after picking;
     * onClick tells the two apart by the "http" prefix.
     */
    private String avatarUrl;
    private String nickname;
    /**
     * Display-format text; empty means no date is chosen, which checkInputs rejects. It is
     * converted with DateUtils.toServerDate only when saving.
     */
    private String birthday = "";
    /**
     * 0 is drawn as female by updateGenderViews and every other value as male; 1 is the starting
     * value.
     */
    private int sex = 1;

    @Override
    public void initData() {
        // The uploader is set up here, before any upload can start; its tracking events are
        // received and ignored.
        OssUploader.init(getApplication(), new TrackingListener() {
            @Override
            public void onEvent(String action, HashMap<String, String> params) {
            }
        });
        registerBean = UserInfoUtils2.getRegisterBean(this);

        // Each missing level shows a toast and finishes; the return skips the setup below, which
        // would otherwise dereference the null record.
        if (registerBean == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        avatarUrl = userInfo.headImg;
        nickname = userInfo.nickname;
        // Keeps at most 16 characters, so a 20-character stored nickname keeps only its first 16.
        if (nickname != null && nickname.length() > 16) {
            nickname = nickname.substring(0, 16);
        }
        // The stored birthday is turned into the display format that the date picker and
        // birthdayView use.
        birthday = DateUtils.toDisplayDate(userInfo.birthday);
        // Not chosen (-1) is shown as male, so it starts as male and is saved as shown.
        sex = userInfo.sex == -1 ? 1 : userInfo.sex;

        rootLayout = findViewById(R.id.ll_root);
        backView = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.iv_avatar);
        femaleView = findViewById(R.id.tv_female);
        maleView = findViewById(R.id.tv_male);
        nicknameInput = findViewById(R.id.et_nickname);
        birthdayView = findViewById(R.id.tv_birthday);
        nextButton = findViewById(R.id.tv_next);

        // A listener on the root lets a tap on empty space hide the soft keyboard in onClick.
        rootLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        maleView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        initAvatarPicker();

        // Bold text marks a filled nickname and normal text an empty one; the watcher and
        // updateViews apply the same rule.
        if (TextUtils.isEmpty(nickname)) {
            nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            nicknameInput.setText(nickname);
            nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the nickname field in step with every edit, so checkInputs and
                // saveUserInfo see the typed text. It does not call updateNextButton, so the
                // button only changes on the next updateViews call.
                nickname = nicknameInput.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });

        updateViews(true);
    }

    private void initAvatarPicker() {
        avatarPicker = new ImagePicker(this);
        avatarPicker.setImageListener(new ImagePicker.OnPathSelectedListener(){

            @Override
            public void onPathSelected(final String imagePath) {
                // Posting to the avatar view runs the update on the main thread, whatever thread
                // the picker reports from.
                avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        avatarUrl = imagePath;

                        // Passing true reloads the avatar image from the newly picked path.
                        updateViews(true);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers an early finish in initData, which returns before initAvatarPicker
        // creates the picker.
        if (avatarPicker != null) {
            avatarPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out logs the session out before the screen closes, the same as the back arrow in
        // onClick.
        ServiceManager.getInstance().logout();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_fill_user_info;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped so that a double tap cannot, for example, start two
        // saves.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (view.equals(backView)) {
            ServiceManager.getInstance().logout();
            finish();
        } else if (view.equals(avatarView)) {
            pickAvatar();
        } else if (view.equals(femaleView)) {
            sex = 0;
            // Passing false skips reloading the avatar because only the sex changed.
            updateViews(false);
        } else if (view.equals(maleView)) {
            sex = 1;
            updateViews(false);
        } else if (view.equals(birthdayView)) {
            final DatePickerDialog datePicker = new DatePickerDialog(this);
            // The picker opens at the birthday already chosen, or at whatever the dialog does with
            // an empty string.
            datePicker.setDate(birthday);
            datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // A chosen date replaces the birthday text and redraws the form without reloading the
            // avatar.
            datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener(){
                @Override
                public void onDateSelected(String date) {
                    birthday = date;
                    updateViews(false);
                }
            });
        } else if (view.equals(nextButton)) {
            // When a check fails it has already shown its toast and nothing is sent; the loading
            // dialog opens only after all checks pass.
            if (checkInputs()) {
                //upload
                LoadingDialog2.getInstance(context).show();
                // An address starting with "http" counts as already uploaded and is saved as is,
                // so an unchanged profile picture is not uploaded again.
                if (!TextUtils.isEmpty(avatarUrl)
                        && avatarUrl.startsWith("http")) {
                    saveUserInfo(avatarUrl);
                } else {
                    // The name joins a prefix, the user id and the current milliseconds. For
                    // example, user id 42 at 5000 ms gives "headimg_425000.jpg".
                    String imagename = "headimg_" + userInfo.userId + System.currentTimeMillis() + ".jpg";
                    fetchUploadToken(imagename);
                }
            }
        } else if (view.equals(rootLayout)) {
            ViewClickHelper.hideSoftInput(rootLayout);
        }
    }

    /**
     * Checks run in the order avatar, nickname, birthday, and only the first missing value gets a
     * toast; sex is not checked.
     */
    private boolean checkInputs() {
        if (TextUtils.isEmpty(avatarUrl)) {
            Toast.makeText(this, R.string.str_tip_no_avatar, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.str_tip_no_nick, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(birthday)) {
            Toast.makeText(this, R.string.str_tip_no_birth, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Requests upload credentials for the given file name. On an error or null data it shows a
     * toast and hides the loading dialog; otherwise it passes the credentials and the same name on
     * to uploadAvatar.
     */
    private void fetchUploadToken(String imagename) {
        final TamiOssTokenAo ao = new TamiOssTokenAo();
        ao.countryCode = "ar";
        ao.fileName = imagename;

        TamiUserApi.getFileToken(ao, new RetrofitCallback<TamiOssToken>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);

                Toast.makeText(FillUserInfoActivity.this, "OSS error", Toast.LENGTH_SHORT).show();
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(TamiOssToken data) {

                if (null != data) {
                    // The constructor takes its values by position, so this argument order must
                    // match its parameter order.
                    OssUploadConfig.OssUploadToken token = new OssUploadConfig.OssUploadToken(data.ossType
                            ,data.expirySeconds
                            ,data.accessKey
                            ,data.accessSecret
                            ,data.securityToken
                            ,data.uploadHost
                            ,data.filePath
                            ,data.region
                            ,data.bucket
                            ,data.accessUrl);
                    uploadAvatar(token, imagename);
                } else {
                    Toast.makeText(FillUserInfoActivity.this, "OSS error", Toast.LENGTH_SHORT).show();
                    LoadingDialog2.getInstance(context).hide();
                }
            }
        });
    }

    private void pickAvatar() {
        // With the storage permission already held, the picker opens at once; otherwise an
        // explanation dialog comes first.
        if (hasStoragePermission()) {
            avatarPicker.startPicker(0);
        } else {
            HomeDialogAlt dialog = new HomeDialogAlt(this);
            dialog.setLogo(R.drawable.live_dialog_alert);
            dialog.setDescriptionRes(R.string.str_permission_des_storage);
            dialog.setStartButton(R.string.str_allow, new HomeDialogAlt.OnStartClickListener() {
                @Override
                public void onClick() {
                    // Allow starts the permission request, and both buttons close the dialog.
                    storagePermissionTask();
                    dialog.dismiss();
                }
            });
            dialog.setEndButton(R.string.str_deny, new HomeDialogAlt.OnEndClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
    }

    /**
     * The annotation's code matches the request code passed to PermissionRequest below.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        PermissionRequest request = new PermissionRequest(PermissionConstants.STORAGE, 123,
                "FillUserInfo",
                1002);
        // The request runs through a proxy fragment: a grant opens the picker, and a denial does
        // nothing, leaving the avatar unchanged.
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(request, new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> permissionsGranted) {
                avatarPicker.startPicker(1);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> permissionsDenied) {
            }
        });
        // The fragment is committed synchronously, and even after the state is saved, so the
        // request starts at once.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Redraws the form from the shared fields; needUpdateAvatar limits image reloads to calls
     * where the avatar path may have changed.
     */
    private void updateViews(boolean needUpdateAvatar) {
        if (!TextUtils.isEmpty(avatarUrl) && needUpdateAvatar) {
            ImageLoader.loadCircleUrl(avatarView, avatarUrl);
        }

        updateGenderViews();

        if (TextUtils.isEmpty(nickname)) {
            nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            nicknameInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // An empty birthday leaves the view's current text and style unchanged.
        if (!TextUtils.isEmpty(birthday)) {
            birthdayView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            birthdayView.setText(birthday);
        }

        updateNextButton();
    }

    private void updateGenderViews() {
        // Sex 0 highlights the female option; any other value highlights the male option with the
        // opposite colors, icons and weights.
        if (sex == 0) {
            maleView.setTextColor(getResources().getColor(R.color.color_263238_p30));
            maleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_fill_male_off, 0, 0);
            maleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            femaleView.setTextColor(getResources().getColor(R.color.color_FF78A3));
            femaleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_fill_female_on, 0, 0);
            femaleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            maleView.setTextColor(getResources().getColor(R.color.color_78A0FF));
            maleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_fill_male_on, 0, 0);
            maleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            femaleView.setTextColor(getResources().getColor(R.color.color_263238_p30));
            femaleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_fill_female_off, 0, 0);
            femaleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void updateNextButton() {
        // The button looks inactive and reads next until avatar, birthday and nickname are all set
        // and sex is not -1, then reads done. This is only appearance, because onClick still runs
        // checkInputs.
        if (TextUtils.isEmpty(avatarUrl)
                || (sex == -1)
                || TextUtils.isEmpty(birthday)
                || TextUtils.isEmpty(nickname)) {
            nextButton.setBackgroundResource(R.drawable.live_daldelor_button_uncheck_bg);
            nextButton.setTextColor(getResources().getColor(R.color.white_50));
            nextButton.setText(R.string.str_next);
        } else {
            nextButton.setBackgroundResource(R.drawable.live_daldelor_button_bg);
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setText(R.string.str_done);
        }
    }

    // oss upload
    private void uploadAvatar(OssUploadConfig.OssUploadToken token, String imageName){
        // 设置上传的callback
        UploadCallback callback = new UploadCallback() {
            // observeOn moves the toast and the hiding of the dialog onto the main thread,
            // whichever thread the uploader reports the failure from.
            @Override
            public void onFailure(String uniqueKey, int errorCode, String errorStr) {
                Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Toast.makeText(FillUserInfoActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                        LoadingDialog2.getInstance(context).hide();
                    }
                });
            }

            @Override
            public void onProgress(String uniqueKey, int percent) {
            }

            @Override
            public void onSuccess(final String uniqueKey, final String objectKey) {
                // The uploaded object's key, not the local path, becomes the headImg value sent to
                // the server.
                saveUserInfo(objectKey);
            }
        };

        // 设置所上传文件的本地完整路径
        OssUploadConfig config = new OssUploadConfig.OssUploadConfigBuilder().filePath(avatarUrl).fileName(imageName).token(token).callback(callback).build();
        // The upload is keyed by the generated file name, and the config reads the file from the
        // local path held in avatarUrl.
        OssUploader.upload(imageName, config);
    }

    /**
     * Sends the profile edit. The birthday is converted to server format once, and that value goes
     * both into the request and into the locally stored profile.
     */
    private void saveUserInfo(final String imageUrl) {
        String dis = DateUtils.toServerDate(birthday);
        UserEditAo ao = new UserEditAo();
        ao.headImg = imageUrl;
        ao.nickname = nickname;
        ao.sex = sex;
        ao.birthday = dis;
        ao.userId = userInfo.userId;

        TamiUserApi.updateUser(ao, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Only a toast is shown here; the loading dialog is hidden in onFinish.
                super.onError(errCode, errMsg);

                Toast.makeText(FillUserInfoActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog that onClick opened before the upload or save began.
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Object data) {
                // On success it logs the event, stores the new profile locally, opens home and
                // finishes, so going back does not return to this form.
                UserBehaviorTracker.getInstance()
                        .trackEvent(FillUserInfoActivity.this, "Tami_login_inputinformation_success", Collections.emptyMap());

                UserInfoUtils2.updateUserProfile(FillUserInfoActivity.this,
                        imageUrl,
                        nickname,
                        sex,
                        dis);

                ActivityMgr.startHome(FillUserInfoActivity.this);
                FillUserInfoActivity.this.finish();
            }
        });
    }

}
