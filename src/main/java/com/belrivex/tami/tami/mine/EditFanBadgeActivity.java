/*
 * Loads the current fans title into the text field. A TextWatcher then redraws the badge preview,
 * the counter, the error marks and the save button's enabled state from the trimmed text after
 * every edit. Save sends the trimmed text through UserApi.updateFansTitle and closes the page only
 * on success. The rule icon opens the fans rule page in a web view.
 */
package com.belrivex.tami.tami.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.belrivex.tami.common.base.BaseBindingActivity;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.data.UpAnchorInfoAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.dialog.api.UserApi;
import app.room.util.RoomNavigator;
import app.ui.binding.EditFanbadgeBinding;
import app.user.UserInfoUtils2;
import app.util.UrlConfig;

/**
 * An anchor names the badge of their fans club. The preview shows the badge at level 1; an
 * empty name or one longer than MAX_LENGTH cannot be saved.
 */
public class EditFanBadgeActivity extends BaseBindingActivity {
    /**
     * Length is String.length, which counts UTF-16 units, so a character outside the basic plane
     * such as many emoji counts as two.
     */
    private static final int MAX_LENGTH = 6;
    private EditFanbadgeBinding binding;

    @Override
    public View getBindingView() {
        binding = EditFanbadgeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.openWebView(EditFanBadgeActivity.this, UrlConfig.getFansRuleUrl(), "NO_TITLE");
            }
        });
        binding.etBadge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text of only spaces counts as empty, and spaces at either end are
                // neither counted nor saved.
                showBadge(s.toString().trim());
            }
        });
        binding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBadge(binding.etBadge.getText().toString().trim());
            }
        });

        // The loaded title goes through setText, which fires the watcher, so the preview and
        // counter also reflect it. A null or empty title leaves the field untouched.
        Room_UserEditAo ao = new Room_UserEditAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        UserApi.queryFansTitle(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                if (info != null && !TextUtils.isEmpty(info.fansTitle)) {
                    binding.etBadge.setText(info.fansTitle);
                }
            }
        });
    }

    private void showBadge(String title) {
        binding.fansBadge.setFansLevel(1, title);
        // Example: "Star" shows "4/6"; a seven-letter title shows "7/6", turns on both error marks
        // and disables save.
        binding.tvBadgeNum.setText(title.length() + "/" + MAX_LENGTH);
        boolean tooLong = title.length() > MAX_LENGTH;
        binding.ivErrorTips.setVisibility(tooLong ? View.VISIBLE : View.GONE);
        binding.tvErrorTips.setVisibility(tooLong ? View.VISIBLE : View.GONE);
        // Save is enabled only for lengths 1 through MAX_LENGTH.
        binding.tvEdit.setEnabled(!title.isEmpty() && !tooLong);
    }

    private void saveBadge(String title) {
        // Repeats showBadge's bounds, so nothing empty or longer than MAX_LENGTH is sent whatever
        // state the button is in.
        if (title.isEmpty() || title.length() > MAX_LENGTH) {
            return;
        }
        UpAnchorInfoAo ao = new UpAnchorInfoAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.fansTitle = title;
        UserApi.updateFansTitle(ao, new RetrofitCallback<DaldeLorGoddessDetail>() {
            @Override
            public void onSuccess(DaldeLorGoddessDetail detail) {
                // The returned detail is not read; success only closes the page.
                finish();
            }
        });
    }
}
