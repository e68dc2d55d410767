/*
 * Handles a FreeLinkMessage that has no UI by setting the KEY_FREE_LINK preference flag to true.
 * The message content is never read.
 */
package io.rong.imkit.unuiprovider;

import com.dynamicload.framework.context.ContextHolder;
import app.common.SpUtils;
import app.prefs.PrefKeys;

import io.rong.imkit.custommessage.FreeLinkMessage;

public class FreeLinkMessageProvider extends UnUIProvider<FreeLinkMessage> {

    @Override
    void getData(FreeLinkMessage content) {
        isFreeLinkMessage(content);
    }

    private void isFreeLinkMessage(FreeLinkMessage content) {
        SpUtils.putBoolean(ContextHolder.getContext(), PrefKeys.KEY_FREE_LINK, true);
    }
}
