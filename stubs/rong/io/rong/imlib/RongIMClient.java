package io.rong.imlib;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.HistoryDividerMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for the Rong IM SDK's client (the SDK is not served). It plays the IM server for this
 * process: every user who connects with a token keeps his conversations, messages, blacklist, receive
 * listener and unread observers in memory; a sent message is stored for the sender and, unless the
 * target blacklisted the sender, rebuilt from its encoded bytes for the target, counted as unread and,
 * where the target's client listens, posted on getEventBus() for its open screens and handed to its
 * receive listener, as the SDK does with a message it receives. Changes to the connected user's
 * messages are posted on getEventBus() too. The token names the user: the part before an '@', or all
 * of it.
 */
public class RongIMClient {
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "not connected"), REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        RC_MSG_NOT_FOUND(-1, "message not found"), PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public enum PushLanguage {
        EN_US, ZH_CN, AR_SA
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * What the server keeps for one user.
     */
    private static class UserStore {
        LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
        Map<String, List<Message>> messages = new HashMap<>();
        Set<String> blacklist = new HashSet<>();
        OnReceiveMessageListener listener;
        Map<IUnReadMessageObserver, List<Conversation.ConversationType>> observers = new LinkedHashMap<>();
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sTypes = new HashMap<>();
    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RecallNotificationMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(HandshakeMessage.class);
        registerMessageType(CSPullLeaveMessage.class);
        registerMessageType(RealTimeLocationStartMessage.class);
        registerMessageType(HistoryDividerMessage.class);
    }

    private final Map<String, UserStore> users = new HashMap<>();
    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    private String currentUserId;
    private int nextId = 1;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        sTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /**
     * Rebuilds a content from its type name and encoded bytes, as a receiving client does; a type
     * nobody registered arrives as an UnknownMessage.
     */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = sTypes.get(objectName);
        try {
            return type == null ? new UnknownMessage(data) : type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode message type " + objectName, e);
        }
    }

    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        sInstance.currentUserId = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
        sInstance.store(sInstance.currentUserId);
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        callback.onSuccess(sInstance.currentUserId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (sInstance.currentUserId != null) {
            sInstance.store(sInstance.currentUserId).listener = listener;
        }
    }

    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public long getDeltaTime() {
        return 0;
    }

    private UserStore store(String userId) {
        UserStore store = users.get(userId);
        if (store == null) {
            store = new UserStore();
            users.put(userId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /**
     * Stores the message in the owner's conversation with the target and posts it for the open
     * screens when the owner is the connected user.
     */
    private void save(String owner, Message message, boolean countUnread) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || (tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        UserStore store = store(owner);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = store.conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            store.messages.put(key, new ArrayList<Message>());
        }
        store.conversations.put(key, conversation);
        if (message.getMessageId() <= 0 || !store.messages.get(key).contains(message)) {
            message.setMessageId(nextId++);
            store.messages.get(key).add(message);
        }
        conversation.setLatestMessage(message);
        if (countUnread && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            notifyUnread(store);
        }
        if (owner.equals(currentUserId)) {
            eventBus.post(message);
        }
    }

    private void notifyUnread(UserStore store) {
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> entry : store.observers.entrySet()) {
            int count = 0;
            for (Conversation conversation : store.conversations.values()) {
                if (entry.getValue().contains(conversation.getConversationType())) {
                    count += conversation.getUnreadMessageCount();
                }
            }
            entry.getKey().onCountChanged(count);
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (currentUserId == null) {
            return;
        }
        UserStore store = store(currentUserId);
        store.observers.put(observer, Arrays.asList(types));
        notifyUnread(store);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        for (UserStore store : users.values()) {
            store.observers.remove(observer);
        }
    }

    /**
     * Stores the message for the sender and delivers a copy to the target (private chats).
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        String sender = currentUserId;
        message.setSenderUserId(sender);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        save(sender, message, false);
        if (callback != null) {
            callback.onAttached(message);
        }
        UserStore target = store(message.getTargetId());
        if (target.blacklist.contains(sender)) {
            message.setSentStatus(Message.SentStatus.FAILED);
            save(sender, message, false);
            if (callback != null) {
                callback.onError(message, ErrorCode.REJECTED_BY_BLACKLIST);
            }
            return;
        }
        MessageContent copy = decode(message.getObjectName(), message.getContent().encode());
        copy.setUserInfo(message.getContent().getUserInfo());
        Message received = Message.obtain(sender, message.getConversationType(), copy);
        received.setSenderUserId(sender);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setSentStatus(Message.SentStatus.SENT);
        received.setReceivedStatus(new Message.ReceivedStatus(0));
        received.setSentTime(message.getSentTime());
        save(message.getTargetId(), received, true);
        message.setSentStatus(Message.SentStatus.SENT);
        save(sender, message, false);
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (target.listener != null) {
            eventBus.post(received);
            target.listener.onReceived(received, 0);
        }
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setReceivedStatus(receivedStatus);
        message.setSentTime(System.currentTimeMillis());
        insert(message, true, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        insert(message, false, callback);
    }

    private void insert(Message message, boolean countUnread, ResultCallback<Message> callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        save(currentUserId, message, countUnread);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * The connected user's conversations of the given types, the most recently active first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Conversation conversation : store(currentUserId).conversations.values()) {
                if (Arrays.asList(types).contains(conversation.getConversationType())) {
                    list.add(0, conversation);
                }
            }
        }
        callback.onSuccess(list);
    }

    /**
     * The last count messages of a conversation, oldest first.
     */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = currentUserId == null ? null : store(currentUserId).messages.get(key(type, targetId));
        if (list == null) {
            list = new ArrayList<>();
        }
        callback.onSuccess(new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            UserStore store = store(currentUserId);
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                conversation.setUnreadMessageCount(0);
                notifyUnread(store);
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = false;
        if (currentUserId != null) {
            UserStore store = store(currentUserId);
            removed = store.conversations.remove(key(type, targetId)) != null;
            store.messages.remove(key(type, targetId));
            notifyUnread(store);
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /**
     * Replaces the message's content with a recall notice, for the sender and for the target.
     */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (currentUserId == null || !currentUserId.equals(message.getSenderUserId())) {
            callback.onError(ErrorCode.RC_MSG_NOT_FOUND);
            return;
        }
        RecallNotificationMessage recall = new RecallNotificationMessage(currentUserId, message.getSentTime(), message.getObjectName());
        List<Message> theirs = store(message.getTargetId()).messages.get(key(message.getConversationType(), currentUserId));
        if (theirs != null) {
            for (Message other : theirs) {
                if (other.getSentTime() == message.getSentTime() && currentUserId.equals(other.getSenderUserId())) {
                    other.setContent(recall);
                }
            }
        }
        message.setContent(recall);
        callback.onSuccess(recall);
    }

    public void addToBlacklist(String userId, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            store(currentUserId).blacklist.add(userId);
        }
        if (callback != null) {
            callback.onSuccess(currentUserId != null);
        }
    }

    public void removeFromBlacklist(String userId, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            store(currentUserId).blacklist.remove(userId);
        }
        if (callback != null) {
            callback.onSuccess(currentUserId != null);
        }
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        callback.onSuccess(store(currentUserId).blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }
}
