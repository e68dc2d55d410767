/*
 * Shows the same account card layout as a full-screen page. Close finishes the activity and the
 * save row is hidden. initData requests the account info and fills the three fields unless the
 * page is already finishing. Each copy button puts the current text of its own view on the
 * clipboard.
 */
package com.belrivex.tami.tami.mine.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivex.tami.common.base.BaseBindingActivity;
import com.belrivex.tami.tami.mine.data.MineAccountInfoBean;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.api.TamiUserApi;
import app.ui.binding.DialogAccountInfoBinding;
import app.user.UserInfoUtils2;

/**
 * "My account" from the Mine tab: the account id, password and login link of this user, each
 * with a copy button (the same card AccountInfoDialog pops up on home).
 */
public class Daldelor_MineAccountInfoActivity extends BaseBindingActivity {
    private DialogAccountInfoBinding binding;

    @Override
    public View getBindingView() {
        binding = DialogAccountInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With the save row hidden, this page never writes the saved-picture flag that
        // AccountInfoDialog sets.
        binding.saveLayout.setVisibility(View.GONE);
        binding.copyIdImage.setOnClickListener(copyOf(binding.accountView));
        binding.copyPwdImage.setOnClickListener(copyOf(binding.pwdView));
        binding.copyLinkImage.setOnClickListener(copyOf(binding.linkView));

        JoinRoomAo ao = new JoinRoomAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.uid = UserInfoUtils2.getUserId();
        TamiUserApi.getUserAccountInfo(ao, new RetrofitCallback<MineAccountInfoBean>() {
            @Override
            public void onSuccess(MineAccountInfoBean info) {
                // The response can arrive after the user has left; isFinishing stops the views of
                // a closing page from being filled.
                if (info == null || isFinishing()) {
                    return;
                }
                binding.accountView.setText(info.account);
                binding.pwdView.setText(info.password);
                binding.linkView.setText(info.link);
            }
        });
    }

    /**
     * The text is read at click time, so an empty field copies an empty string. All three clips
     * carry the label "account".
     */
    private View.OnClickListener copyOf(final TextView source) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("account", source.getText()));
                ToastUtils.show("Copied");
            }
        };
    }
}
