/*
 * Shows a voice room's settings and lets the owner change cover, mic mode and password here, while
 * name, tag, announcement and theme open other screens through RoomNavigator. initData wires the
 * rows, registers with EventBus and calls loadRoomInfo, which binds the cached RoomBean from
 * RoomManager at once and rebinds when the server copy arrives. Each change sent from here is a
 * RoomAo holding the roomId plus only the changed field, passed to
 * RoomServiceProxy.updateRoomInfo. roomInfoChange applies update events of types 2, 3 and 5 to the
 * name, tag and announcement. The cover flows from picker to OSS upload (skipped for http URLs) to
 * the server update, then posts an event.
 */
package com.obnotro.app.room.room.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.base.core.common.permission.PermissionRequest;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.util.ThreadUtils;
import app.listeners.message.MessageListener;
import app.room.util.R;
import app.room.util.RoomNavigator;
import app.room.api2.RoomService2;
import app.room.dialog3.PasswordDialog;
import app.room.dialog3.RoomModeDialog;
import app.room.dialog3.RoomPwdChangeDialog;
import app.photo.crop.AvatarPicker;
import app.common.ClickUtils;
import app.util.ScreenUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import mahal.com.oss.OSSHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间设置
 */
public class RoomSettingActivity extends BaseActivity implements View.OnClickListener {

    private AvatarPicker imagePicker;//头像选择工具
    private ImageView avatarView;//房间封面
    private TextView tagView;//标签
    private TextView nameView;//房间名
    private TextView modeView;//麦位模式
    private TextView passwordView;//密码
    private TextView announcementView;//房间公告

    /**
     * Replaced by each bindRoomInfo call and stays null until initData binds the cached bean; the
     * mode, password and cover requests read roomId from it.
     */
    private RoomBean roomBean;//房间信息
    private String memberCount;//人数
    /**
     * Gets center-crop plus 4 dp rounded corners in initData.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * First holds whatever the picker returns, then the remote URL once the OSS upload succeeds.
     */
    private String coverUrl;


    /**
     * Set to this in initData; the picker, the navigator calls and the permission fragment
     * transaction use it.
     */
    private AppCompatActivity activity;


    @Override
    public int getLayoutId() {
        return R.layout.activity_room_setting;
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_room_header).setOnClickListener(this);
        findViewById(R.id.rl_room_name).setOnClickListener(this);
        findViewById(R.id.rl_room_tag).setOnClickListener(this);
        findViewById(R.id.rl_room_mode).setOnClickListener(this);
        findViewById(R.id.rl_room_pwd).setOnClickListener(this);
        findViewById(R.id.rl_room_announcement).setOnClickListener(this);
        findViewById(R.id.rl_room_theme).setOnClickListener(this);

        avatarView = findViewById(R.id.iv_avatar);
        tagView = findViewById(R.id.tv_room_tag);
        nameView = findViewById(R.id.tv_room_name);
        modeView = findViewById(R.id.tv_room_mode);
        passwordView = findViewById(R.id.tv_room_pwd);
        announcementView = findViewById(R.id.tv_room_announcement);
        activity = this;
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(context, 4.0F)));
        setupImagePicker();

        // Must be registered before loadRoomInfo so update events are already received; onDestroy
        // unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The shared room data supplies both the request object for the refresh and the cached
        // bean shown first.
        RoomData roomData = RoomManager.getInstance().getRoomData();
        loadRoomInfo(roomData.getRoomAo(), roomData.getRoomBean());
    }

    private void setupImagePicker() {
        // The picker is built with 200 and 200 as size arguments; its upload callback below
        // carries the picked image's URL.
        imagePicker = new AvatarPicker(activity, 200, 200);
        imagePicker.setUploadImageListener(new AvatarPicker.UploadImageListener() {
            @Override
            public void onSuccess(final String url, int position, int imageNums) {
                // Posting on the cover view runs the upload start on the UI thread, since it shows
                // a loading indicator.
                avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        coverUrl = url;
                        uploadCover();
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and crop results come back through the activity, so they must be forwarded for
        // the upload listener to fire.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.rl_room_header == id) {
            pickAvatar();
        } else if (R.id.rl_room_name == id) {
            RoomNavigator.openNameEditor(activity, roomBean);
        } else if (R.id.rl_room_mode == id) {
            showModeDialog();
        } else if (R.id.rl_room_pwd == id) {
            // A second tap that ClickUtils reports as too fast is dropped, so two password dialogs
            // can't open.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Reads the password flag from RoomManager's shared bean, which both password handlers
            // update on success, rather than from the roomBean field.
            if (RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd()) {
                showPasswordOptions();
            } else {
                showSetPasswordDialog();
            }

        } else if (R.id.rl_room_tag == id) {
            // Any topic detail entry locks the tag: the user gets a toast and the tag editor is
            // not opened.
            if (RoomManager.getInstance().getRoomData().topicDetailDataList.size() > 0) {
                Toast.makeText(activity, context.getString(R.string.str_topic_tag_modify), Toast.LENGTH_SHORT).show();
                return;
            }
            RoomNavigator.openTagEditor(activity, roomBean);
        } else if (R.id.rl_room_announcement == id) {
            RoomNavigator.openAnnouncementEditor(activity, roomBean);
        } else if (R.id.rl_room_theme == id) {

            RoomNavigator.openThemeSettings(this);
        }
    }

    /**
     * 点击头像
     */
    private void pickAvatar() {
        // Without storage permission the pick is deferred to storagePermissionTask, whose grant
        // callback makes the same onPickOption(1) call.
        if (hasStoragePermission()) {
            imagePicker.onPickOption(1);
        } else {
            storagePermissionTask();
        }
    }

    private boolean hasStoragePermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE);
    }

    /**
     * 修改密码
     */
    private void showPasswordOptions() {
        // No dialog is built when there is no context or it is an activity already finishing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final RoomPwdChangeDialog dialog = new RoomPwdChangeDialog(context);
        dialog.setChangeButton(R.string.str_change_pwd, new RoomPwdChangeDialog.OnChangeClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                showSetPasswordDialog();
            }
        });
        dialog.setStartButton(R.string.str_unlock_room, new RoomPwdChangeDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                // Unlocking sends initPassword 1 with no password; on success the shared flag is
                // set to 0 so the next tap on the row opens the set-password dialog.
                RoomAo ao = new RoomAo();
                ao.roomId = getRoomBean().roomId;
                ao.initPassword = 1;
                RoomServiceProxy.updateRoomInfo(ao, new RetrofitCallback<Map>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(contextForUnlockError(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        ToastUtils.show(R.string.str_success);
                        if (dialog != null) {
                            dialog.dismiss();
                            RoomManager.getInstance().getRoomData().getRoomBean().setNeedPassword(0);
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    private void showSetPasswordDialog() {
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        final PasswordDialog dialog = new PasswordDialog(context);
        dialog.setOnCodeConfirmListener(new PasswordDialog.OnCodeConfirmListener() {
            @Override
            public void onConfirm(View confirm, String content) {
                // Setting or changing the password sends the entered text with initPassword 0; on
                // success the shared flag becomes 1 so the next tap shows the change/unlock
                // options.
                RoomAo ao = new RoomAo();
                ao.roomId = getRoomBean().roomId;
                ao.password = content;
                ao.initPassword = 0;
                RoomServiceProxy.updateRoomInfo(ao, new RetrofitCallback<Map>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(contextForPasswordError(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        ToastUtils.show(R.string.str_success);
                        RoomManager.getInstance().getRoomData().getRoomBean().setNeedPassword(1);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void showModeDialog() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        final RoomModeDialog modeDialog = new RoomModeDialog(context);
        // Without a bound room the dialog preselects 5.
        modeDialog.selectMode(roomBean != null ? roomBean.roomMode : 5);//模式 5麦位或10麦位，默认是5麦位
        modeDialog.setOnModeSelectedListener(new RoomModeDialog.OnModeSelectedListener() {
            @Override
            public void onModeSelected(RadioGroup group, int checkedId, String mode) {
                final RoomAo roomAo = new RoomAo();
                roomAo.roomId = getRoomBean().roomId;
                // Any checked id other than tv_micro_10 is sent as mode 5.
                roomAo.roomMode = 5;
                if (checkedId == R.id.tv_micro_10) {
                    roomAo.roomMode = 10;
                }
                RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(contextForModeError(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        ToastUtils.show(R.string.str_success);
                        if (getModeView() != null)
                            getModeView().setText(mode);
                        // After success the new mode is written both to the local bean and to the
                        // shared mic list size, so the mic list takes the new slot count.
                        getRoomBean().roomMode = roomAo.roomMode;
                        RoomManager.getInstance().getRoomData().setIntMicroListSize(roomAo.roomMode);
                    }
                });
            }
        });
        modeDialog.show();
    }

    private void updateCover(final String url) {
        // The cover view shows the new URL before the server confirms, and it is not reverted if
        // the update fails.
        ImageLoader.loadFillAvatarUrl(avatarView, url, 0);
        RoomAo ao = new RoomAo();
        ao.roomId = roomBean.roomId;
        ao.cover = url;
        RoomServiceProxy.updateRoomInfo(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(contextForAvatarError(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Map map) {
                RoomInfoUpdateBean bean = new RoomInfoUpdateBean();
                // Type 4 marks a cover change; roomInfoChange here handles only types 2, 3 and 5,
                // so this screen ignores its own post.
                bean.type = 4;
                bean.roomCover = url;
                org.greenrobot.eventbus.EventBus.getDefault().post(bean);
                dismissLoading();
            }

            @Override
            public void onFinish() {
                // The loading indicator is also dismissed in onFinish.
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void uploadCover() {
        showLoading();
        // An http URL is sent straight to the server; anything else, including null or empty, is
        // uploaded to OSS first, and the returned URL replaces coverUrl before the update.
        if (!TextUtils.isEmpty(coverUrl) && coverUrl.startsWith("http")) {
            updateCover(coverUrl);
        } else {
            OSSHelper.getInstance().uploadHeadImage(coverUrl, new MessageListener() {
                @Override
                public void onMessage(String s, final String url) {
                    coverUrl = url;
                    // The returned URL is stored and the server update is run on the UI thread
                    // because updateCover touches the cover view.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCover(url);
                        }
                    });
                }

                @Override
                public void onEventWithCode(String key, int code, String msg) {
                    // An upload failure is moved to the main thread through a one-item Observable
                    // so the toast and the loading dismissal run there.
                    Observable.just(Boolean.TRUE)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    Toast.makeText(contextForNetworkError(), R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                }
                            });
                }

                @Override
                public void onCodeChanged(int i) {

                }
            });
        }
    }

    /**
     * The annotation's 123 matches the request code 123 in the PermissionRequest below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask() {
        // The request carries the storage permissions, code 123, the tag "FillUserInfo" and 1002;
        // a denial does nothing.
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(PermissionConstants.STORAGE,
                        123,
                        "FillUserInfo",
                        1002), new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        //获得权限
                        imagePicker.onPickOption(1);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                });
        // The proxy fragment is added at once, even after state saving, so its permission request
        // can start from this click.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }


    public void loadRoomInfo(RoomAo ao, final RoomBean roomBean) {
        // Cached data is shown first; a null server response keeps it on screen.
        bindRoomInfo(roomBean);//先显示缓存
        RoomService2.getInstance().getRoomInfo(ao, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                if (roomBean != null) {
                    bindRoomInfo(roomBean);
                }
            }
        });
    }

    /**
     * 绑定房间信息
     */
    public void bindRoomInfo(RoomBean roomBean) {
        this.roomBean = roomBean;

        // The cover loads through ImageLoader with 2 as its last argument, while updateCover
        // passes 0.
        ImageLoader.loadFillAvatarUrl(avatarView, roomBean.cover, 2);

        nameView.setText(this.roomBean.title);

        // Both an empty announcement and the literal text "null" are skipped, leaving whatever the
        // view already shows.
        if (!TextUtils.isEmpty(roomBean.announcement) && !TextUtils.equals("null", roomBean.announcement)) {
            announcementView.setText(roomBean.announcement);
        }
        memberCount = String.valueOf(roomBean.roomMembers);
        String memberNumText = context.getString(R.string.str_member_num, memberCount);
        String text = context.getString(R.string.str_member);
        SpannableString spannableString = new SpannableString(memberNumText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_F3AD6C));
        spannableString.setSpan(foregroundColorSpan, text.length() + 1, memberNumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagView.setText(this.roomBean.getTagFirst());
        // The mode is shown as the slot count plus " mic", for example "10 mic".
        modeView.setText(this.roomBean.roomMode + " mic");
    }

    /**
     * 房间信息改变
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChange(RoomInfoUpdateBean roomBean) {
        // Type 2 carries a new room name, 3 a tag name and 5 an announcement; other types are
        // ignored. Each updates the bound bean before the view.
        if (roomBean.type == 2) {
            this.roomBean.title = roomBean.roomName;
            nameView.setText(this.roomBean.title);
        } else if (roomBean.type == 3) {
            this.roomBean.tag = roomBean.roomTagName;
            tagView.setText(this.roomBean.tag);
        } else if (roomBean.type == 5) {
            // The same empty and "null" filter as bindRoomInfo keeps a blank event from clearing
            // the announcement.
            if (!TextUtils.isEmpty(roomBean.announcement) && !TextUtils.equals("null", roomBean.announcement)) {
                this.roomBean.announcement = roomBean.announcement;
                announcementView.setText(this.roomBean.announcement);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus drops its reference to this activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these helpers returns the same base context so the callbacks above can show toasts.
     */
    private Context contextForNetworkError() {
        return context;
    }

    private TextView getModeView() {
        return modeView;
    }

    private Context contextForUnlockError() {
        return context;
    }

    private Context contextForPasswordError() {
        return context;
    }

    private Context contextForAvatarError() {
        return context;
    }

    private RoomBean getRoomBean() {
        return roomBean;
    }

    private Context contextForModeError() {
        return context;
    }

}
