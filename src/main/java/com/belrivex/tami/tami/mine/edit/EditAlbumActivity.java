/*
 * Lets the user view and edit the pictures in their album grid, which holds exactly maxCount
 * slots, and reports the result when the screen is left. initData checks the stored registration,
 * builds the picker and a three-column grid, then loadAlbums fetches the album from the server and
 * trims or pads it with EMPTY_IMAGE placeholders to fill the slots. Tapping a slot records
 * selectedPosition, asks for storage permission if needed and opens the picker. The chosen file is
 * uploaded through TamiOSSHelper, then updateAlbum replaces that slot's picture on the server; the
 * close icon instead deletes a slot's picture through the same call. Either success sets
 * dataChanged, and on back submitAlbums posts the real pictures on EventBus before finishing.
 */
package com.belrivex.tami.tami.mine.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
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

import app.common.ClickUtils;
import app.user.UserInfoUtils2;
import app.util.PermissionConstants;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;
import app.tami.ui.LoadingDialog2;
import ui.popup.ActionCallback;
import app.service.api.TamiUserApi;
import app.ui.widget3.TitleBarHolder;
import app.photo.picker.ImagePicker;
import app.ui2.R;
import app.base.core.common.permission.PermissionRequest;
import app.base.AppContext;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One entry per grid slot; an entry whose url equals AnchorImageAdapter.EMPTY_IMAGE is an
     * empty placeholder, and later edits change this list in place and then call
     * notifyDataSetChanged rather than passing a new list.
     */
    public List<TamiSecretPicBean> pics;
    public AnchorImageAdapter albumAdapter;
    public RecyclerView recyclerView;
    /**
     * Set only after a successful updateAlbum response, for a delete or an upload, and read by
     * both back paths to choose between submitAlbums and a plain finish.
     */
    public boolean dataChanged;
    private ImagePicker photoPicker;
    private RegisterBean registerBean;
    private UserInfoBean userInfo;
    private String imagePath;

    /**
     * Number of slots in the grid; loadAlbums cuts longer server lists down to this size and pads
     * shorter ones up to it, so with 1 the grid shows a single slot.
     */
    private int maxCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_anchor_info;
    }

    /**
     * Index of the slot tapped most recently; uploadImage reads it only when the upload finishes,
     * not when the picker opens.
     */
    private int selectedPosition;
    public String uploadTag = "upLoad";

    /**
     * Requests page 1 with a page size of 10, then normalises the result to exactly maxCount
     * entries before handing it to the adapter.
     */
    private void loadAlbums(String userId) {
        TamiEditAo tamiEditAo = new TamiEditAo();
        tamiEditAo.userId = userId;
        tamiEditAo.token = UserInfoUtils2.getRegisterBean(this).token;
        tamiEditAo.page = 1;
        tamiEditAo.pageSize = 10;
        tamiEditAo.allAction = 1;
        TamiUserApi.getAlbumList(tamiEditAo, new RetrofitCallback<List<TamiSecretPicBean>>() {
            @Override
            public void onSuccess(List<TamiSecretPicBean> tamiSecretPicBeans) {
                // A null response produces maxCount placeholders whose sort values run from 0 to
                // maxCount - 1.
                if (tamiSecretPicBeans == null) {
                       pics = new ArrayList<>();
                    for (int i = 0; i < maxCount; i++) {
                            pics.add(new TamiSecretPicBean(AnchorImageAdapter.EMPTY_IMAGE,i));
                        }
                } else {
                    pics = tamiSecretPicBeans;
                    if (tamiSecretPicBeans.size() > maxCount){

                        // Removes from the end down to index maxCount, so earlier indices stay
                        // valid; for example, three pictures with maxCount 1 remove index 2, then
                        // index 1.
                        for (int i = pics.size() -1; i >= maxCount; i--) {
                            pics.remove(i);
                        }
                    }
                }
                // pad the list with empty placeholders up to maxCount
                if (pics.size() < maxCount){
                    // For an empty server list with maxCount 1, i is 1 and one placeholder with
                    // sort 0 is added; the added placeholders number their sort from 0, not from
                    // the current list size.
                    int i = maxCount - pics.size();
                    for (int j = 0; j < i; j++) {
                        pics.add(new TamiSecretPicBean(AnchorImageAdapter.EMPTY_IMAGE,j));
                    }
                }
                // In the initData flow the adapter is created before loadAlbums is called, so this
                // normally passes.
                if (albumAdapter != null){
                    albumAdapter.setNewData(pics);
                }
            }
        });
    }

    /**
     * Counts entries that are not placeholders and returns true, after showing a toast, when fewer
     * than two remain; for example, one picture plus one placeholder gives a count of 1 and a
     * result of true.
     */
    private boolean hasEnoughImages() {
        int count = 0;
        for (int i = 0; i < pics.size(); i++) {
            if (!pics.get(i).url.equals(AnchorImageAdapter.EMPTY_IMAGE)) {
                count++;
            }
        }
        if (count <2){
            ToastUtils.show(R.string.live_onetoone_profile_add_image);
            return true;
        }
        return false;
    }

    /**
     * Checks the STORAGE permission group through EasyPermissions.
     */
    private boolean hasStoragePermission(){
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);

    }

    /**
     * With permission, opens the picker with argument 3; otherwise storagePermissionTask asks for
     * it, and its grant callback opens the same picker.
     */
    private void pickPhoto(){
        if (hasStoragePermission()){
            photoPicker.startPicker(3);
        } else {
            storagePermissionTask();
        }
    }

    /**
     * Keeps only non-placeholder entries, in grid order, and posts them as
     * TamiEventPhotoEdit.albums on the default EventBus, then closes the screen.
     */
    private void submitAlbums() {
        ArrayList<TamiSecretPicBean> tamiSecretPicBeans = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            if (!pics.get(i).url.equals(AnchorImageAdapter.EMPTY_IMAGE)) {
                tamiSecretPicBeans.add(pics.get(i));
            }
        }
        List<TamiSecretPicBean> albums = new ArrayList<>();
        for (TamiSecretPicBean bean: tamiSecretPicBeans) {
            albums.add(bean);
        }
        TamiEventPhotoEdit tamiEventPhotoEdit = new TamiEventPhotoEdit();
        tamiEventPhotoEdit.albums = albums;
        org.greenrobot.eventbus.EventBus.getDefault().post(tamiEventPhotoEdit);
        finish();
    }

    /**
     * EasyPermissions invokes a method marked this way again once request code 123 is granted; the
     * same code is passed in the PermissionRequest below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask() {
        // A denial does nothing, so the slot is left unchanged and no picker opens.
        XYPermissionProxyFragment xyPermissionProxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> permission) {
                photoPicker.startPicker(3);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> permission) {

            }
        });
        // Adds the proxy fragment at once and does not throw if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, xyPermissionProxyFragment).commitNowAllowingStateLoss();

    }

    @Override
    public void initData() {
        // Starts with the list passed under the "albums" extra; a successful loadAlbums replaces
        // it. If that extra is absent, pics stays null until then.
        pics = (ArrayList) getIntent().getSerializableExtra("albums");
        registerBean = UserInfoUtils2.getRegisterBean(this);
        // Returning here leaves the screen with no picker, grid adapter or data, which is why
        // onActivityResult checks photoPicker for null.
        if (registerBean == null){
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        initPhotoPicker();
        TitleBarHolder titleBarHolder = new TitleBarHolder(this);
        titleBarHolder.setTitle(AppContext.getContext().getResources().getString(R.string.str_edit));
        titleBarHolder.hideSaveButton();
        recyclerView = findViewById(R.id.recyclerView);
        TextView textView = findViewById(R.id.tv_photo);
        textView.setText(AppContext.getContext().getResources().getString(R.string.str_albums));
        // 4 dp of spacing on every side of each cell.
        int margin = ScreenUtils.dp2px(this, 4);
        recyclerView.addItemDecoration(new SpacingItemDecoration(margin, margin, margin, margin));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts with no data; loadAlbums fills it through setNewData.
        albumAdapter = new AnchorImageAdapter(null);
        albumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting sends deleteId set to the slot's id, plus a JSON array holding one
                // ExtraParams whose limit is the slot's sort and which carries no url.
                if (view.getId() == R.id.iv_close) {
                        LoadingDialog2.getInstance(context).show();
                        TamiEditAo tamiEditAo = new TamiEditAo();
                        tamiEditAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
                        tamiEditAo.token = UserInfoUtils2.getRegisterBean(context).token;
                        List<TamiEditAo.ExtraParams> extraParams = new ArrayList<>();
                        TamiEditAo.ExtraParams params = new TamiEditAo.ExtraParams();
                        params.limit = pics.get(position).sort;
                        extraParams.add(params);
                        Gson gson = new Gson();
                        tamiEditAo.deleteId = pics.get(position).id;
                        tamiEditAo.newAddress = gson.toJson(extraParams);
                        tamiEditAo.allAction = 1;
                        TamiUserApi.updateAlbum(tamiEditAo, new RetrofitCallback<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> s) {
                                // If the activity is going away, the response is ignored and the
                                // loading dialog is left as it is.
                                if (isDestroyed()|| isFinishing()) return;
                                LoadingDialog2.getInstance(context).hide();
                                if (userInfo.isAnchor()){
                                    ToastUtils.show(R.string.str_success_post);
                                }
                                dataChanged = true;

                                if (adapter != null && pics != null) {
                                    // Removes the entry and appends a placeholder at the end, so
                                    // later pictures shift left; for example, [A, B, C] with B
                                    // deleted becomes [A, C, empty].
                                    pics.remove(position);
                                    pics.add(new TamiSecretPicBean(AnchorImageAdapter.EMPTY_IMAGE));
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(int status, String msg) {
                                super.onError(status, msg);
                                if (isDestroyed()|| isFinishing()) return;
                                LoadingDialog2.getInstance(context).hide();
                            }
                        });
                }
            }
        });
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered here so the upload result replaces this slot.
                selectedPosition = position;
                pickPhoto();
            }
        });
        recyclerView.setAdapter(albumAdapter);
        loadAlbums(userInfo.userId);

        // The title-bar back button follows the same choice as onBackPressed: submit when
        // something changed, otherwise just finish.
        titleBarHolder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChanged) {
                    submitAlbums();
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the picker's results through; photoPicker is null when initData returned early.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        pickPhoto();
    }


    @Override
    public void onBackPressed() {
        // submitAlbums already calls finish, and super.onBackPressed then runs as well.
        if (dataChanged) {
            submitAlbums();
        }
        super.onBackPressed();
    }

    /**
     * The selected path is stored in a field and uploadImage is posted to the UI thread, since the
     * upload reads imagePath and shows a dialog.
     */
    private void initPhotoPicker() {
        photoPicker = new ImagePicker(this);
        photoPicker.setImageListener(new ImagePicker.OnPathSelectedListener() {
            @Override
            public void onPathSelected(String imagePath) {
                EditAlbumActivity.this.imagePath = imagePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage();
                    }
                });
            }
        });
    }

    /**
     * Shows the loading dialog and uploads the file at imagePath. When the upload completes, on
     * the UI thread it sends updateAlbum with deleteId set to the old slot id and one ExtraParams
     * with limit set to the slot's sort and type set to the new url, so the server swaps that
     * slot's picture.
     */
    private void uploadImage() {
        LoadingDialog2.getInstance(context).show();
        TamiOSSHelper.getInstance().uploadHeadImage(imagePath, new ActionCallback() {
            @Override
            public void onComplete(String s, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TamiEditAo tamiEditAo = new TamiEditAo();
                        tamiEditAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
                        tamiEditAo.token = UserInfoUtils2.getRegisterBean(context).token;
                        List<TamiEditAo.ExtraParams> extraParams = new ArrayList<>();
                        TamiEditAo.ExtraParams params = new TamiEditAo.ExtraParams();
                        params.limit = pics.get(selectedPosition).sort;
                        params.type = url;
                        extraParams.add(params);
                        Gson gson = new Gson();
                        tamiEditAo.deleteId = pics.get(selectedPosition).id;
                        tamiEditAo.newAddress = gson.toJson(extraParams);
                        tamiEditAo.allAction = 1;
                        // Each of onError, onFinish and onSuccess hides the dialog, so on success
                        // hide may be called twice.
                        TamiUserApi.updateAlbum(tamiEditAo, new RetrofitCallback<Map<String, String>>() {
                            @Override
                            public void onError(int status, String msg) {
                                super.onError(status, msg);
                                LoadingDialog2.getInstance(context).hide();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                LoadingDialog2.getInstance(context).hide();
                            }

                            @Override
                            public void onSuccess(Map<String, String> s) {
                                LoadingDialog2.getInstance(context).hide();
                                dataChanged = true;
                                if (userInfo.isAnchor()){
                                    ToastUtils.show(R.string.str_success_post);
                                }
                                if (albumAdapter != null && pics != null) {
                                    TamiSecretPicBean tamiSecretPicBean = new TamiSecretPicBean(url);
                                    if (s != null){
                                        // the new picture ids come back comma-separated; the first one is used
                                        tamiSecretPicBean.id = s.get("addIdAll").split(",")[0];
                                    }
                                    // Replaces the entry at the same index, so the slot order is
                                    // kept.
                                    pics.remove(selectedPosition);
                                    pics.add(selectedPosition, tamiSecretPicBean);
                                    albumAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                });

            }

            @Override
            public void onError(String s, int i, String s1) {
                // The upload error is handled by moving to the main thread through a single-item
                // Observable observed on AndroidSchedulers.mainThread, where the toast is shown
                // and the dialog hidden.
                Observable.
                        just(Boolean.TRUE).
                        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                LoadingDialog2.getInstance(context).hide();
                            }
                        });
            }
        });
    }

    /**
     * Only the base class cleanup runs; the pending callbacks above are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
