/*
 * Shows a bottom-anchored activity where a room's name, announcement, cover image, mic count and
 * take-mic mode can be edited and saved. initData finds the views, binds the cached RoomBean from
 * RoomManager and then rebinds with a fresh copy fetched from RoomService2. bindRoomBean sets the
 * roomBean field that both save paths read. A picked cover goes through TakePhoto or AvatarPicker
 * to uploadCover, which uploads a local file to OSSHelper first and passes the resulting URL to
 * updateCover. Text and mode edits are sent only on submit, as a RoomAo holding just the changed
 * fields, and each save announces itself with a RoomInfoUpdateBean on EventBus.
 */
package com.obnotro.app.room.syncwafa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import app.tami.ui.LoadingDialog2;
import app.base.core.common.permission.PermissionRequest;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.listeners.message.MessageListener;
import app.room.util.R;
import app.room.api2.RoomService2;
import app.photo.crop.AvatarPicker;
import app.photo.crop.TakePhotoHelper;
import app.util.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import mahal.com.oss.OSSHelper;

import org.devio.takephoto.permission.PermissionManager;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener and as the TakeResultListener and InvokeListener for the
 * TakePhoto proxy, so capture results and permission checks come back into this class.
 */
public class Room_EditRoomView extends BaseActivity implements View.OnClickListener, org.devio.takephoto.app.TakePhoto.TakeResultListener, org.devio.takephoto.permission.InvokeListener {
    private TextView modeApplyView;
    private TextView submitButton;
    private AvatarPicker photoPicker;
    public RequestOptions requestOptions = new RequestOptions();
    private AppCompatActivity activity;
    private ImageView coverView;
    private EditText roomNameEdit;
    private EditText roomAnnounceEdit;
    private TextView micFiveView;
    private TextView micSixView;
    private TextView micTenView;
    private TextView modeFreeView;
    /**
     * Selected mic count as sent to the server: 5, 6 or 10 from the buttons, or whatever roomMode
     * the bound RoomBean holds. It is compared with roomBean.roomMode on submit.
     */
    private int roomMode = 0;
    /**
     * Selected take-mic mode: 0 from the free button, 1 from the apply button.
     */
    private int takeMicMode = 0;
    /**
     * Holds the local file path of a freshly picked image until the OSS upload replaces it with
     * the returned URL. uploadCover picks its branch by whether this starts with http.
     */
    private String coverUrl;
    /**
     * Saved by invoke when TakePhoto has to wait for a permission, and handed back in
     * onRequestPermissionsResult so the pending call can resume.
     */
    private org.devio.takephoto.model.InvokeParam pendingInvokeParam;
    public org.devio.takephoto.app.TakePhoto takePhotoInvoker;
    /**
     * Built lazily by showLoading; it is a different dialog from the LoadingDialog2.getInstance
     * one used around cover uploads.
     */
    private LoadingDialog2 loadingDialog2;
    /**
     * Last RoomBean passed to bindRoomBean, i.e. the values the form started from; submitRoomInfo
     * compares against it and updateCover reads its roomId.
     */
    private RoomBean roomBean;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_edit;
    }

    @Override
    public void initData() {
        super.initData();
        // Must be set before adjustWindowSize and any view helper, because they read resources and
        // screen size through activity.
        activity = this;
        adjustWindowSize();
        coverView = findViewById(R.id.iv_edit_room);
        roomNameEdit = findViewById(R.id.et_room_name);
        roomAnnounceEdit = findViewById(R.id.et_room_announce);
        micFiveView = findViewById(R.id.tv_mic_5);
        micTenView = findViewById(R.id.tv_mic_10);
        micSixView = findViewById(R.id.tv_mic_6);
        modeFreeView = findViewById(R.id.tv_mode_free);
        modeApplyView = findViewById(R.id.tv_mode_apply);
        submitButton = findViewById(R.id.tv_submit_room_info);

        // Only the room owner can tap the cover to change it; for others the image is
        // display-only.
        if (RoomManager.getInstance().getRoomData().isRoomOwner()) {
            coverView.setOnClickListener(this);
        }
        micFiveView.setOnClickListener(this);
        micSixView.setOnClickListener(this);
        micTenView.setOnClickListener(this);
        modeFreeView.setOnClickListener(this);
        modeApplyView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Cover options: center-crop, then round the corners by 4 dp converted to pixels.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(context, 4.0F)));
        initPhotoPicker();

        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }

        // Binds the cached room at once, then refreshes it from the server.
        RoomData mRoomData = RoomManager.getInstance().getRoomData();
        loadRoomInfo(mRoomData.getRoomAo(), mRoomData.getRoomBean());

        // Non-owners get a reduced form: the mic-count and take-mic rows are hidden, the photo
        // label is dimmed to semi-transparent white and the name field is disabled. This leaves
        // the announcement as the field they can still edit.
        if (!RoomManager.getInstance().getRoomData().isRoomOwner()) {
            findViewById(R.id.tv_num_mic).setVisibility(View.GONE);
            findViewById(R.id.ll_mic_parent).setVisibility(View.GONE);
            findViewById(R.id.tv_take_mic_mode).setVisibility(View.GONE);
            findViewById(R.id.ll_parent_mode).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_edit_room_photo)).setTextColor(Color.parseColor("#4DFFFFFF"));
            EditText editText = findViewById(R.id.et_room_name);
            editText.setEnabled(false);//是否可编辑
            editText.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
    }

    /**
     * Stores the choice and highlights its button with the 807c40ff shape while resetting the
     * other two. Any value other than 5 or 6 highlights the ten button. The initial 0, or a server
     * value such as 8, therefore shows ten as selected while roomMode keeps the raw value.
     */
    private void updateMicCountSelection(int whichSelect) {
        roomMode = whichSelect;
        if (whichSelect == 5) {
            micFiveView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_807c40ff));
            micSixView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
            micTenView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
        } else if (whichSelect == 6) {
            micFiveView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
            micSixView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_807c40ff));
            micTenView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
        } else {
            micFiveView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
            micSixView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
            micTenView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_807c40ff));
        }
    }

    /**
     * 0 highlights the free button; every other value highlights the apply button, and takeMicMode
     * keeps the value as given.
     */
    private void updateModeSelection(int whichSelect) {
        takeMicMode = whichSelect;
        if (whichSelect == 0) {
            modeFreeView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_807c40ff));
            modeApplyView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
        } else {
            modeFreeView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_14ffffff));
            modeApplyView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_10_807c40ff));
        }
    }

    private boolean hasStoragePermission() {
        //判断外部存储权限
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE);
    }

    private void initPhotoPicker() {
        //调用系统图库 还是 拍照
        photoPicker = new AvatarPicker(activity, 200, 200);
        photoPicker.setUploadImageListener(new AvatarPicker.UploadImageListener() {
            @Override
            public void onSuccess(final String path, int leftTopX, int topY) {
                coverView.post(new Runnable() {
                    @Override
                    public void run() {
                        coverUrl = path;
                        uploadCover();
                    }
                });
            }
        });
    }

    /**
     * Fills the form from the cached bean right away, then asks RoomService2 for current data. The
     * callback rebinds only when the request succeeds with a non-null bean; otherwise the cached
     * values stay.
     */
    private void loadRoomInfo(RoomAo roomAo, RoomBean roomBean) {
        bindRoomBean(roomBean);
        RoomService2.getInstance().getRoomInfo(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                if (data != null) {
                    bindRoomBean(data);
                }
            }
        });
    }

    /**
     * Opens the gallery (picker option 1) at once when storage permission is held. Otherwise it
     * asks for the permission first, and the grant callback opens the gallery.
     */
    private void openGallery() {
        if (hasStoragePermission()) {
            photoPicker.onPickOption(1);
        } else {
            storagePermissionTask();
        }

    }

    /**
     * Saves the text and mode edits. Both fields must be non-empty and roomBean must be bound,
     * else it returns, with a toast for the empty cases. Only fields that differ from roomBean go
     * into the RoomAo. For example, with the title unchanged and the mic count moved from 10 to 6,
     * the request carries just roomId and roomMode 6.
     */
    private void submitRoomInfo() {
        String roomName = roomNameEdit.getText().toString();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.show(activity, R.string.str_room_name_not_empty, Toast.LENGTH_SHORT);
            return;
        }
        String roomAnnounce = roomAnnounceEdit.getText().toString();
        if (TextUtils.isEmpty(roomAnnounce)) {
            ToastUtils.show(activity, R.string.str_room_announce_not_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (roomBean == null) {
            return;
        }
        RoomAo roomAo = new RoomAo();
        roomAo.roomId = roomBean.roomId;
        // A title missing from the bean counts as changed, so the typed name is sent.
        if (roomBean.title == null || !roomName.equals(roomBean.title)) {
            roomAo.title = roomName;
        }
        if (roomBean.announcement == null || !roomAnnounce.equals(roomBean.announcement)) {
            roomAo.announcement = roomAnnounce;
        }
        if (roomBean.roomMode != roomMode) {
            roomAo.roomMode = roomMode;
        }
        if (roomBean.takeMicMode != takeMicMode) {
            roomAo.takeMicMode = takeMicMode;
        }
        RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(activity, s, Toast.LENGTH_SHORT);

            }

            @Override
            public void onSuccess(Map data) {
                ToastUtils.show(R.string.str_success);
                // Type 2 carries the typed name and announcement whether or not they were among
                // the changed fields.
                RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                roomInfoUpdateBean.roomName = roomName;
                roomInfoUpdateBean.announcement = roomAnnounce;
                roomInfoUpdateBean.type = 2;
                EventBus.getDefault().post(roomInfoUpdateBean);
                // Local room data is updated only for the modes actually sent, which is why the
                // RoomAo fields are tested for null.
                if (roomAo.roomMode != null) {
                    RoomManager.getInstance().getRoomData().setIntMicroListSize(roomAo.roomMode);
                }
                if (roomAo.takeMicMode != null) {
                    RoomManager.getInstance().getRoomData().setIntTakeMicroMode(roomAo.takeMicMode);
                }
                finish();
            }
        });
    }

    /**
     * Shows the new cover immediately, then saves only roomId and cover. The shared loading dialog
     * is dismissed on error, on finish and on success, so it closes whichever callbacks run.
     * roomBean must already be bound, since its roomId is read here.
     */
    private void updateCover(final String url) {
        ImageLoader.loadRoundedUrlWithDp(coverView, url, 12);
        RoomAo roomAo = new RoomAo();
        roomAo.roomId = roomBean.roomId;
        roomAo.cover = url;
        RoomServiceProxy.updateRoomInfo(roomAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(activity, s, Toast.LENGTH_SHORT);
                LoadingDialog2.getInstance(Room_EditRoomView.this).dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog2.getInstance(Room_EditRoomView.this).dismiss();
            }

            @Override
            public void onSuccess(Map data) {
                RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                // Type 4 tells subscribers that the cover changed.
                roomInfoUpdateBean.type = 4;

                roomInfoUpdateBean.roomCover = url;
                EventBus.getDefault().post(roomInfoUpdateBean);
                try {
                    LoadingDialog2.getInstance(Room_EditRoomView.this).dismiss();
                } catch (Exception e2) {

                }
            }
        });
    }

    /**
     * Shows the loading dialog, then branches on coverUrl. A value starting with http is already
     * remote and goes straight to updateCover; anything else is treated as a local path and
     * uploaded through OSSHelper first. For example, a compressed camera file path takes the
     * upload branch, and the returned URL reaches updateCover.
     */
    private void uploadCover() {
        LoadingDialog2.getInstance(this).show();
        if (!TextUtils.isEmpty(coverUrl) && coverUrl.startsWith("http")) {
            updateCover(coverUrl);
        } else {
            OSSHelper.getInstance().uploadHeadImage(coverUrl, new MessageListener() {
                @Override
                public void onMessage(String unique_key, final String url) {
                    // Keeps the remote URL so a later call takes the http branch.
                    coverUrl = url;
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            updateCover(url);
                        }
                    });

                }

                @Override
                public void onEventWithCode(String unique_key, int error_type, String errormsg) {
                    // The toast and the dismiss are moved to the main thread through a one-item
                    // Observable, whatever thread this failure callback runs on.
                    Observable.just(Boolean.TRUE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Toast.makeText(activity,
                                    R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            LoadingDialog2.getInstance(Room_EditRoomView.this).dismiss();
                        }
                    });
                }

                @Override
                public void onCodeChanged(int precent) {
                }
            });
        }
    }


    /**
     * Shared by the permission request and the AfterPermissionGranted annotation, so
     * EasyPermissions can match a grant to storagePermissionTask.
     */
    private static final int REQUEST_CODE_STORAGE = 123;

    @pub.devrel.easypermissions.AfterPermissionGranted(REQUEST_CODE_STORAGE)
    private void storagePermissionTask() {
        // Asks for storage permission through a proxy fragment; a grant opens the gallery and a
        // denial does nothing.
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(PermissionConstants.STORAGE,
                        REQUEST_CODE_STORAGE, "FillUserInfo", 1002),
                new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> permsList) {
                        photoPicker.onPickOption(1);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> permsList) {
                    }
                });

        // commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if the
        // activity state was already saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, proxyFragment).commitNowAllowingStateLoss();
    }

    /**
     * Dispatches on view id. The cover starts a cropped TakePhoto capture, the mic buttons select
     * 5, 6 or 10, the mode buttons select 0 (free) or 1 (apply), and submit saves. Selections
     * change only local state until submit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_edit_room) {
            TakePhotoHelper.getInstance().takeCroppedPhoto(getTakePhotoInvoker());
        } else if (id == R.id.tv_mic_5) {
            updateMicCountSelection(5);

        } else if (id == R.id.tv_mic_6) {
            updateMicCountSelection(6);

        } else if (id == R.id.tv_mic_10) {
            updateMicCountSelection(10);

        } else if (id == R.id.tv_mode_free) {
            updateModeSelection(0);

        } else if (id == R.id.tv_mode_apply) {
            updateModeSelection(1);

        } else if (id == R.id.tv_submit_room_info) {
            submitRoomInfo();
        }
    }

    /**
     * Built once and reused, so onCreate, onActivityResult and onSaveInstanceState all reach the
     * same TakePhoto. The implementation is wrapped by TakePhotoInvocationHandler bound to this
     * activity, which routes permission checks through invoke.
     */
    public org.devio.takephoto.app.TakePhoto getTakePhotoInvoker() {
        if (takePhotoInvoker == null) {
            takePhotoInvoker = (org.devio.takephoto.app.TakePhoto) org.devio.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new org.devio.takephoto.app.TakePhotoImpl(this, this));
        }
        return takePhotoInvoker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets TakePhoto restore its saved state after the activity is recreated.
        getTakePhotoInvoker().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to TakePhoto first and then to the AvatarPicker, which is null until
        // initData has run.
        getTakePhotoInvoker().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands back the stored pendingInvokeParam so a TakePhoto call that waited for this
        // permission can go on.
        PermissionManager.handlePermissionsResult(this,
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
                pendingInvokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state before the activity saves, matching the restore in
        // onCreate.
        getTakePhotoInvoker().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Works on the cover view's UI thread. It previews the compressed local file, then uploads it,
     * and the local path sends uploadCover down the OSS branch. Nothing happens if the cover view
     * has not been found yet.
     */
    @Override
    public void takeSuccess(final org.devio.takephoto.model.TResult result) {
        if (coverView != null) {
            coverView.post(new Runnable() {
                @Override
                public void run() {
                    coverUrl = result.getImage().getCompressPath();
                    ImageLoader.loadFileRounded(coverView, new File(coverUrl));
                    uploadCover();
                }
            });
        }
    }

    @Override
    public void takeFail(org.devio.takephoto.model.TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(org.devio.takephoto.model.InvokeParam invokeParam) {
        // WAIT means a permission request is outstanding, so the call is kept in
        // pendingInvokeParam until the result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(org.devio.takephoto.model.TContextWrap.of((Activity) context), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Sets roomBean and fills the form. Title and announcement are written only when non-empty,
     * the announcement also not when it is the text null, and the cursor goes to the end. Mic
     * buttons follow the type of RoomManager's current bean, not the argument. Type 1 shows six
     * and hides ten, type 2 shows only six, and any other type hides six and shows ten. Type 1
     * also hides the apply mode, and the argument's roomMode and takeMicMode set the highlights.
     */
    public void bindRoomBean(final RoomBean roomBean) {
        this.roomBean = roomBean;
        // The argument must be non-null; its cover is read outside the try block.
        ImageLoader.loadRoundedUrlWithDp(coverView, roomBean.cover, 12);
        try {
            if (!TextUtils.isEmpty(roomBean.title)) {
                roomNameEdit.setText(roomBean.title);
                roomNameEdit.setSelection(roomBean.title.length());
            }
            if (!TextUtils.isEmpty(this.roomBean.announcement) && !TextUtils.equals("null", this.roomBean.announcement)) {
                roomAnnounceEdit.setText(this.roomBean.announcement);
                roomAnnounceEdit.setSelection(this.roomBean.announcement.length());
            }
        } catch (Exception e) {
        }
        StackTraceLogger.logTagged("tag", "type==" + RoomManager.getInstance().getRoomData().getRoomBean().type);
        if (RoomManager.getInstance().getRoomData().getRoomBean().type == 1) {
            micSixView.setVisibility(View.VISIBLE);
            micTenView.setVisibility(View.GONE);
        } else if (RoomManager.getInstance().getRoomData().getRoomBean().type == 2) {
            micSixView.setVisibility(View.VISIBLE);
            micTenView.setVisibility(View.GONE);
            micFiveView.setVisibility(View.GONE);
        } else {
            micSixView.setVisibility(View.GONE);
            micTenView.setVisibility(View.VISIBLE);
        }
        if (RoomManager.getInstance().getRoomData().getRoomBean().type == 1) {
            modeApplyView.setVisibility(View.GONE);
        }
        updateMicCountSelection(roomBean.roomMode);
        updateModeSelection(roomBean.takeMicMode);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the bottom-sheet enter and exit animations when closing.
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    /**
     * Makes the window a bottom sheet: full width, 85% of the screen height, anchored to the
     * bottom. On a 2000 px tall screen the window gets 1700 px.
     */
    public void adjustWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChange(RoomInfoUpdateBean roomInfoUpdateBean) {
    }

    /**
     * Creates the dialog on first use and shows it only when it is not already showing and the
     * activity is not finishing. Exceptions are printed, not thrown.
     */
    @Override
    public void showLoading() {
        try {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog2(activity);
            }

            if (!loadingDialog2.isShowing() && !activity.isFinishing()) {
                loadingDialog2.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        try {
            // Dismisses only a dialog that exists and is showing, and only while the activity is
            // not finishing.
            if (loadingDialog2 != null && loadingDialog2.isShowing() && !activity.isFinishing()) {
                loadingDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
