/*
 * Sample screen that shows the activity_sample layout and wires three buttons in initData. Only
 * the chat button's listener has a body: it loads the stored registration data and passes it, with
 * this activity, to ActivityMgr.loadConfigThenEnter.
 */
package com.belrivex.tami;

import android.view.View;
import android.widget.Button;

import app.state.UserInfoStore;

import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.ActivityMgr;

public class SampleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    public void initData() {
        super.initData();
        // 获取控件
        Button btn = findViewById(R.id.btn_call_tami);
        // These ids must exist in activity_sample, or findViewById returns null and the
        // setOnClickListener calls below throw NullPointerException.
        Button btnEnterChat = findViewById(R.id.btn_chat);
        Button btnEnterCall = findViewById(R.id.btn_call);

        // 设置监听器
        btnEnterChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration data is read when the button is tapped, not during setup, so it
                // reflects whatever UserInfoStore holds at that moment.
                ActivityMgr.loadConfigThenEnter(activity, UserInfoStore.loadRegisterBean(SampleActivity.this.context));
            }
        });
        btnEnterCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
