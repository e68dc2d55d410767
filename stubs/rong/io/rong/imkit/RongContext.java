/*
 * One shared context, made only by the first init call and null before it, keeps message providers
 * keyed by their ProviderTag content class and conversation providers keyed by their
 * ConversationProviderTag type; a later provider for the same key replaces the earlier one.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the Rong IM SDK's kit context (null until RongIM.init): the providers the app
 * registered, by content class and by conversation type, and the link listeners.
 */
public class RongContext extends ContextWrapper {
    private static RongContext sContext;
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;
    private RongIM.ConversationClickListener conversationClickListener;

    static void init(Context context) {
        if (sContext == null) {
            sContext = new RongContext(context);
        }
    }

    private RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        return sContext;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        return conversationTemplates.get(type);
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(RongIM.ConversationClickListener listener) {
        conversationClickListener = listener;
    }
}
