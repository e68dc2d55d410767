/*
 * Click handler for a live call message's text. It first reports the click, then starts the call
 * directly for non-VIP users. For VIP users it hands the call flow to CallFlowManager, with a
 * CallConfirmListener that starts the call later.
 */
package app.im.provider;

import android.view.View;

import app.activity.ActivityTracker;
import app.activity.call.CallFlowManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;

import io.rong.imkit.model.UIMessage;

public class LiveClickListener implements View.OnClickListener {
    public final UIMessage data;
    public final LiveMessageProvider provider;

    public LiveClickListener(final LiveMessageProvider provider, final UIMessage data) {
        this.provider = provider;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // This runs before the VIP check, so every click is reported.
        LiveMessageProvider.trackCallClick(provider, data);
        if (!UserInfoUtils2.isVip()) {
            LiveMessageProvider.startCall(provider, data);
            return;
        }

        CallFlowManager.manager.startCall(RuntimeState.lastAction, RuntimeState.lastDetail,
                ActivityTracker.getInstance().getCurrentActivity(), RuntimeState.targetRoleId, RuntimeState.lastSource,
                RuntimeState.lastTarget, new CallConfirmListener(this));

    }
}
