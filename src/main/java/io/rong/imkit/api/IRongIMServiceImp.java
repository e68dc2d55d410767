/*
 * Wraps the RongCloud IM SDK behind the IRongIMService interface: it starts the SDK once, connects
 * the logged-in user, answers user-info lookups, and inserts or sends the app's custom message
 * types. init must run first, because it registers the custom message classes, their item views
 * and their non-UI handlers. connection then resets any earlier session, connects with a token,
 * installs the user-info provider and hooks incoming messages to IMMsgHelper. User info is shared
 * through a static map, the local user table from DBService, and the static mConnectTime that
 * stamps incoming-message handling. The system account, with its VIP-dependent name and picture,
 * is used for the welcome, VIP and system messages.
 */
package io.rong.imkit.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import app.common.SpUtils;
import app.service.ServiceLocator;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.db.UserRecord;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.rongim.RongImKeys;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.ActivityStack;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserManager;
import app.base.AppContext;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.bean.NotifyAo;
import io.rong.imkit.bean.OfflineMsgNotify;
import io.rong.imkit.bean.RobotMessageBean;
import io.rong.imkit.custommessage.FeedBackMessage;
import io.rong.imkit.custommessage.FreeLinkMessage;
import io.rong.imkit.custommessage.GetBeansEveryDayMessage;
import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.custommessage.IMAcceptLinkMessage;
import io.rong.imkit.custommessage.IMAnchorClickAcceptMessage;
import io.rong.imkit.custommessage.IMAnchorGet2008Message;
import io.rong.imkit.custommessage.IMExitRoomMessage;
import io.rong.imkit.custommessage.IMLinkMessage;
import io.rong.imkit.custommessage.IMPayMessage;
import io.rong.imkit.custommessage.IMRejectedLinkMessage;
import io.rong.imkit.custommessage.IMRequestLinkMessage;
import io.rong.imkit.custommessage.IMRobotLinkMessage;
import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.custommessage.RobotMessage;
import io.rong.imkit.custommessage.SystemMessage;
import io.rong.imkit.custommessage.TipMessage;
import io.rong.imkit.helper.IMMsgHelper;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.provider.CustomPrivateConversationProvider;
import io.rong.imkit.provider.FeedBackMessageItemProvider;
import io.rong.imkit.provider.GiftMessageItemProvider;
import io.rong.imkit.provider.HandshakeMessageItemProvider;
import io.rong.imkit.provider.HistoryDividerMessageProvider;
import io.rong.imkit.provider.ImageMessageItemProvider;
import io.rong.imkit.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.provider.LiveMessageItemProvider;
import io.rong.imkit.provider.RecallMessageItemProvider;
import io.rong.imkit.provider.SystemMessageItemProvider;
import io.rong.imkit.provider.TextMessageItemProvider;
import io.rong.imkit.provider.TipProvider;
import io.rong.imkit.provider.UnknownMessageItemProvider;
import io.rong.imkit.provider.VoiceMessageItemProvider;
import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imkit.rongim.MyConversationListFragment;
import io.rong.imkit.unuiprovider.FreeLinkMessageProvider;
import io.rong.imkit.unuiprovider.GetBeansEveryDayMessageProvider;
import io.rong.imkit.unuiprovider.IMAcceptLinkProvider;
import io.rong.imkit.unuiprovider.IMAnchorClickAccpetProvider;
import io.rong.imkit.unuiprovider.IMAnchorGet2008Provider;
import io.rong.imkit.unuiprovider.IMExitRoomMessageProvider;
import io.rong.imkit.unuiprovider.IMPayMessageProvider;
import io.rong.imkit.unuiprovider.IMRejectedLinkMessageProvider;
import io.rong.imkit.unuiprovider.IMRequestLinkMessageProvider;
import io.rong.imkit.unuiprovider.IMRobotLinkProvider;
import io.rong.imkit.unuiprovider.RongCustomMessageManager;
import io.rong.imkit.widget.RobotMessagePushWindow;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class IRongIMServiceImp implements IRongIMService, Serializable {
    public static String TAG = "IRongIMServiceImp";
    /**
     * Conversation id of the built-in system account. connection, sendSystemMessage,
     * setSystemUserInfo and inserVipMessage register user info or insert messages under this id,
     * so they all show in one system conversation.
     */
    public static final String systemId = "999999999";
    /**
     * Per-instance flag, read and written only inside init's synchronized block, so registration
     * runs once per instance.
     */
    private boolean hadInit = false;
    /**
     * Static, so every instance and every provider installed by setUserInfoProvider reads the same
     * id-to-UserInfo entries. An id added once stays answerable from memory. Nothing in this class
     * removes entries, clear included.
     */
    private static final ConcurrentHashMap<String, UserInfo> sProvidedUsers = new ConcurrentHashMap<>();

    /**
     * Compares the user's level with the "vip_customer_level" app config. For example, config "3"
     * with level 5 gives true and level 2 gives false. An empty or missing config gives false. A
     * non-numeric config such as "abc" throws NumberFormatException, which is caught and gives
     * false. A null register bean throws NullPointerException, which is caught the same way.
     * getSysName and getSysPic call this on every call, so the answer follows later config or
     * level changes.
     */
    public static boolean isVIPCustomer() {
        String strVIPLevel = ServiceLocator.getService(TamiService.class).getAppConfigByKey("vip_customer_level");

        if (TextUtils.isEmpty(strVIPLevel)) return false;
        try {
            int iVIPLevel = Integer.parseInt(strVIPLevel);
            // Fills the shared UserHolder cache from the stored registration on first use, so
            // later callers of UserHolder see the bean too.
            if (UserHolder.mUserInfoBean==null){
                UserHolder.mUserInfoBean = UserManager.getRegisterBean(AppContext.getContext()).userInfo;
            }
            return UserHolder.mUserInfoBean!=null&&UserHolder.mUserInfoBean.level >= iVIPLevel;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        // The check and the set of hadInit sit under one lock, so two threads calling init
        // together cannot both run the registration.
        synchronized (IRongIMServiceImp.class) {
            if (!hadInit) {
                Log.e(TAG, "init");
                RongIM.getInstance();
                // Server addresses must be set before RongIM.init, because init uses them to start
                // the client with the app key.
                RongIM.setServerInfo("navsg01.cn.ronghub.com", "upload.qiniup.com");
                RongIM.init(context, AppConfig.getIMRongKey());
                // Asks the SDK to attach the sender's user info to messages, so receivers can show
                // a name and avatar without a separate lookup.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                //注册IM Provider  layout
                registerIMProvider(context);
                //注册IM Message data
                registerIMMessage();
                //注册IM UnUIProvider
                registerIMUnUIProvider();
                // Set only after all three registration steps return. If one of them throws, the
                // flag stays false and the next init call runs everything again.
                hadInit = true;
            }
        }

    }

    /**
     * 注册自定义IMMessage
     */
    private void registerIMMessage() {
        // All registrations share one try block. If a class lacks the message annotation, the
        // exception stops the method there, so the classes after it are left unregistered and the
        // error is only printed.
        try {
            RongIMClient.registerMessageType(GetBeansEveryDayMessage.class);
            RongIMClient.registerMessageType(IMLinkMessage.class);//角标链接消息
            RongIMClient.registerMessageType(LiveMessage.class);//直播消息
            RongIMClient.registerMessageType(IMRobotLinkMessage.class);//Angle普通消息
            RongIMClient.registerMessageType(IMPayMessage.class);//支付消息
            RongIMClient.registerMessageType(RobotMessage.class);//Angle图文消息
            RongIMClient.registerMessageType(TipMessage.class);//提示浮层
            RongIMClient.registerMessageType(SystemMessage.class);//系统通知消息
            RongIMClient.registerMessageType(GiftMessage.class);//送礼物消息
            RongIMClient.registerMessageType(FeedBackMessage.class);//反馈消息
            RongIMClient.registerMessageType(FreeLinkMessage.class);//获取免费时间消息
            RongIMClient.registerMessageType(IMAcceptLinkMessage.class);
            RongIMClient.registerMessageType(IMExitRoomMessage.class);
            RongIMClient.registerMessageType(IMRejectedLinkMessage.class);
            RongIMClient.registerMessageType(IMRequestLinkMessage.class);
            RongIMClient.registerMessageType(IMAnchorGet2008Message.class);
            RongIMClient.registerMessageType(IMAnchorClickAcceptMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册自定义IMUNUIProvider
     */
    private void registerIMUnUIProvider() {
        // Links each custom message class to a handler that has no chat-bubble layout. These
        // classes are all registered as message types in registerIMMessage, so the SDK can decode
        // them before they are routed here.
        RongCustomMessageManager.register(GetBeansEveryDayMessage.class, new GetBeansEveryDayMessageProvider());
        RongCustomMessageManager.register(IMPayMessage.class, new IMPayMessageProvider());
        RongCustomMessageManager.register(IMRobotLinkMessage.class, new IMRobotLinkProvider());
        RongCustomMessageManager.register(FreeLinkMessage.class, new FreeLinkMessageProvider());
        RongCustomMessageManager.register(IMAcceptLinkMessage.class, new IMAcceptLinkProvider());
        RongCustomMessageManager.register(IMExitRoomMessage.class, new IMExitRoomMessageProvider());
        RongCustomMessageManager.register(IMRejectedLinkMessage.class, new IMRejectedLinkMessageProvider());
        RongCustomMessageManager.register(IMRequestLinkMessage.class, new IMRequestLinkMessageProvider());
        RongCustomMessageManager.register(IMAnchorGet2008Message.class, new IMAnchorGet2008Provider());
        RongCustomMessageManager.register(IMAnchorClickAcceptMessage.class, new IMAnchorClickAccpetProvider());
    }

    /**
     * 注册自定义IMProvider
     */
    private void registerIMProvider(Context context) {
        // Registers one item provider per message kind drawn in the chat list, then the
        // private-conversation row template at the end. The message types must already be known to
        // the SDK for their views to match.
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider(context));
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
        registerMessageTemplate(new HandshakeMessageItemProvider());
        registerMessageTemplate(new RecallMessageItemProvider());
        registerMessageTemplate(new UnknownMessageItemProvider());
        registerMessageTemplate(new HistoryDividerMessageProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new LiveMessageItemProvider());
        registerMessageTemplate(new TipProvider());
        registerMessageTemplate(new SystemMessageItemProvider());
        registerMessageTemplate(new GiftMessageItemProvider());
        registerMessageTemplate(new FeedBackMessageItemProvider());
        RongContext.getInstance().registerConversationTemplate(new CustomPrivateConversationProvider());
    }

    /**
     * Time in milliseconds of the last successful connect, 0 before any. It is static and is
     * passed with every received message to IMMsgHelper.onReceived.
     */
    public static long mConnectTime = 0;

    /**
     * Public so callers can add more message item providers after init, using the same SDK
     * registration as registerIMProvider.
     */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider messageProvider) {
        RongIM.registerMessageTemplate(messageProvider);
    }

    @Override
    public void connection(String token) {
        // Without a stored user or a head image the method returns without connecting. Uri.parse
        // below needs a non-null string, and the current user's UserInfo is built from these
        // fields.
        RegisterBean registerBean = UserManager.getRegisterBean(AppContext.getContext());
        if (registerBean == null || registerBean.userInfo == null || registerBean.userInfo.headImg == null) {
            return;
        }

        final UserInfo mUserInfo = new UserInfo(String.valueOf(registerBean.userInfo.id), registerBean.userInfo.nickname, Uri.parse(registerBean.userInfo.headImg));

        // Tearing down the previous connection and session first means a new token replaces an old
        // login instead of running alongside it.
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        //set system info
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(IRongIMServiceImp.systemId, getSysName(), getSysPic());
        // connect is asynchronous, so the lines after this block run right away, before the
        // callback. The current user info is therefore set once now and again in onSuccess.
        RongIM.connect(token, 0, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Stamped only on success, so messages handled before the first successful connect
                // get 0.
                mConnectTime = System.currentTimeMillis();
                RongIM.getInstance().setCurrentUserInfo(mUserInfo);
                RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                Log.e(TAG, "onSuccess   " + userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // A failed connect blanks the cached-user preference. clear does the same on
                // logout.
                SpUtils.putString(AppContext.getContext(), RongImKeys.CACHED_USER, "");
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });

        // Installs the provider with the local user's id, so lookups of the current user are
        // answered from its own UserInfo without the map or database.
        setUserInfoProvider(String.valueOf(registerBean.userInfo.id), registerBean.userInfo.nickname, registerBean.userInfo.headImg);
        RongIM.getInstance().setCurrentUserInfo(mUserInfo);
        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
        // Re-registered on every connection call, with the same field instance each time.
        RongIM.setOnReceiveMessageListener(receiverListener);
    }

    /**
     * Forwards every received message, with the last connect time, to IMMsgHelper. The listener
     * always returns false.
     */
    RongIMClient.OnReceiveMessageListener receiverListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, int i) {
            IMMsgHelper.onReceived(message, mConnectTime);
            return false;
        }
    };

    @Override
    public void refreshUserInfo(String sysId, String sysName, String sysPic) {
        // Updates only the SDK's user-info cache. The static map and the local user table keep
        // their old values, so a later provider lookup can still return the earlier name or
        // picture.
        final UserInfo UserInfo = new UserInfo(sysId, sysName, Uri.parse(sysPic));
        RongIM.getInstance().refreshUserInfoCache(UserInfo);
    }

    @Override
    public void setUserInfoProvider(final String visId, String userName, String headPic) {
        // Any null argument skips everything: no map entry, no database row and no provider
        // change.
        if (visId == null || userName == null || headPic == null) {
            return;
        }
        final UserInfo mUserInfo = new UserInfo(visId, userName, Uri.parse(headPic));
        sProvidedUsers.put(visId, mUserInfo);
        UserRecord mUserRecord = ServiceLocator.getService(DBService.class).queryUserInfo(visId);
        // Only a missing row is inserted. An existing row keeps its old name and picture, while
        // the in-memory map gets the new values.
        if (mUserRecord == null) {     //如果用户不存在则插入
            ServiceLocator.getService(DBService.class).insertRongUserInfo(visId, headPic, userName);
            Log.e(TAG, "insertRongUserInfo  " + visId);
        }
        // Lookup order is the id given to this call, then the shared map, then the local user
        // table, then null. For example, after calls for "42" and for systemId, the provider
        // installed by the "42" call answers systemId from the map. An id seen only in the
        // database is answered from its stored nickname and head image.
        RongIM.UserInfoProvider userInfoProvider = new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String vsId) {
                if (vsId.equals(visId)) {
                    return mUserInfo;
                }
                UserInfo provided = sProvidedUsers.get(vsId);
                if (provided != null) {
                    return provided;
                }
                UserRecord mUserRecord = ServiceLocator.getService(DBService.class).queryUserInfo(vsId);
                if (mUserRecord != null) {
                    return new UserInfo(vsId, mUserRecord.nickName, Uri.parse(mUserRecord.headImg));
                }
                return null;
            }
        };
        // Each call installs a new provider; ids passed to any earlier call are answered from
        // memory without the table lookup.
        RongIM.setUserInfoProvider(userInfoProvider, true);
    }

    @Override
    public void startConversation(Activity context, String idTo, String nicknameTo) {
        // Any open ConversationActivity is finished first, so opening a chat never stacks a second
        // conversation screen.
        if (ActivityStack.getInstance().hasActivity(ConversationActivity.class)) {
            ActivityStack.getInstance().finishActivity(ConversationActivity.class);
        }
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, idTo, nicknameTo);
    }

    @Override
    public void insertLinkMessage(boolean isMassages, String idTo, String s) {
        // Builds a LiveMessage with the given text and stores it locally without sending it.
        // isMassages true stores it as an outgoing message already marked SENT. false stores it as
        // an incoming message from idTo.
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.setContent(s);
        // Attaches whatever mention info the mention manager returns at this point. When it
        // returns null, the message carries no mentions.
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            liveMessage.setMentionedInfo(mentionedInfo);
        }
        Message myMessage = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, liveMessage);
        myMessage.setMessageId(1);
        myMessage.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        if (isMassages) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                    idTo, Message.SentStatus.SENT, liveMessage, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });

        } else {
            // The target id is also used as the sender id, so the inserted message appears as
            // written by the other party in that private conversation.
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                    idTo, idTo, receivedstatus, liveMessage, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    @Override
    public void insertSystemMessage(String idTo) {
        // Inserts a SystemMessage with default content into idTo's private conversation as an
        // incoming message from idTo itself. sendSystemMessage uses this with systemId.
        SystemMessage liveMessage = new SystemMessage();
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            liveMessage.setMentionedInfo(mentionedInfo);
        }
        Message myMessage = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, liveMessage);
        myMessage.setSentStatus(Message.SentStatus.RECEIVED);
        myMessage.setMessageDirection(Message.MessageDirection.RECEIVE);
        myMessage.setMessageId(1);
        myMessage.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                idTo, idTo, receivedstatus, liveMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void insertFeedBackMessage(String idTo) {
        // Same local incoming insert as insertSystemMessage, but with a FeedBackMessage.
        FeedBackMessage liveMessage = new FeedBackMessage();
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            liveMessage.setMentionedInfo(mentionedInfo);
        }
        Message myMessage = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, liveMessage);
        myMessage.setSentStatus(Message.SentStatus.RECEIVED);
        myMessage.setMessageDirection(Message.MessageDirection.RECEIVE);
        myMessage.setMessageId(1);
        myMessage.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                idTo, idTo, receivedstatus, liveMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void insertTextMessage(boolean isMassages, String idTo, String s) {
        // Plain-text variant of insertLinkMessage with the same direction rule. true stores an
        // outgoing SENT message, false an incoming one from idTo. inserVipMessage uses the
        // incoming form from systemId.
        TextMessage mText = TextMessage.obtain(s);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            mText.setMentionedInfo(mentionedInfo);
        }
        Message myMessage = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, mText);
        myMessage.setSentStatus(Message.SentStatus.RECEIVED);
        myMessage.setMessageDirection(Message.MessageDirection.RECEIVE);
        myMessage.setMessageId(1);
        myMessage.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        if (isMassages) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                    idTo, Message.SentStatus.SENT, mText, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });

        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                    idTo, idTo, receivedstatus, mText, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    @Override
    public void clear() {
        // The cached-user preference is blanked before logout, so it is already empty when the SDK
        // session ends.
        SpUtils.putString(AppContext.getContext(), RongImKeys.CACHED_USER, "");
        RongIM.getInstance().logout();
    }


    @Override
    public void userReadAngleMessage(String msgId, String angleUserId) {
        // Requires a stored registration, because a null register bean throws here. Both
        // angleAppId and appId take the current user's appId, and the request result is ignored.
        UserInfoBean userInfo = UserManager.getRegisterBean(AppContext.getContext()).userInfo;
        RobotMessageBean mRobotMessageMode = new RobotMessageBean();
        mRobotMessageMode.angleAppId = userInfo.appId;
        mRobotMessageMode.angleUserId = angleUserId;
        mRobotMessageMode.msgId = msgId;
        mRobotMessageMode.appId = userInfo.appId;
        mRobotMessageMode.userId = userInfo.userId;
        IMKitNetworkProxy.userReadAngleMessage(mRobotMessageMode, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * Turns each unread-count change into an EventBus post keyed IMNUMCHANGE. The count goes in
     * the map as a string, so a count of 3 is posted as num="3".
     */
    public IUnReadMessageObserver iUnReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            EventBusBaseData mEventBusBaseData = new EventBusBaseData();
            mEventBusBaseData.KEY = EventBusBaseData.IMNUMCHANGE;
            mEventBusBaseData.map = new HashMap<String, String>();
            mEventBusBaseData.map.put("num", String.valueOf(count));
            EventBus.getDefault().post(mEventBusBaseData);
        }
    };

    @Override
    public void addUnReadMessageCountChangedObserver() {
        // Only private, customer-service and system conversations add to the reported unread
        // count.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.CUSTOMER_SERVICE
                , Conversation.ConversationType.SYSTEM

        );
    }

    @Override
    public void removeUnReadMessageCountChangedObserver() {
        // Removal works by the same field instance that addUnReadMessageCountChangedObserver
        // registered. Add and remove should be called on the same service object.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }

    @Override
    public void sendLinkMessage(String content, String idTo, String nicknameTo) {
        // Maps the arguments onto IMLinkMessage fields: content goes to channel and nicknameTo to
        // contentType. The sender's head image and numeric id come from the stored registration,
        // which must exist.
        IMLinkMessage mTextContent = new IMLinkMessage();
        UserInfoBean userInfo = UserManager.getRegisterBean(AppContext.getContext()).userInfo;
        mTextContent.setChannel(content);
        mTextContent.setContentType(nicknameTo);
        mTextContent.setImageHeadUrl(userInfo.headImg);
        mTextContent.setOhterVsId(String.valueOf(userInfo.id));
        Message message = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, mTextContent);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public Fragment getConversationListFragment() {
        MyConversationListFragment mFragment = new MyConversationListFragment();
        Uri uri = Uri.parse("rong://" + AppContext.getContext().getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统消息是否聚合
                .build();
        mFragment.setUri(uri);
        return mFragment;
    }

    @Override
    public void sendTipContent(String idTo, String content) {
        // Despite the name, nothing goes over the network. The TipMessage is stored locally as an
        // incoming message from idTo, using the same insert path as insertSystemMessage.
        TipMessage liveMessage = new TipMessage();
        liveMessage.setContent(content);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            liveMessage.setMentionedInfo(mentionedInfo);
        }
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                idTo, idTo, receivedstatus, liveMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void showIMPop() {

        // Shows the push window with a hard-coded user and the fixed preview text "[Photo]". No
        // arguments or stored data are used.
        Uri headIcon = Uri.parse("http://media.example/headimg/sample.jpg");
        UserInfo extra = new UserInfo("199245", "testname", headIcon);
        RobotMessagePushWindow.getInstance().showPushWindow(extra, "[Photo]");
    }

    @Override
    public void sendRobotZText(String idTo, String s) {
        // Stores the text locally as an incoming message from idTo through insertIncomingMessage.
        // It is not sent through the SDK.
        TextMessage mText = TextMessage.obtain(s);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            mText.setMentionedInfo(mentionedInfo);
        }
        Message myMessage = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, mText);
        myMessage.setSentStatus(Message.SentStatus.SENT);
        myMessage.setMessageDirection(Message.MessageDirection.SEND);
        myMessage.setMessageId(1);
        myMessage.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedstatus = new Message.ReceivedStatus(8);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                idTo, idTo, receivedstatus, mText, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void sendSystemMessage() {
        // The preference defaults to true, so the first call on a fresh install inserts the system
        // message. Setting it to false afterwards makes every later call do nothing. System user
        // info is registered before the insert, so the new conversation already has a name and
        // picture.
        if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.FIRST_SYSTEM_MESSAGE, true)) {
            ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(IRongIMServiceImp.systemId, ServiceLocator.getService(IRongIMService.class).getSysName(), ServiceLocator.getService(IRongIMService.class).getSysPic());
            ServiceLocator.getService(IRongIMService.class).insertSystemMessage(IRongIMServiceImp.systemId);
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.FIRST_SYSTEM_MESSAGE, false);
        }
    }


    @Override
    public void sendGiftMessage(String giftNum, String giftPicUrl, String giftName, String idTo) {
        GiftMessage mTextContent = new GiftMessage();
        mTextContent.setGiftName(giftName);
        mTextContent.setGiftPic(giftPicUrl);
        mTextContent.setGiftNum(giftNum);
        Message message = Message.obtain(idTo, Conversation.ConversationType.PRIVATE, mTextContent);

        // Sent through the SDK with null push content and null push data. All three callbacks are
        // empty, so a failed send is not reported to the caller.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void inserVipMessage(String idTo) {
        // Formats the VIP welcome string with idTo and inserts it as incoming text in the system
        // conversation, not in idTo's conversation.
        insertTextMessage(false, IRongIMServiceImp.systemId, String.format(AppContext.getContext().getString(R.string.str_welcome_join_vip), idTo));
    }

    @Override
    public void notifyAnchor(String userId, String targetAppId, String targetUserId, String offline_msg_content, int type) {
        // Builds the notify request from the arguments. content is set only when
        // offline_msg_content equals "2"; any other value leaves it unset, and a null value throws
        // on the equals call.
        NotifyAo ao = new NotifyAo();
        ao.targetUserId = targetUserId;
        ao.targetAppId = targetAppId;
        ao.type = type;
        if (offline_msg_content.equals("2")) {
            OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
            offlineMsgNotify.content = "";
            offlineMsgNotify.msgType = 2;

            // For "2" the content is the Gson JSON of an OfflineMsgNotify whose content is an
            // empty string and whose msgType is 2.
            ao.content = new Gson().toJson(offlineMsgNotify);
        }

        ao.userId = userId;
        IMKitNetworkProxy.notifyAnchor(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });

    }

    @Override
    public void setSystemUserInfo() {
        // Re-registers system-account user info through the service locator with the current
        // VIP-based name and picture. Call it again after the VIP status changes, so lookups
        // reflect the new values.
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(IRongIMServiceImp.systemId, getSysName(), getSysPic());
    }

    @Override
    public String getSysPic() {
        // Recomputed on every call through isVIPCustomer, so the picture follows the current
        // config and user level.
        return isVIPCustomer() ? "http://video.example/tami/icons/202169-153353.png" : "http://video.example/tami/icons/tami.png";
    }

    @Override
    public String getSysName() {
        // Chosen the same way as getSysPic, so the name and the picture always come from the same
        // VIP check.
        return isVIPCustomer() ? "VIP Customer Service" : "Tami Team";
    }
}
