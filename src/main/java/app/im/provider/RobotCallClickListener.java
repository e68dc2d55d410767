/*
 * Click handler for a robot call message. It reports the click and always hands the call to
 * CallFlowManager, passing a RobotCallConfirmListener that starts the call later. Unlike the live
 * message handler, it has no VIP branch.
 */
package app.im.provider;

import android.view.View;

import app.activity.ActivityTracker;
import app.activity.call.CallFlowManager;
import app.user.RuntimeState;

import io.rong.imkit.model.UIMessage;

//视频call的机器人发的消息
public class RobotCallClickListener implements View.OnClickListener {
    public final UIMessage data;
    public final RobotCallMessageProvider provider;

    public RobotCallClickListener(final RobotCallMessageProvider provider, final UIMessage data) {
        this.provider = provider;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before the call flow begins.
        RobotCallMessageProvider.trackCallClick(provider, data);
        CallFlowManager.manager.startCall(RuntimeState.lastAction, RuntimeState.lastDetail,
                ActivityTracker.getInstance().getCurrentActivity(), RuntimeState.targetRoleId, RuntimeState.lastSource,
                RuntimeState.lastTarget, new RobotCallConfirmListener(this));
    }
}
