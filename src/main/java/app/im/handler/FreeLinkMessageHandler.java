/*
 * Sets the hadOneFreeCaht preference to true each time a FreeLinkMessage arrives; the message
 * content itself is not read.
 */
package app.im.handler;

import app.rong.imkit.custommessage.FreeLinkMessage;

import app.prefs.PrefKeys;

import app.common.SpUtils;
import app.base.AppContext;

public class FreeLinkMessageHandler extends MessageHandler<FreeLinkMessage> {

    private void markFreeLinkShown(FreeLinkMessage content) {
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadOneFreeCaht, true);
    }

    @Override
    public void handle(FreeLinkMessage messageContent) {
        markFreeLinkShown(messageContent);
    }
}
