package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

/**
 * Stand-in for the Rong IM SDK's @-mention manager. Mentions belong to group chats, which this app
 * does not use, so a send never carries one.
 */
public class RongMentionManager {
    private static final RongMentionManager sInstance = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return sInstance;
    }

    public MentionedInfo onSendButtonClick() {
        return null;
    }
}
