package daldelor.badge.call.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.tami.ui.BaseDialog2;
import app.ui2.R;
import app.util.ImageLoader;
import app.util.JsonUtils;

/**
 * "You got a badge": the badge from the push's info (a badge as JSON) with an OK button.
 */
public class BadgeRewardDialog extends BaseDialog2 {

    public BadgeRewardDialog(@NonNull Context context, String info) {
        super(context);
        BadgeListBean badge = JsonUtils.fromJson(info, BadgeListBean.class);
        if (badge != null) {
            ImageLoader.loadUrl((ImageView) findViewById(R.id.iv_badge), badge.icon);
            ((TextView) findViewById(R.id.tv_badge_name)).setText(badge.name);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_badge_reward;
    }
}
