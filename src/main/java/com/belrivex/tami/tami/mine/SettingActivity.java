/*
 * Shows the settings screen: a title bar, a back button routed through the shared click handler,
 * and two rows that open the about and delete-account screens.
 */
package com.belrivex.tami.tami.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belrivex.tami.common.base.BaseActivity;

import app.ui.widget3.TitleBarHolder;
import app.ui2.R;

import app.common.ClickUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    @Override
    public void initData() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        TitleBarHolder titleBarHolder = new TitleBarHolder(this);
        titleBarHolder.setTitle(getResources().getString(R.string.str_setting));
        titleBarHolder.hideSaveButton();
        // These rows use their own listeners, so the fast-click guard in onClick does not apply to
        // them.
        findViewById(R.id.rl_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.rl_deleteaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, DeleteAccountActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only the back button is matched here; any other view reaching this handler is ignored.
        if (v.equals(backButton)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
