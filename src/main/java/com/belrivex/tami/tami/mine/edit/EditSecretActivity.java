/*
 * Lets the user manage private "secret" album slots shown in a three-column grid. The server list
 * is loaded, then padded or trimmed to maxCount entries. Tapping a slot replaces it, and its close
 * icon clears it. A replacement goes from the picker through an upload into postSecretPic. An
 * image is uploaded directly; a video first has a frame saved as a cover, then the video and the
 * cover are uploaded in turn. postSecretPic calls updateAlbumPrivate and swaps the bean at
 * selectedPosition, so the slot must be chosen before the pick. After any successful server
 * change, leaving the screen posts the non-placeholder entries on EventBus.
 */
package com.belrivex.tami.tami.mine.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.helper.TamiOSSHelper;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiEventPhotoEdit;
import com.belrivex.tami.tami.mine.helper.recyclerview.AnchorImageAdapter;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;
import app.util.ThreadUtils;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.ScreenUtils;
import app.tami.ui.LoadingDialog2;
import app.tami.ui.SpacingItemDecoration;
import app.ui2.R;
import app.base.core.common.permission.PermissionRequest;
import app.photo.picker.ImagePicker;
import app.service.api.TamiUserApi;
import app.ui.widget3.TitleBarHolder;
import ui.popup.ActionCallback;

import app.base.AppContext;
import core.upload.oss.client.api.OssUploader;
import app.common.ClickUtils;
import app.base.lib.io.file.FileUtils2;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks only to open the picker; all edits go through updateAlbumPrivate, whose
 * success sets changed.
 */
public class EditSecretActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public AnchorImageAdapter imageAdapter;
    /**
     * Backing list for the grid; a url equal to AnchorImageAdapter.PLACEHOLDER marks an empty
     * slot. loadSecrets replaces the list object and hands it to the adapter, so later in-place
     * edits show up in the grid after notifyDataSetChanged.
     */
    public List<TamiSecretPicBean> secretPics;
    private UserInfoBean userInfo;
    private RegisterBean registerBean;
    public String uploadTag = "upLoad";
    private ImagePicker mediaPicker;
    /**
     * Grid index of the last tapped slot; it is read only after the asynchronous upload finishes,
     * inside postSecretPic, to decide which entry to replace.
     */
    private int selectedPosition;
    private String selectedPath;
    /**
     * Set after any successful delete or post; it decides whether leaving the screen broadcasts
     * the edited list.
     */
    public boolean changed;
    /**
     * Number of slots loadSecrets keeps: with 1, a server list of three entries is cut to its
     * first entry, and an empty or null one becomes a single placeholder.
     */
    private int maxCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_anchor_info;
    }

    @Override
    public void initData() {
        // The uploader is initialised before any pick can trigger an upload through TamiOSSHelper.
        OssUploader.init(getApplicationContext(), null);
        // getSerializableExtra yields null when the "secrets" extra is absent; the adapter starts
        // on this list until loadSecrets replaces it.
        secretPics = (ArrayList) getIntent().getSerializableExtra("secrets");
        registerBean = UserInfoUtils2.getRegisterBean(this);
        // Without stored user data the method returns early, so the picker, title bar and grid are
        // never set up.
        if (registerBean == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        initPicker();
        TitleBarHolder titleBarHolder = new TitleBarHolder(this);
        titleBarHolder.setTitle(AppContext.getContext().getResources().getString(R.string.str_edit));
        titleBarHolder.hideSaveButton();
        recyclerView = findViewById(R.id.recyclerView);
        TextView tvPhoto = findViewById(R.id.tv_photo);
        tvPhoto.setText(AppContext.getContext().getResources().getString(R.string.str_secrets));

        int itemSpace = ScreenUtils.dp2px(this, 4);

        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace, itemSpace, itemSpace, itemSpace));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new AnchorImageAdapter(secretPics, true);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the picker opens because the result arrives later
                // through the picker listeners.
                selectedPosition = position;
                openPicker();
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only the close icon deletes; a tap anywhere else on the item goes to the item
                // click listener and replaces the slot.
                if (view.getId() == R.id.iv_close) {
                    LoadingDialog2.getInstance(context).show();
                    TamiEditAo param = new TamiEditAo();
                    param.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
                    param.token = UserInfoUtils2.getRegisterBean(context).token;
                    List<TamiEditAo.ExtraParams> paramsList = new ArrayList<>();
                    TamiEditAo.ExtraParams extraParams = new TamiEditAo.ExtraParams();
                    // A delete sends one ExtraParams entry carrying only the slot's sort value,
                    // with count and offset 0 and no url. deleteId names the entry to remove, and
                    // the list goes out as a JSON array in newAddress.
                    extraParams.limit = secretPics.get(position).sort;
                    extraParams.count = 0;
                    extraParams.offset = 0;
                    paramsList.add(extraParams);
                    Gson gson = new Gson();
                    param.deleteId = secretPics.get(position).id;
                    param.newAddress = gson.toJson(paramsList);

                    TamiUserApi.updateAlbumPrivate(param, new RetrofitCallback<Map<String, String>>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            LoadingDialog2.getInstance(context).hide();
                        }

                        @Override
                        public void onSuccess(Map<String, String> secretPicBeans) {
                            LoadingDialog2.getInstance(context).hide();
                            if (userInfo.isAnchor()) {
                                ToastUtils.show(AppContext.getContext().getString(R.string.str_success_post));
                            }
                            changed = true;
                            // The deleted entry is removed and a placeholder is appended at the
                            // end, so the slot count stays the same, e.g. with one slot [picture]
                            // becomes [placeholder]. The position used is the one captured when
                            // the icon was tapped.
                            if (adapter != null) {
                                if (secretPics != null) {
                                    secretPics.remove(position);
                                    secretPics.add(new TamiSecretPicBean(AnchorImageAdapter.PLACEHOLDER));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);

        // The server list replaces whatever came from the intent once the request succeeds.
        loadSecrets(userInfo.userId);

        titleBarHolder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With changes, submitEdits broadcasts the list and finishes itself; otherwise the
                // screen simply closes.
                if (changed) {
                    submitEdits();
                } else {
                    finish();
                }
            }
        });
    }

    private void loadSecrets(String userId) {
        TamiEditAo param = new TamiEditAo();
        param.userId = userId;
        param.token = UserInfoUtils2.getRegisterBean(this).token;
        // Requests the first page of up to 10 entries, which is more than maxCount, so the
        // trimming below decides what is shown.
        param.page = 1;
        param.pageSize = 10;
        param.allAction = 1;
        TamiUserApi.getAlbumPrivateList(param, new RetrofitCallback<List<TamiSecretPicBean>>() {
            @Override
            public void onSuccess(List<TamiSecretPicBean> details) {
                // A null answer becomes maxCount placeholders with indexes 0 and up.
                if (null == details) {
                    secretPics = new ArrayList<>();
                    for (int index = 0; index < maxCount; index++) {
                        secretPics.add(new TamiSecretPicBean(AnchorImageAdapter.PLACEHOLDER, index));
                    }
                } else {
                    secretPics = details;
                    if (details.size() > maxCount) {
                        // Removing from the end keeps the earlier indexes valid, e.g. with three
                        // entries and maxCount 1 it removes index 2 and then 1, keeping index 0.
                        for (int index = secretPics.size() - 1; index >= maxCount; index--) {
                            secretPics.remove(index);
                        }
                    }
                }
                // Pads a short list with placeholders whose index restarts at 0, e.g. an empty
                // list gains one placeholder when maxCount is 1.
                if (secretPics.size() < maxCount) {
                    int num = maxCount - secretPics.size();
                    for (int index = 0; index < num; index++) {
                        secretPics.add(new TamiSecretPicBean(AnchorImageAdapter.PLACEHOLDER, index));
                    }
                }
                if (imageAdapter != null) {
                    // The adapter is pointed at the new list object so that later removes and
                    // inserts on secretPics reach the grid.
                    imageAdapter.setNewData(secretPics);
                }
            }
        });
    }


    private void initPicker() {
        mediaPicker = new ImagePicker(this);
        mediaPicker.setImageListener(new ImagePicker.OnPathSelectedListener() {
            @Override
            public void onPathSelected(final String path) {
                // The chosen image path is kept in selectedPath, and the upload is moved to the UI
                // thread because it shows the loading dialog.
                selectedPath = path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadSelectedPic();
                    }
                });
            }
        });
        mediaPicker.setVideoListener(new ImagePicker.OnPathSelectedListener() {
            @Override
            public void onPathSelected(final String path) {
                // The video frame is read on a worker thread. The retriever is released in finally
                // even when reading fails, and a null frame ends the flow with no upload.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever m = new MediaMetadataRetriever();
                        try {
                            m.setDataSource(path);
                            Bitmap bitmap = m.getFrameAtTime();
                            if (null != bitmap) setThumbnail(path, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                m.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    private void uploadSelectedPic() {
        // Nothing starts once the activity is closing, since the dialog and callbacks need a live
        // activity.
        if (isFinishing() || isDestroyed()) return;
        LoadingDialog2.getInstance(context).show();
        // On success the image URL is posted as type 0 with no video code, back on the UI thread
        // and only if the activity is still alive.
        TamiOSSHelper.getInstance().uploadHeadImage(
                selectedPath, new ActionCallback() {
                    @Override
                    public void onComplete(String path, final String imageUrl) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || isDestroyed()) return;
                                postSecretPic(imageUrl, 0, "");
                            }
                        });
                    }

                    @Override
                    public void onError(String path, int code, String msg) {
                        // The error may arrive off the main thread, so the toast and hiding the
                        // dialog are scheduled on the main thread through RxJava.
                        Observable.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                        LoadingDialog2.getInstance(context).hide();
                                    }
                                });
                    }
                }
        );
    }

    private void uploadVideoAndCover(String videoPath, final String imagePath) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        LoadingDialog2.getInstance(context).show();
        // Runs in sequence: the video upload must finish before the cover upload starts.
        // postSecretPic is called only with both URLs, as type 1 with the video URL as its code.
        TamiOSSHelper.getInstance().uploadHeadVideo(
                videoPath, new ActionCallback() {
                    @Override
                    public void onComplete(String path, final String videoUrl) {
                        TamiOSSHelper.getInstance().uploadHeadImage(
                                imagePath, new ActionCallback() {
                                    @Override
                                    public void onComplete(String path, final String imageUrl) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing() || isDestroyed()) return;
                                                postSecretPic(imageUrl, 1, videoUrl);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String path, int code, String msg) {
                                        Observable.just(true)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                                        LoadingDialog2.getInstance(context).hide();
                                                    }
                                                });
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(String path, int code, String msg) {
                        Observable.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                        LoadingDialog2.getInstance(context).hide();
                                    }
                                });
                    }
                }
        );
    }

    private boolean isTooFewPics() {
        int x = 0;
        for (int index = 0; index < secretPics.size(); index++) {
            if (!secretPics.get(index).equals(AnchorImageAdapter.PLACEHOLDER)) x++;
        }
        if (x < 2) {
            ToastUtils.show(R.string.live_onetoone_profile_add_image);
            return true;
        } else {
            return false;
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped. This path does not change selectedPosition, so the
        // upload targets the last tapped slot, or slot 0 if none was tapped.
        if (ClickUtils.isFastClick())
            return;

        openPicker();
    }

    private void openPicker() {
        // With storage permission the picker opens at once; otherwise storagePermissionTask asks
        // first and opens the same picker when the permission is granted.
        if (hasStoragePermission()) {
            mediaPicker.startPicker(2);
        } else {
            storagePermissionTask();
        }
    }

    /**
     * Holds the most recent video frame; the previous one is recycled when a new frame arrives, so
     * only one frame bitmap is kept.
     */
    private Bitmap lastFrame = null;

    public void setThumbnail(final String videoPath, Bitmap bitmap) {
        if (null != lastFrame && !lastFrame.isRecycled()) lastFrame.recycle();
        lastFrame = bitmap;
        // The frame is saved to the picker's background image path on an io thread. A failed save
        // is filtered out, so no upload happens. On success the video is uploaded with that saved
        // file as its cover, from the UI thread.
        Flowable.just(bitmap)
                .map(new Function<Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap bitmap) throws Exception {
                        return FileUtils2.saveBitmap(bitmap, mediaPicker.getBackgroundImagePath());
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean success) throws Exception {
                        return success;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideoAndCover(videoPath, mediaPicker.getBackgroundImagePath());
                            }
                        });
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reads its own request codes here and reports the chosen path through the
        // listeners set in initPicker.
        if (null != mediaPicker) {
            mediaPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The annotation's code 123 matches the request code passed to PermissionRequest below.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE,
                123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                mediaPicker.startPicker(2);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            }
        });
        // The proxy fragment is added and committed at once, allowing state loss, so the
        // permission request runs right away. A denial does nothing.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, proxyFragment).commitNowAllowingStateLoss();
    }


    /**
     * type is 0 for an image and 1 for a video; codeMedia carries the video URL and is empty for
     * images.
     */
    private void postSecretPic(final String url, final int type, String codeMedia) {

        LoadingDialog2.getInstance(context).show();
        TamiEditAo param = new TamiEditAo();
        param.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        param.token = UserInfoUtils2.getRegisterBean(context).token;

        List<TamiEditAo.ExtraParams> paramsList = new ArrayList<>();
        TamiEditAo.ExtraParams extraParams = new TamiEditAo.ExtraParams();
        // The single ExtraParams entry holds the slot's sort value in limit, the media URL in type
        // and the media type in offset, and sets code only for a video. deleteId names the slot's
        // current entry so the server removes it as the new one is added.
        extraParams.limit = secretPics.get(selectedPosition).sort;
        if (!TextUtils.isEmpty(codeMedia)) {
            extraParams.code = codeMedia;
        }
        extraParams.type = url;
        extraParams.count = 0;
        extraParams.offset = type;
        paramsList.add(extraParams);

        Gson gson = new Gson();

        param.deleteId = secretPics.get(selectedPosition).id;
        param.newAddress = gson.toJson(paramsList);

        TamiUserApi.updateAlbumPrivate(param, new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Map<String, String> secretPicBeans) {
                // A response arriving after the activity closes is ignored, so the list and dialog
                // are not touched.
                if (isFinishing() || isDestroyed()) return;
                if (userInfo.isAnchor()) {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_success_post));
                }
                LoadingDialog2.getInstance(context).hide();
                changed = true;
                if (imageAdapter != null && secretPics != null) {
                    TamiSecretPicBean bean = new TamiSecretPicBean(url);
                    if (secretPicBeans != null) {
                        // The response's "addIdAll" value is comma-separated, and the first id
                        // becomes the new bean's id, e.g. "57,58" gives "57".
                        String id = secretPicBeans.get("addIdAll").split(",")[0];
                        bean.id = id;
                    }
                    // Removing and inserting at the same index keeps the list's size and order
                    // while swapping in the new bean.
                    secretPics.remove(selectedPosition);
                    bean.setType(type);
                    secretPics.add(selectedPosition, bean);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void submitEdits() {
        ArrayList<TamiSecretPicBean> valids = new ArrayList<>();
        // With no list the method returns before finish, so the screen stays open.
        if (null == secretPics) return;
        for (int i = 0; i < secretPics.size(); i++) {
            // Only entries whose url is not the placeholder are broadcast, in grid order, as a new
            // list.
            if (!secretPics.get(i).url.equals(AnchorImageAdapter.PLACEHOLDER)) {
                valids.add(secretPics.get(i));
            }
        }
        ArrayList<TamiSecretPicBean> list = new ArrayList<>();
        for (TamiSecretPicBean item : valids) {
            list.add(item);
        }
        TamiEventPhotoEdit event = new TamiEventPhotoEdit();
        event.secrets = list;
        // The event is posted before finish so its receivers get the edited list as this screen
        // closes.
        EventBus.getDefault().post(event);
        finish();
        StackTraceLogger.logTagged("covers", list.toString());
    }

    @Override
    public void onBackPressed() {
        // When there are changes, the filtered list is posted before the default back handling
        // closes the screen.
        if (changed) {
            submitEdits();
        }
        super.onBackPressed();
    }
}
