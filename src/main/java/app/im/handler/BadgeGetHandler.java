/*
 * Passes a badge message's extra text to the badge service's showBadgeReward through a task posted
 * via ThreadUtils; messages that are null or carry empty extra are ignored.
 */
package app.im.handler;

import android.text.TextUtils;

import app.rong.imkit.custommessage.BadgeGetMessage;

import com.obnotro.service.badge.IBadgeService;

import app.service.ServiceLocator;
import app.util.ThreadUtils;

public class BadgeGetHandler extends MessageHandler<BadgeGetMessage> {
    @Override
    public void handle(final BadgeGetMessage badgeMessage) {
        if (badgeMessage == null || TextUtils.isEmpty(badgeMessage.getExtra())) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(IBadgeService.class).showBadgeReward(badgeMessage.getExtra());
            }
        });
    }
}
