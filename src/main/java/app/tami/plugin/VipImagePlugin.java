/*
 * Wraps the IM kit's image picker plugin so that, when certain conditions hold, a click shows an
 * upgrade dialog instead of the picker. onClick checks the user's VIP state, the conversation
 * target and a runtime overlay flag. When all three hold, showVipDialog builds the dialog, and its
 * confirm button opens the VIP screen and records where the user came from in SourceTag.
 */
package app.tami.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.base.AppContext;
import app.tami.ui.ActionDialog;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.service.ServiceLocator;
import app.source.SourceTag;

import messaging.im.custom.R;

import com.belrivex.service.tami.TamiService;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

public class VipImagePlugin extends ImagePlugin {

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // Non-VIP users are asked to upgrade before sending images, except to the system account
        if (!UserInfoUtils2.isVip() && !extension.getTargetId().equals("999999999") && RuntimeState.isMediaOverlayShown()) {
            showVipDialog(currentFragment.getContext(), extension);
            return;
        }
        super.onClick(currentFragment, extension);
    }

    private void showVipDialog(Context con, RongExtension extension) {
        ActionDialog mActionDialog = new ActionDialog(con);
        mActionDialog.setDescription(AppContext.getContext().getString(R.string.daldelor_immediately));
        mActionDialog.setStartText(AppContext.getContext().getString(R.string.daldelor_yes));
        mActionDialog.setEndText(AppContext.getContext().getString(R.string.daldelor_no));
        mActionDialog.show();
        final ActionDialog finalDialog = mActionDialog;
        // The confirm listener is attached after show(), using the same label resource set above.
        mActionDialog.setStartText(R.string.daldelor_yes, new ActionDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                // Dismisses the dialog, opens the VIP screen, then records the source fields:
                // primary is the conversation target, secondary the extension's transition name,
                // tertiary a fixed tag.
                finalDialog.dismiss();
                ServiceLocator.getService(TamiService.class).startVipActivity();
                SourceTag.sourceTertiary = "FromIMActivity_SendMessage";
                SourceTag.sourceSecondary = extension.getTransitionName();
                SourceTag.sourcePrimary = extension.getTargetId();
            }
        });
    }
}
