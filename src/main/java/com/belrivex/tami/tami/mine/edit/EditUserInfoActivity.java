/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, age, language, country,
 * album and secret photo counts, and the AI-derived want and tag labels. Shown values come from
 * the cached RegisterBean read through UserInfoUtils2. They are reloaded in initData, in onResume
 * and whenever an EventCarrier arrives on EventBus. Picking a new avatar or birthday sets
 * hasChanged and calls uploadAndSave at once. That uploads a local avatar file if needed, sends
 * the profile with updateUser, writes the result back to the cache and posts an EventCarrier,
 * which leads to another reload. Other fields are edited in separate activities and show up here
 * through the onResume refresh.
 */
package com.belrivex.tami.tami.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.AppContext;
import app.photo.crop.TakePhotoHelper;
import app.service.ServiceLocator;
import app.config.ConfigManager;
import app.tami.ui.ActionDialog;
import app.tami.ui.LoadingDialog2;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.PermissionConstants;
import app.ui2.R;
import app.util.DateUtils;
import app.push.model.EventCarrier;
import app.base.core.common.permission.PermissionRequest;
import app.ui.widget2.DatePickerDialog;
import app.service.api.TamiUserApi;
import app.network.api.ApiRequests;
import ui.popup.ActionCallback;
import app.photo.picker.ImagePicker;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.util.AllCountryFlag;
import com.belrivex.tami.tami.helper.TamiOSSHelper;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.UserSignData;
import com.belrivex.tami.tami.home.data.YouTabBean;
import com.belrivex.tami.tami.home.data.YouWantBean;
import com.belrivex.tami.tami.mine.data.TamiEventPhotoEdit;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.data.UpAnchorInfoAo;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import app.common.ClickUtils;
import app.common.ViewClickHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides handling clicks, the activity is the TakePhoto result listener for cropped avatar
 * photos. It is also the InvokeListener that the TakePhoto proxy asks before running a call that
 * needs permission.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener {

    private View rootView;
    private ImageView backView;
    private TextView saveView;
    /**
     * When set, this picker handles avatar picking and activity results in place of the TakePhoto
     * helper. It is never assigned here, so the TakePhoto path runs.
     */
    private ImagePicker photoPicker;
    private ImageView avatarView;// 头像
    private RelativeLayout tipsTopLayout;

    private TextView ageView;
    private TextView nicknameView;
    private TextView bioView;
    private ArrayList<TamiSecretPicBean> secrets;
    private ArrayList<TamiSecretPicBean> albums;
    private TextView secretCountView;
    private TextView albumCountView;
    private RelativeLayout secretLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout profileLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout bioLayout;
    private TextView languageView;
    private RelativeLayout countryLayout;
    private TextView countryView;
    private RelativeLayout languageLayout;
    /**
     * Set by a birthday pick, a new avatar photo or incoming anchor info. The save button does
     * nothing while it is false.
     */
    private boolean hasChanged = false;

    private String nickname;
    /**
     * Holds either a remote URL or a local file path from the cropper. uploadAndSave tells the two
     * apart by the "http" prefix and uploads only the local case.
     */
    private String headImgUrl;
    /**
     * Copied from userInfo.extendInfo. It is sent unchanged with every profile update and as the
     * anchor description.
     */
    private String extendInfo;
    private String birthday = ""; //出生日期
    private TextView wantView;
    private TextView tabView;
    private RelativeLayout wantLayout;
    private RelativeLayout tabLayout;

    private UserInfoBean userInfo;
    private RegisterBean registerBean;

    private ActionDialog dialog;
    /**
     * Filled by refreshWantAndTab and passed to EditWantActivity, which receives an empty string
     * while it is null.
     */
    private String wantDesc;
    private String tabDesc;
    /**
     * Set only by the UpAnchorInfoAo event. submitAnchorDescription sends it only when it is
     * non-null.
     */
    private UpAnchorInfoAo anchorInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info_new;
    }

    /**
     * @desp 初始化
     */
    @Override
    public void initData() {
        // Registration must come before any event can arrive; onDestroy undoes it. The photo edit,
        // anchor info and user update subscribers below all depend on it.
        EventBus.getDefault().register(this);

        // The caller supplies both lists as serializable extras; either may be absent and stay
        // null.
        secrets = (ArrayList<TamiSecretPicBean>) getIntent().getSerializableExtra("secrets");
        albums = (ArrayList<TamiSecretPicBean>) getIntent().getSerializableExtra("albums");
        rootView = findViewById(R.id.rl_root);
        backView = (ImageView) findViewById(R.id.iv_back);
        saveView = (TextView) findViewById(R.id.tv_save);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        ageView = (TextView) findViewById(R.id.tv_age);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        bioView = (TextView) findViewById(R.id.tv_bio);
        secretCountView = (TextView) findViewById(R.id.tv_secret);
        languageView = (TextView) findViewById(R.id.tv_language);
        albumCountView = (TextView) findViewById(R.id.tv_album);
        profileLayout = (RelativeLayout) findViewById(R.id.rel_profile);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rel_nickname);
        albumLayout = (RelativeLayout) findViewById(R.id.rel_album);
        secretLayout = (RelativeLayout) findViewById(R.id.rel_secret);
        tipsTopLayout = findViewById(R.id.rl_tips_top);
        languageLayout = findViewById(R.id.rel_language);
        countryLayout = findViewById(R.id.rel_country);
        countryView = findViewById(R.id.tv_country);
        bioLayout = findViewById(R.id.rel_bio);
        wantLayout = findViewById(R.id.rel_want);
        wantView = findViewById(R.id.tv_want);
        tabLayout = findViewById(R.id.rel_tab);
        tabView = findViewById(R.id.tv_tab);
        // The bio row is hidden, so its click branch cannot be reached from the layout, although
        // it still gets a listener.
        bioLayout.setVisibility(View.GONE);

        ageLayout = (RelativeLayout) findViewById(R.id.rel_age);
        TextView centerTitle = findViewById(R.id.tv_center);
        centerTitle.setText(AppContext.getContext().getResources().getString(R.string.str_edit));

        rootView.setOnClickListener(this);
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        // The save button starts hidden. Edits only change its alpha and colour; they never make
        // it visible again.
        saveView.setVisibility(View.GONE);
        profileLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        bioLayout.setOnClickListener(this);
        secretLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        wantLayout.setOnClickListener(this);
        tabLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        // The ternary yields either "" or the boxed size, so a missing list shows an empty label
        // and a list of 3 shows "3".
        secretCountView.setText(String.valueOf(secrets == null ? "" : secrets.size()));
        albumCountView.setText(String.valueOf(albums == null ? "" : albums.size()));
        // Fills the fields and the form that every later save reads, so it must run before any
        // click can reach uploadAndSave.
        refreshUserInfo();
        initPlaceholder();
        loadUserTags();
    }


    /**
     * @desp onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the picker if one exists, otherwise to the TakePhoto helper, which hands
        // the cropped image to takeSuccess. Any exception from either handler is swallowed, so
        // super.onActivityResult still runs.
        try {
            if (photoPicker != null) {
                photoPicker.handleActivityResult(requestCode, resultCode, data);
            } else {
                getTakePhotoHelper().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, replacing a RESULT_OK set earlier by a successful
        // save in this session.
        cancelAndFinish();

    }

    @Override
    public void onClick(View v) {
        // Clicks in quick succession are dropped before any branch runs, so one double tap opens
        // at most one screen or dialog.
        if (ClickUtils.isFastClick())
            return;

        if (v.equals(backView)) {
            cancelAndFinish();
        }
        else if (v.equals(saveView)) {
            if (!hasChanged)
                return;
            // A save needs an avatar, a birthday and a nickname. If any of them is empty, the
            // activity closes as cancelled and sends nothing.
            if (TextUtils.isEmpty(headImgUrl)
                    || TextUtils.isEmpty(birthday)
                    || TextUtils.isEmpty(nickname)
                    || !hasChanged) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            uploadAndSave();
        }
        else if (v.equals(ageLayout)) {
            DatePickerDialog dialog = new DatePickerDialog(this);
            // The picker gets the display-form birthday kept in the field. The date it returns is
            // stored in that same form.
            dialog.setDate(birthday);
            dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    hasChanged = true;
                    saveView.setAlpha(1);
                    saveView.setTextColor(Color.parseColor("#6D28FF"));
                    birthday = date;
                    // calculateAge parses yyyy-MM-dd, so the display date is turned back into
                    // server form first.
                    int age = calculateAge(DateUtils.toServerDate(birthday));
                    ageView.setText(String.valueOf(age));
                    // A picked date is saved right away, without waiting for the save button.
                    uploadAndSave();
                }
            });
        }
        else if (v.equals(profileLayout)) {
            onAvatarClick();
        }
        else if (v.equals(rootView)) {
            ViewClickHelper.hideSoftInput(rootView);
        }
        else if (v.equals(bioLayout)) {
            Intent intent = new Intent(context, EditBioActivity.class);
            startActivity(intent);
        }
        else if (v.equals(nicknameLayout)) {
            Intent intent = new Intent(context, EditNameActivity.class);
            startActivity(intent);
        }
        else if (v.equals(languageLayout)) {
            startActivity(new Intent(context, EditLanguageActivity.class));
        }
        else if (v.equals(albumLayout)) {
            Intent intent = new Intent(context, EditAlbumActivity.class);
            intent.putExtra("albums", albums);
            startActivity(intent);
        }
        else if (v.equals(secretLayout)) {
            Intent intent = new Intent(context, EditSecretActivity.class);
            intent.putExtra("secrets", secrets);
            startActivity(intent);
        }
        else if (v.equals(wantLayout)) {
            Intent intent = new Intent(context, EditWantActivity.class);
            intent.putExtra("daldeLor_user_want", wantDesc != null ? wantDesc : "");
            startActivity(intent);
        }
        else if (v.equals(tabLayout)) {
            Intent intent = new Intent(context, EditTabActivity.class);
            intent.putExtra("daldeLor_user_tab", tabDesc != null ? tabDesc : "");
            startActivity(intent);
        }
        else if (v.equals(countryLayout)) {
            // The country screen opens only while no country code is set. Once one is stored, the
            // row ignores clicks.
            if (userInfo != null && TextUtils.isEmpty(userInfo.countryCode))
                startActivity(new Intent(context, EditCountryActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is created and given the saved state before super.onCreate, so it is ready
        // before the base activity sets up the screen.
        getTakePhotoHelper().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Hides a loading dialog left over from an unfinished save, so it does not stay on screen
        // after the user leaves.
        LoadingDialog2.getInstance(context).hide();
        super.onPause();
    }

    /**
     * Returns 1 if either value is empty. Otherwise it returns how many of the two match a
     * built-in default: 0 if neither does, 1 if one does, 2 if both do. For example, nickname
     * "Jack" with a custom avatar gives 1. refreshUserInfo only checks whether the result is zero.
     */
    public int checkDefaultProfile(String nickname, String headImg) {
        int result = 0;
        String[] nicknames = new String[]{"Nicholas", "Charles", "Claire", "Matthew", "Jack", "Richard", "Frankie", "Roger", "Thomas", "David"};
        String[] headImgs = new String[]{
                "http://cdn.example/default/head/1.jpg",
                "http://cdn.example/default/head/2.jpg",
                "http://cdn.example/default/head/3.jpg",
                "http://cdn.example/default/head/4.jpg",
                "http://cdn.example/default/head/5.jpg",
                "http://cdn.example/default/head/6.jpg"
        };
        boolean nicknameOk = false;
        boolean headImgOk = false;
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(headImg)) {
            return 1;
        }
        for (int i = 0; i < nicknames.length; i++) {
            if (nicknames[i].equals(nickname)) {
                nicknameOk = true;
                break;
            }
        }
        for (int i = 0; i < headImgs.length; i++) {
            if (headImgs[i].equals(headImg)) {
                headImgOk = true;
                break;
            }
        }
        if (nicknameOk) {
            result += 1;
        }
        if (headImgOk) {
            result += 1;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return from a child editor, so name, language and country changes saved
        // there show without an explicit result.
        refreshUserInfo();
        refreshWantAndTab();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhotoHelper().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The result may arrive after the views are gone, so nothing is done without the avatar
        // view.
        if (avatarView == null)
            return;
        // Posting to the view runs the update on the UI thread, which Glide's into() and the view
        // changes need.
        avatarView.post(new Runnable() {
            @Override
            public void run() {
                // The compressed file is the one uploaded. An empty path means there is nothing to
                // show or send.
                String filePath = result.getImage().getCompressPath();
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                hasChanged = true;
                saveView.setAlpha(1);
                Glide.with(avatarView)
                        .load(Uri.fromFile(new File(filePath)))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(avatarView);
                // A local path, not starting with "http", makes uploadAndSave upload the file
                // before saving the profile.
                headImgUrl = filePath;
                uploadAndSave();
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * The helper is created lazily and then reused. The TakePhotoInvocationHandler proxy sends the
     * helper's permission-bound calls through invoke() on this activity first.
     */
    public TakePhoto getTakePhotoHelper() {
        if (takePhotoHelper == null) {
            takePhotoHelper = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhotoHelper;
    }

    private InvokeParam invokeParameter;

    public TakePhoto takePhotoHelper;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPhotoEdit(TamiEventPhotoEdit photoEdit) {
        // Only the two count labels change here. The secrets and albums fields keep the lists from
        // the launching intent, and those lists are what the album and secret screens receive.
        List<TamiSecretPicBean> lists = photoEdit.secrets;
        if (lists != null)
            secretCountView.setText(String.valueOf(lists.size()));
        List<TamiSecretPicBean> albums = photoEdit.albums;
        if (albums != null)
            albumCountView.setText(String.valueOf(albums.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(UpAnchorInfoAo upAnchorInfoAo) {
        // Anchor info from another screen counts as an edit, though nothing is sent until the next
        // save. It is then submitted with the current extendInfo as its description.
        saveView.setAlpha(1);
        saveView.setTextColor(Color.parseColor("#6D28FF"));
        hasChanged = true;
        anchorInfo = upAnchorInfoAo;
        // The first listed image becomes the avatar only when it differs from the current one, so
        // the same URL is not reloaded.
        if (anchorInfo.mLists.size() > 0 && !anchorInfo.mLists.get(0).equals(headImgUrl)) {
            headImgUrl = anchorInfo.mLists.get(0);
            ImageLoader.loadUrlResized(avatarView, headImgUrl);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a system permission prompt is pending. The parameter is kept so the call can
        // be matched to that request.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) context), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParameter = invokeParam;
        }
        return type;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(EventCarrier msg) {
        // Fires for the EventCarrier that saveProfileWithUrl posts after a save, and for any other
        // poster of that type. Either way the screen reloads from the cache.
        refreshUserInfo();
    }

    /**
     * Needs userInfo to be loaded, because sex and userId come from it. The birthday field is sent
     * in server form, produced by DateUtils.toServerDate.
     */
    private void saveProfileWithUrl(final String key) {
        final String serverBirth = DateUtils.toServerDate(birthday);
        UserEditAo userEditAo = new UserEditAo();
        userEditAo.headImg = key;
        userEditAo.nickname = nickname;
        userEditAo.sex = userInfo.sex;
        userEditAo.birthday = serverBirth;
        userEditAo.userId = userInfo.userId;
        userEditAo.extendInfo = extendInfo;
        TamiUserApi.updateUser(userEditAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                // Only a toast is shown on error. The loading dialog is hidden in onFinish, which
                // covers both success and error.
                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Object o) {
                // The cached bean is read again and not taken from the field, so other values
                // saved in between are kept; only the edited values are written over.
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                UserInfoBean info = registerBean.userInfo;
                info.headImg = key;
                info.nickname = nickname;
                registerBean.userInfo.sex = userInfo.sex;
                registerBean.userInfo.birthday = serverBirth;
                registerBean.userInfo.extendInfo = extendInfo;
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                // This post reaches userUpdateEvent on this activity and on any other subscriber,
                // which then reload from the bean just saved.
                EventBus.getDefault().post(EventCarrier.of(0));
                setResult(Activity.RESULT_OK);
                // The chat service gets the new name and avatar under the user's numeric id, so
                // conversations show the update.
                IRongIMService rongIMService = ServiceLocator.getService(IRongIMService.class);
                rongIMService.refreshUserInfo(String.valueOf(registerBean.userInfo.id), registerBean.userInfo.nickname, registerBean.userInfo.headImg);
                if (registerBean.userInfo.isAnchor()) {
                    ToastUtils.show(R.string.str_success_post);
                }
            }
        });
    }

    private void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * @desp 计算年龄
     */
    public static int calculateAge(String birthday) {
        // Stays 0 when parsing fails or the birth date is after today, so the age label then shows
        // 0.
        int age = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date bornDate = format.parse(birthday);
            // The variable named born holds today's date, and the one named now holds the parsed
            // birth date.
            Calendar born = Calendar.getInstance();
            born.setTime(new Date());
            Calendar now = Calendar.getInstance();
            now.setTime(bornDate);
            if (now.after(born)) {
                return age;
            }
            // Whole-year difference, less one while this year's birthday is still ahead. Years 30
            // apart with today May 10 and the birthday May 20 gives 29; with the days reversed it
            // gives 30.
            age = born.get(Calendar.YEAR) - now.get(Calendar.YEAR);
            // Encoding a date as month * 100 + day lets one integer comparison order dates within
            // a year. Calendar.MONTH is zero-based, so March 5 becomes 2 * 100 + 5 = 205.
            if (born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)
                    < now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)) {
                age -= 1;
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
        }
        return age;
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(EditUserInfoActivity.this, PermissionConstants.STORAGE);
    }

    /**
     * The callback ignores the result, so the description update succeeds or fails silently. The
     * profile save goes ahead either way.
     */
    private void submitAnchorDescription() {
        if (anchorInfo != null) {
            anchorInfo.description = extendInfo;
            TamiUserApi.updateAngleInfo(anchorInfo, new RetrofitCallback<TamiGoddessDetail>() {
                @Override
                public void onSuccess(TamiGoddessDetail goddessDetail) {
                }
            });
        }
    }


    /**
     * The user's AI tags are fetched, stored in UserInfoUtils2 as JSON, and then shown through
     * refreshWantAndTab. The screen therefore shows the stored values first and the fetched ones
     * once they arrive.
     */
    private void loadUserTags() {
        UserSignAo ao = new UserSignAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ApiRequests.requestUserAiTag(ao, new RetrofitCallback<UserSignData>() {
            @Override
            public void onSuccess(UserSignData data) {
                if (data == null) return;
                YouWantBean youWantBean = null;
                if (data.getPurpose() != null && data.getPurpose().size() > 0) {
                    // Only the first purpose entry is kept. With no entries, the JSON of null is
                    // stored, and refreshWantAndTab then clears the want label.
                    youWantBean = data.getPurpose().get(0);
                }
                UserInfoUtils2.setSignAiWant(JsonUtils.toJson(youWantBean));
                List<YouTabBean> youTabBeanList = new ArrayList<>();
                // Personality tags come first, then interest tags, and that order is kept in the
                // joined label.
                if (data.getPersonality() != null) youTabBeanList.addAll(data.getPersonality());
                if (data.getInterest() != null) youTabBeanList.addAll(data.getInterest());
                UserInfoUtils2.setSignAiTab(JsonUtils.toJson(youTabBeanList));
                refreshWantAndTab();
            }
        });
    }

    private void refreshUserInfo() {
        registerBean = UserInfoUtils2.getRegisterBean(this);
        if (registerBean == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // The tip banner needs all three: level 2 or above, the config value
        // "is_show_userinfo_update_tip" equal to 1, and a nickname or avatar that is empty or
        // matches a default.
        if (userInfo.level >= 2) {
            if (!TextUtils.isEmpty(ConfigManager.getConfigValue("is_show_userinfo_update_tip")) && Integer.parseInt(ConfigManager.getConfigValue("is_show_userinfo_update_tip")) == 1) {
                int result = checkDefaultProfile(userInfo.nickname, userInfo.headImg);
                if (result != 0) {
                    tipsTopLayout.setVisibility(View.VISIBLE);
                }
                else {
                    tipsTopLayout.setVisibility(View.GONE);
                }
            }
            else {
                tipsTopLayout.setVisibility(View.GONE);
            }
        }
        else {
            tipsTopLayout.setVisibility(View.GONE);
        }
        // These fields are overwritten on every refresh, so an unsaved avatar path or birthday is
        // replaced by the cached values when the screen resumes.
        headImgUrl = userInfo.headImg;
        nickname = userInfo.nickname;
        extendInfo = userInfo.extendInfo;
        // The field keeps the display form, which the date picker uses. The server form is
        // restored on save and for calculateAge.
        birthday = DateUtils.toDisplayDate(userInfo.birthday);
        if (nicknameView != null) {
            nicknameView.setText(userInfo.nickname);
            bioView.setText(userInfo.extendInfo);
            // The age comes from the server-form birthday taken directly from userInfo, not from
            // the converted field.
            ageView.setText(String.valueOf(calculateAge(userInfo.birthday)));
        }
        ImageLoader.loadUrlResized(avatarView, userInfo.headImg);
        languageView.setText(UserInfoUtils2.getMultiLang());
        // Country shows the flag built from the code, which may be empty until EditCountryActivity
        // sets one.
        countryView.setText(AllCountryFlag.Companion.getCountryFlag(userInfo.countryCode));
    }

    private void refreshWantAndTab() {
        String wantJson = UserInfoUtils2.getSignAiWant();
        YouWantBean want = JsonUtils.fromJson(wantJson, YouWantBean.class);
        if (want != null) {
            wantDesc = want.getDesc();
            wantView.setText(want.getDesc());
        }
        else {
            wantView.setText("");
        }
        String tabsJson = UserInfoUtils2.getSignAiTab();
        // Labels are joined with "、" and a null entry adds no text, but its separator is still
        // added. For A, null and C the result is "A、、C".
        List<YouTabBean> tabs = JsonUtils.parseList(tabsJson, YouTabBean.class);
        if (tabs != null && tabs.size() > 0) {
            StringBuilder desc = new StringBuilder();
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) != null)
                    desc.append(tabs.get(i).getDesc());
                if (i != tabs.size() - 1)
                    desc.append("、");
            }
            tabDesc = desc.toString();
            tabView.setText(desc.toString());
        }
        else {
            tabView.setText("");
        }
    }

    private void uploadAndSave() {
        // The anchor description goes out before the avatar upload and profile save, and
        // independently of them.
        submitAnchorDescription();
        LoadingDialog2.getInstance(context).show();
        // An empty or non-http value is passed to the uploader. The returned URL then replaces the
        // local path in the field, so a retry does not upload again.
        if (TextUtils.isEmpty(headImgUrl) || !headImgUrl.startsWith("http")) {
            String key = "headimg_" + userInfo.userId + System.currentTimeMillis() + ".jpg";
            TamiOSSHelper.getInstance().uploadHeadImage(headImgUrl, new ActionCallback() {
                @Override
                public void onComplete(String unique_key, String url) {
                    headImgUrl = url;
                    saveProfileWithUrl(url);
                }

                @Override
                public void onError(String unique_key, int code, String msg) {
                    // Observable.just with observeOn(mainThread) moves the toast and the dialog
                    // hide onto the main thread, whatever thread the uploader calls back on.
                    Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                    LoadingDialog2.getInstance(context).hide();
                                }
                            });
                }
            });
        }
        else {
            // A remote URL is already stored on the server, so the profile is saved with it
            // directly.
            saveProfileWithUrl(headImgUrl);

        }
    }

    private void showSaveDialog() {
        dialog = new ActionDialog(this);
        dialog.setStartText(getResources().getString(R.string.str_save));
        dialog.setDescription(getResources().getString(R.string.str_tips_des));
        dialog.setStartText(R.string.str_save, new ActionDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                uploadAndSave();
            }
        });
        dialog.setEndText(R.string.str_no_new, new ActionDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                cancelAndFinish();
            }
        });
        dialog.show();
    }

    private void onAvatarClick() {
        // The picker opens at once if storage permission is already granted. Otherwise the proxy
        // fragment asks for it and opens the picker on grant.
        if (hasStoragePermission()) {
            if (photoPicker != null) {
                photoPicker.startPicker(1);
            }
            else {
                TakePhotoHelper.getInstance().takeCroppedPhoto(getTakePhotoHelper());
            }
        }
        else {
            storagePermissionTask();
        }
    }

    /**
     * The annotation ties request code 123 to this method for EasyPermissions. The proxy fragment
     * is built with the same code, 123.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        PermissionRequest request = new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002);
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(request, new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                if (photoPicker != null) {
                    photoPicker.startPicker(1);
                }
                else {
                    TakePhotoHelper.getInstance().takeCroppedPhoto(getTakePhotoHelper());
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            }
        });
        // Adding the fragment with commitNowAllowingStateLoss attaches it synchronously, so the
        // request starts immediately and does not throw if state was already saved. A denial does
        // nothing, and the avatar stays as it was.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitNowAllowingStateLoss();
    }

    private void initPlaceholder() {

    }

}
