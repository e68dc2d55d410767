/*
 * Confirms account deletion. Confirm opens a DeleteDialog, which does the real work. Cancel and
 * the title-bar back button both just close the screen. The text shows the stored nickname and
 * user ID.
 */
package com.belrivex.tami.tami.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.tami.common.base.BaseActivity;

import app.user.UserInfoUtils2;
import app.ui2.R;
import app.ui.widget3.TitleBarHolder;
import app.base.AppContext;
import app.common.ClickUtils;

public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private DeleteDialog deleteDialog;

    @Override
    public void initData() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        TitleBarHolder titleBar = new TitleBarHolder(this);
        titleBar.setTitle(getResources().getString(R.string.str_delete_account));
        titleBar.hideSaveButton();

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a second dialog stacking on top while one is still showing. A dismissed
                // dialog is simply replaced.
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    return;
                }
                deleteDialog = new DeleteDialog(DeleteAccountActivity.this);
                deleteDialog.show();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_2)).setText("(" + UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.nickname + " ID:" +  UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id + ")？");
    }

    @Override
    public void onClick(View v) {
        // Here onClick only handles back, behind the fast-click check. Confirm and cancel use
        // their own anonymous listeners.
        if (!ClickUtils.isFastClick()) {
            if (v.equals(backButton)) {
                finish();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }

}
