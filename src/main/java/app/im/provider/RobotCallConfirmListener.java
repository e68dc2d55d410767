/*
 * Callback given to CallFlowManager by RobotCallClickListener; when it is invoked, it starts the
 * call with the robot provider and message that listener holds.
 */
package app.im.provider;

import app.ui.callbacks.ClickCallback;

public class RobotCallConfirmListener implements ClickCallback {
    public final RobotCallClickListener clickListener;
    public RobotCallConfirmListener(final RobotCallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick() {
        RobotCallMessageProvider.startCall(clickListener.provider, clickListener.data);
    }
}
