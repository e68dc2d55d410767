/*
 * Shows the About screen: the installed app version, an app name, and links to the user agreement
 * and privacy policy. initData binds the views and listeners once the base activity has the layout
 * from getLayoutId. The single onClick then picks the action by comparing the clicked view with
 * the stored fields. A separate test button opens TestActivity directly.
 */
package com.belrivex.tami.tami.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.service.app.IAppInfoService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.ActivityMgr;

import app.ui2.R;
import app.ui.widget3.TitleBarHolder;
import app.service.ServiceLocator;
import app.common.ClickUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout agreementLayout, privacyLayout;
    private TextView versionText;

    /**
     * Reads versionName of this package through PackageManager. The result is "" when the lookup
     * throws, because the local starts as "" and the catch falls through. It is also "" when the
     * name is null or empty, so callers never receive null.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;

            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return version;
    }

    @Override
    public void initData() {
        agreementLayout = findViewById(R.id.rl_user_agreement);
        privacyLayout = findViewById(R.id.rl_user_privacy);
        versionText = findViewById(R.id.tv_version);
        backButton =  findViewById(R.id.iv_back);
        // The label is always built, so a missing version shows as "Current Version " with nothing
        // after it.
        versionText.setText("Current Version " + getVersionName(this));
        agreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        TitleBarHolder titleBar = new TitleBarHolder(this);
        titleBar.setTitle(getResources().getString(R.string.str_about));
        titleBar.hideSaveButton();

        // Test
        View testView = findViewById(R.id.button_test);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, TestActivity.class));
            }
        });

        ((TextView)findViewById(R.id.tv_appname)).setText("Tami Pro");
    }

    /**
     * The fast-click check drops repeated taps before any action runs. Views are matched by
     * equality against the fields bound in initData, so a view registered here but not held in a
     * field is ignored.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            if (v.equals(agreementLayout)) {
                // Both web pages take their URL from IAppInfoService at click time and their title
                // from a string resource.
                ActivityMgr.startWebPage(this, ServiceLocator.getService(IAppInfoService.class).getUrlProtocol(), getString(R.string.str_user_agreement));
            } else if (v.equals(privacyLayout)) {
                ActivityMgr.startWebPage(this, ServiceLocator.getService(IAppInfoService.class).getUrlPrivacy(), getString(R.string.str_privacy_policy));
            } else if (v.equals(backButton)) {
                finish();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


}
