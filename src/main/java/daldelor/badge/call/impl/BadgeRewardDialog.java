/*
 * A dialog announcing a new badge, built from a JSON string parsed into a BadgeListBean, that
 * takes part in a dialog queue through Dialog2. canShow lets the queue skip it while its activity
 * is finishing or destroyed. The show and dismiss listeners are wrapped to forward to the queue's
 * own listener types, and the dismiss wrapper also passes the pendingDismiss flag.
 */
package daldelor.badge.call.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.Dialog2;
import app.dialog3.DismissListener;
import app.dialog3.ShowListener;
import app.tami.ui.BaseDialog2;
import app.ui2.R;
import app.util.ImageLoader;
import app.util.JsonUtils;

/**
 * "You got a badge": the badge from the push's info (a badge as JSON) with an OK button. It
 * waits in the DialogQueue; pendingDismiss tells the queue whether a close was a crowd-out to be
 * shown again later.
 */
public class BadgeRewardDialog extends BaseDialog2 implements Dialog2 {
    private final Activity activity;
    private boolean pendingDismiss;

    public BadgeRewardDialog(@NonNull Activity activity, String info) {
        super(activity);
        this.activity = activity;
        // When fromJson gives null, the icon and name keep whatever the layout holds, but the OK
        // button still works.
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

    @Override
    public boolean canShow() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Setting false on a showing dialog closes it at once; setting true only marks the next close,
     * whose dismiss listener then reports true.
     */
    @Override
    public void setPendingDismiss(boolean pendingDismiss) {
        this.pendingDismiss = pendingDismiss;
        if (!pendingDismiss && isShowing()) {
            dismiss();
        }
    }

    @Override
    public void setOnShowListener(final ShowListener showListener) {
        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showListener.onShow();
            }
        });
    }

    @Override
    public void setOnDismissListener(final DismissListener dismissListener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the flag when the dialog is dismissed, not when the listener is set, so
                // the latest setPendingDismiss value is the one reported.
                dismissListener.onDismiss(pendingDismiss);
            }
        });
    }
}
