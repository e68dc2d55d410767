package app.im.handler;

import app.rong.imkit.custommessage.FreeLinkMessage;

import app.prefs.PrefKeys;

import lib.data.local.prefs.util.SpUtils;
import lib.common.base.app.AppContext;

public class FreeLinkMessageHandler extends MessageHandler<FreeLinkMessage> {

    /**
     * Only sets the hadOneFreeCaht flag. The message content is not read.
     */
    private void markFreeLinkShown(FreeLinkMessage content) {
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadOneFreeCaht, true);
    }

    @Override
    public void handle(FreeLinkMessage messageContent) {
        markFreeLinkShown(messageContent);
    }
}
