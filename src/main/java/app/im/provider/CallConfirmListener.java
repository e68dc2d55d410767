/*
 * Callback handed to CallFlowManager by LiveClickListener; when it is invoked, it starts the live
 * call with that listener's provider and message.
 */
package app.im.provider;

import app.ui.callbacks.ClickCallback;

public class CallConfirmListener implements ClickCallback {
    public final LiveClickListener clickListener;
    public CallConfirmListener(final LiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick() {
        LiveMessageProvider.startCall(clickListener.provider, clickListener.data);
    }
}
