/*
 * Collects a feedback report (a chosen category, required text, an optional email and up to three
 * picked images) and sends it through TamiApi.submitFeedback. Picked image paths build up in
 * picUrls, and refreshPicViews rebuilds the thumbnail row from that list after each add or delete.
 * Tapping send validates the form, disables the button, and either submits at once or first
 * uploads every path through IOssService, collecting the returned URLs in uploadedUrls. Once every
 * upload has reported back, submitFeedback builds a FeedbackAo from the form and those URLs; each
 * server outcome hides the loading dialog, shows a toast and finishes the activity.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.util.ScreenUtils;
import app.tami.ui.LoadingDialog2;
import lib.app.client.main.R;
import app.photo.picker.UniqueImagePicker;
import app.net.TamiApi;
import app.base.core.common.permission.PermissionRequest;
import app.listeners.message.MessageListener;
import app.service.ServiceLocator;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.belrivex.service.oss.IOssService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.home.data.FeedbackAo;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.tami.widget.MyRadioGroup;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout topView;

    public ImageView backView;

    public TextView sendView;

    public EditText contentEdit;

    public EditText emailEdit;

    public MyRadioGroup radioGroup;

    public RadioButton radioHelp, radioBug, radioSuggestion, radioMember, radioDiamonds,radioVip;

    public String content, email;

    public LinearLayout picContainer;

    private UniqueImagePicker imagePicker;

    /**
     * Besides the three listed, the radio listener also sets "member", "diamonds" and "vip". It
     * stays null until a button is checked, and onClick rejects a send while it is null.
     */
    public String feedbackType; // "help", "bug", "suggestion"

    /**
     * Read from the launching intent's "from" extra, 0 when absent, and sent unchanged as
     * FeedbackAo.source.
     */
    public int source;

    // 已上传的图片数量
    private int uploadCount = 0;

    // 监听到的已添加的图片url
    private List<String> picUrls = new ArrayList<>();

    // 上传到cdn成功的图片url
    private List<String> uploadedUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        super.initData();
        source = getIntent().getIntExtra("from", 0);
        topView = (RelativeLayout) findViewById(R.id.view_top);
        backView = (ImageView) findViewById(R.id.iv_back_feedback);
        sendView = (TextView) findViewById(R.id.tv_send_feedback);
        contentEdit = (EditText) findViewById(R.id.et_content_feedback);
        emailEdit = (EditText) findViewById(R.id.et_email_feedback);
        radioGroup = (MyRadioGroup) findViewById(R.id.rg_feedback);
        radioHelp = (RadioButton) findViewById(R.id.rb1_feedback);
        radioBug = (RadioButton) findViewById(R.id.rb2_feedback);
        radioSuggestion = (RadioButton) findViewById(R.id.rb3_feedback);
        radioMember = (RadioButton) findViewById(R.id.rb4_feedback);
        radioDiamonds = (RadioButton) findViewById(R.id.rb5_feedback);
        radioVip = (RadioButton) findViewById(R.id.rb6_feedback);

        // The VIP category button is visible only to VIP users, so only they can pick the "vip"
        // type.
        if(UserInfoUtils2.isVip()){
            radioVip.setVisibility(View.VISIBLE);
        }else {
            radioVip.setVisibility(View.GONE);
        }
        picContainer = (LinearLayout) findViewById(R.id.ll_pic_feedback);

        // The top spacer is sized to the status bar height so the content starts below it.
        int stausHeight = ScreenUtils.getStatusBarHeight(this);
        topView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, stausHeight));

        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        // Buttons are tested in a fixed order and the first checked one wins; if none is checked,
        // the previous feedbackType is kept.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (radioHelp.isChecked()) {
                    feedbackType = "help";
                } else if (radioBug.isChecked()) {
                    feedbackType = "bug";
                } else if (radioSuggestion.isChecked()) {
                    feedbackType = "suggestion";
                } else if (radioMember.isChecked()) {
                    feedbackType = "member";
                }else if (radioDiamonds.isChecked()) {
                    feedbackType = "diamonds";
                }else if (radioVip.isChecked()) {
                    feedbackType = "vip";
                }
            }
        });

        // Draws the initial single add tile; the picker it opens is created on the next line,
        // before any tap can reach that tile.
        refreshPicViews();
        initImagePicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(sendView)) {

            // The category is checked before the text, so with neither filled in only the
            // choose-category toast appears.
            if (feedbackType == null) {
                Toast.makeText(this, getString(R.string.str_please_choose), Toast.LENGTH_SHORT).show();
                return;
            } else if (Utils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(this, getString(R.string.str_please_input_feedback), Toast.LENGTH_SHORT).show();
                return;
            }

            // The send button stays unclickable from here on; each submit outcome finishes the
            // activity.
            sendView.setClickable(false);
            // With no images the upload step is skipped and the report goes out with no image
            // URLs.
            if (picUrls != null && picUrls.size() > 0) {
                uploadPics();
            } else {
                submitFeedback();
            }
        }
    }

    /**
     * Rebuilds the whole thumbnail row from picUrls on every call, so the tiles and the indexes
     * their delete buttons capture match the current list.
     */
    private void refreshPicViews() {

        picContainer.removeAllViews();

        // Tiles are a third of the screen width less 48dp. For example, 1080px wide at density 3
        // gives w = 1080 - 144 = 936, so each tile is 312px square.
        int w = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 48.0F);
        LayoutInflater inflater = getLayoutInflater();

        if (picUrls.size() == 0) {
            picContainer.removeAllViews();

            // The 10px-wide divider spaces the tiles apart. It is set only when the list is empty
            // but stays on the container for later rebuilds.
            GradientDrawable bg = new GradientDrawable();
            bg.setSize(10, w / 4);

            picContainer.setDividerDrawable(bg);
            picContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // 添加一张添加的图片
            View picItem = inflater.inflate(R.layout.item_publish_pic, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.height = w / 3;
            params.width = w / 3;
            picItem.setLayoutParams(params);

            picItem.findViewById(R.id.iv_bg_item_publish).setVisibility(View.VISIBLE);
            picItem.findViewById(R.id.iv_add_item_publish).setVisibility(View.VISIBLE);
            picItem.findViewById(R.id.iv_delete_item_publish).setVisibility(View.GONE);
            picItem.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);

            picItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker();
                }
            });

            picContainer.addView(picItem);
        }

        // index is a per-iteration copy so each delete listener removes its own position. For
        // example, deleting the middle of [a, b, c] leaves [a, c], and the rebuild captures
        // indexes 0 and 1 again.
        for (int i = 0; i < picUrls.size(); i++) {
            int index = i;

            View picItem = inflater.inflate(R.layout.item_publish_pic, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.height = w / 3;
            params.width = w / 3;
            picItem.setLayoutParams(params);

            CamdyImageView pic = (CamdyImageView) picItem.findViewById(R.id.iv_pic_item_publish);

            picItem.findViewById(R.id.iv_bg_item_publish).setVisibility(View.GONE);
            picItem.findViewById(R.id.iv_add_item_publish).setVisibility(View.GONE);
            picItem.findViewById(R.id.iv_delete_item_publish).setVisibility(View.VISIBLE);
            picItem.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);

            ImageLoader.loadWebpUrl(pic, picUrls.get(i));

            picItem.findViewById(R.id.iv_delete_item_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picUrls.remove(index);
                    refreshPicViews();
                }
            });

            picItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            picContainer.addView(picItem);
        }

        // The trailing add tile appears only with one or two images, so a third pick leaves no
        // tile that opens the picker.
        if (picUrls.size() != 0 && picUrls.size() < 3) {
            // 最多添加三张图片
            View picItem = inflater.inflate(R.layout.item_publish_pic, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.height = w / 3;
            params.width = w / 3;
            picItem.setLayoutParams(params);

            picItem.findViewById(R.id.iv_bg_item_publish).setVisibility(View.VISIBLE);
            picItem.findViewById(R.id.iv_add_item_publish).setVisibility(View.VISIBLE);
            picItem.findViewById(R.id.iv_delete_item_publish).setVisibility(View.GONE);
            picItem.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);

            picItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker();
                }
            });

            picContainer.addView(picItem);
        }
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
    }

    private void initImagePicker() {
        imagePicker = new UniqueImagePicker(this);
        // Each selected path is appended before the redraw; runOnUiThread puts the view rebuild on
        // the main thread whichever thread the picker calls back on.
        imagePicker.setImageListener(new UniqueImagePicker.OnPathSelectedListener() {
            @Override
            public void onPathSelected(final String path) {
                picUrls.add(path);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshPicViews();
                    }
                });
            }
        });
    }

    /**
     * Starts an upload for each path and uses uploadCount, raised by both the success and the
     * error callbacks, to detect when all uploads have reported; only then is submitFeedback
     * called.
     */
    private void uploadPics() {
        if (picUrls == null || picUrls.size() <= 0) {
            return;
        }

        // Reset so results from an earlier attempt do not count toward this one.
        uploadedUrls.clear();
        uploadCount = 0;

        LoadingDialog2.getInstance(context).show();

        for (int i = 0; i < picUrls.size(); i++) {
            ServiceLocator.getService(IOssService.class).upLoadImage(picUrls.get(i), new MessageListener() {
                @Override
                public void onMessage(String unique_key, String url) {
                    uploadedUrls.add(url);
                    uploadCount++;
                    // Example: three paths with one failure end with uploadCount 3 and two URLs,
                    // so the toast reads "1photos upload fail" (the subtraction runs before the
                    // string concatenation) and the report is sent with the two URLs.
                    if (uploadCount == picUrls.size()) {

                        if (uploadedUrls.size() < picUrls.size()) {
                            Toast.makeText(context, picUrls.size() - uploadedUrls.size() + "photos upload fail", Toast.LENGTH_SHORT).show();
                            for (int j = 0; j < uploadedUrls.size(); j++) {
                                String log = "图片" + j + "上传成功，url:" + uploadedUrls.get(j);
                            }
                        } else {
                            for (int j = 0; j < uploadedUrls.size(); j++) {
                                String log = "图片" + j + "上传成功，url:" + uploadedUrls.get(j);
                            }
                        }

                        submitFeedback();
                    }
                }

                @Override
                public void onEventWithCode(String unique_key, int errorCode, String errormsg) {
                    // Error handling is moved to the main thread, so the toasts and the counter
                    // update happen there.
                    Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            uploadCount++;
                            Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            if (uploadCount == picUrls.size()) {
                                Toast.makeText(context, picUrls.size() - uploadedUrls.size() + "photos upload fail", Toast.LENGTH_SHORT).show();
                                for (int j = 0; j < uploadedUrls.size(); j++) {
                                    String log = "图片" + j + "上传成功，url:" + uploadedUrls.get(j);
                                }
                                submitFeedback();
                            }
                        }
                    });
                }

                @Override
                public void onCodeChanged(int code) {
                }
            });
        }
    }

    /**
     * initImagePath prepares the picker before startPicker(1); without storage permission the
     * request flow runs instead.
     */
    private void openPicker() {
        if (hasStoragePermission()) {
            imagePicker.initImagePath();
            imagePicker.startPicker(1);
        } else {
            storagePermissionTask();
        }
    }

    /**
     * The 123 here matches the request code in the PermissionRequest below. When permission is
     * granted the callback opens the picker; a denial leaves the screen unchanged.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(
                        PermissionConstants.STORAGE,
                        123,
                        "FillUserInfo",
                        1002), new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        imagePicker.startPicker(1);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The proxy fragment is attached to the content root and committed immediately, even if
        // state has already been saved.
        ft.add(android.R.id.content, fragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Called directly from onClick when there are no images, or from uploadPics once all uploads
     * have reported.
     */
    public void submitFeedback() {

        content = contentEdit.getText().toString();
        email = emailEdit.getText().toString();
        FeedbackAo feedbackAo = new FeedbackAo();
        feedbackAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        feedbackAo.content = content;
        feedbackAo.source = source;
        feedbackAo.email = email;

        // URLs are joined with ";" in the order their uploads succeeded: the first is assigned
        // while img is empty and later ones are appended, so [u1, u2] gives "u1;u2".
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (Utils.isEmpty(feedbackAo.img)) {
                    feedbackAo.img = uploadedUrls.get(i);
                } else {
                    feedbackAo.img += ";" + uploadedUrls.get(i);
                }
            }
        }

        // feedbackType is not null here because onClick rejects that case before either caller
        // runs, and a switch on a null String would throw. Categories map to codes 1 to 6 and
        // anything else maps to 0.
        switch (feedbackType) {
            case "help":
                feedbackAo.type = 1;
                break;
            case "bug":
                feedbackAo.type = 2;
                break;
            case "suggestion":
                feedbackAo.type = 3;
                break;
            case "member":
                feedbackAo.type = 4;
                break;
            case "diamonds":
                feedbackAo.type = 5;
                break;
            case "vip":
                feedbackAo.type = 6;
                break;
            default:
                feedbackAo.type = 0;
                break;

        }

        // All three outcomes hide the loading dialog and close the screen, so a failed send does
        // not keep the form for a retry.
        TamiApi.submitFeedback(feedbackAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog2.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_success), Toast.LENGTH_SHORT);

                FeedbackActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LoadingDialog2.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_failed), Toast.LENGTH_SHORT);
                FeedbackActivity.this.finish();
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                LoadingDialog2.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_failed), Toast.LENGTH_SHORT);
                FeedbackActivity.this.finish();
            }
        });
    }
}
