/*
 * Hosts the message screen: sizes a spacer to the status bar height, wires the back button to
 * finish, and embeds the conversation-list fragment from the IM service registered in
 * ServiceLocator.
 */
package com.obnotro.app.room.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseActivity;

import app.room.module.main.R;
import app.service.ServiceLocator;
import app.util.ScreenUtils;

public class MessageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        super.initData();
        //状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // A reported height of 0 is replaced by 28dp so the spacer still leaves room at the top.
        if(statusBarHeight == 0){
            statusBarHeight = ScreenUtils.dp2px(this,28);
        }
        findViewById(R.id.statusBarHeight).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Fragment fragment = ServiceLocator.getService(IRongIMService.class).getConversationListFragment();
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // at the cost that the add may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_message_content,fragment).commitAllowingStateLoss();
    }
}
