/*
 * Implements the app's IM service on top of the RongIM library: one-time setup of the library and
 * its message types, display providers and display-less handlers, then connecting with a token,
 * then helpers that insert local messages, send custom messages, manage the blacklist and pass
 * requests to the app's backend. init has to run before connection, because connection only calls
 * into a library that init has already set up. Every received message is passed on with the static
 * time of the last successful connect. User names and images for the library come from one
 * provider, rebuilt on every setUserInfoProvider call and backed by a static in-memory map and the
 * DB. The stored IM token is emptied both by clear and by a failed connect.
 */
package app.rong.imkit.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.im.kit.R;
import app.rong.imkit.api2.VivaliveRequests;
import app.rong.imkit.bean.AITalkAo;
import app.rong.imkit.bean.AITalkResult;
import app.rong.imkit.bean.NotifyAo;
import app.rong.imkit.bean.OfflineMsgNotify;
import app.rong.imkit.bean.RobotMessageBean;
import app.rong.imkit.custommessage.BadgeGetMessage;
import app.rong.imkit.custommessage.FeedBackMessage;
import app.rong.imkit.custommessage.FreeLinkMessage;
import app.rong.imkit.custommessage.GetBeansEveryDayMessage;
import app.rong.imkit.custommessage.GiftMessage;
import app.rong.imkit.custommessage.IM2020Message;
import app.rong.imkit.custommessage.IMAcceptLinkMessage;
import app.rong.imkit.custommessage.IMAnchorClickAcceptMessage;
import app.rong.imkit.custommessage.IMAnchorGet2008Message;
import app.rong.imkit.custommessage.IMExitRoomMessage;
import app.rong.imkit.custommessage.IMLinkMessage;
import app.rong.imkit.custommessage.IMPayMessage;
import app.rong.imkit.custommessage.IMRejectedLinkMessage;
import app.rong.imkit.custommessage.IMRequestLinkMessage;
import app.rong.imkit.custommessage.IMRobotLinkMessage;
import app.rong.imkit.custommessage.LiveMessage;
import app.rong.imkit.custommessage.RobotMCallMessage;
import app.rong.imkit.custommessage.RobotMessage;
import app.rong.imkit.custommessage.SystemMessage;
import app.rong.imkit.custommessage.TargetRewardMessage;
import app.rong.imkit.custommessage.TipMessage;
import app.rong.imkit.custommessage.UserHostInvitationMessage;
import app.rong.imkit.provider.UserHostInvitationItemProvider;
import app.rong.imkit.rongim.ConversationActivity;
import app.rong.imkit.rongim.MyConversationListFragment;

import app.message.MessageNotifier;
import app.im.provider.HandshakeMessageProvider;
import app.im.provider.ExitRoomTemplateProvider;
import app.im.provider.PayTemplateProvider;
import app.im.provider.LiveMessageProvider;
import app.im.provider.RecallMessageProvider;
import app.im.provider.RobotCallMessageProvider;
import app.im.provider.SystemMessageProvider;
import app.im.provider.TextMessageProvider;
import app.im.provider.TipMessageProvider;
import app.im.provider.SystemTemplateProvider;
import app.im.provider.FeedBackMessageProvider;
import app.im.provider.GiftMessageProvider;
import app.im.provider.AnchorTemplateProvider;
import app.im.provider.ContextTemplateProvider;
import app.im.provider.TamiConversationProvider;
import app.im.handler.DailyRewardMessageHandler;
import app.im.handler.PayMessageHandler;
import app.im.handler.RobotLinkHandler;
import app.im.handler.FreeLinkMessageHandler;
import app.im.handler.AcceptLinkMessageHandler;
import app.im.handler.Msg2020MessageHandler;
import app.im.handler.ExitRoomMessageHandler;
import app.im.handler.RejectedLinkHandler;
import app.im.handler.RequestLinkHandler;
import app.im.handler.AnchorGet2008MessageHandler;
import app.im.handler.AnchorClickAcceptMessageHandler;
import app.im.handler.BadgeGetHandler;
import app.im.handler.TargetRewardHandler;
import app.im.handler.MessageDispatcher;
import app.tami.plugin.ExtensionModuleImp;
import app.ai.talk.AiTalkLimiter;
import app.ui.overlay.AfterCallOverlay;
import app.ui.overlay.ChatNotifier;
import app.service.ServiceLocator;
import app.model.StringTriple;
import app.token.StateCallback;
import app.token.ImTokenConfig;
import app.activity.ActivityTracker;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ThreadUtils;
import app.util.StackTraceLogger;

import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.SpUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The connect time and the provided-user map are static, so every instance of this class shares
 * them; the init flag and the two callback objects belong to each instance.
 */
public class IRongIMServiceImp implements IRongIMService, Serializable {
    public static String TAG = "IRongIMServiceImp";
    /**
     * Millisecond time of the last successful connect, passed with every received message to
     * MessageNotifier; it stays 0 until a connect succeeds.
     */
    public static long mConnectTime;
    /**
     * Id under which locally inserted system, VIP-welcome and similar messages appear; its name
     * and image come from getSysName and getSysPic.
     */
    public static final String systemId = "999999999";
    /**
     * Guards init so that the library setup and all registrations run once per instance; later
     * init calls do nothing.
     */
    private boolean hadInit = false;
    /**
     * Users given to setUserInfoProvider, keyed by id. A later call with the same id replaces the
     * entry, and entries are only ever added, never removed. The provider installed by the latest
     * call answers from this map for ids other than its own, which keeps earlier calls such as the
     * system account working.
     */
    private static final ConcurrentHashMap<String, UserInfo> sProvidedUsers = new ConcurrentHashMap<>();


    /**
     * True when the current user's level is at least the configured VIP customer level. Example:
     * config "3" with user level 5 gives true, and user level 2 gives false. Missing config or any
     * exception inside the try gives false.
     */
    public static boolean isVIPCustomer() {
        // The config is read again on every call, so a changed value affects the next getSysName
        // or getSysPic result.
        String vipCustomerLevel = ServiceLocator.getService(TamiService.class).getAppConfigByKey("vip_customer_level");
        if (TextUtils.isEmpty(vipCustomerLevel)) {
            return false;
        }

        try {
            int vipCustomerLevelInt = Integer.parseInt(vipCustomerLevel);
            // When no user is cached in memory, the user from the stored registration is loaded
            // and kept in RuntimeState for later calls.
            if (RuntimeState.currentUser == null) {
                RuntimeState.currentUser = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            }

            if (RuntimeState.currentUser.level >= vipCustomerLevelInt) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Swaps the library's default extension module for the app's own module. Only the first
     * DefaultExtensionModule found is removed; if none is registered, the app module is not added
     * either.
     */
    private void registerExtensionPlugin() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        for (IExtensionModule module : moduleList) {
            if (module instanceof DefaultExtensionModule) {
                defaultModule = module;
                break;
            }
        }
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            RongExtensionManager.getInstance().registerExtensionModule(new ExtensionModuleImp());
        }
    }

    /***
     * 注册im ui 消息
     */
    private void registerIMMessage() {
        // All types share one try block, so an exception from one registration skips every type
        // listed after it.
        try {
            RongIMClient.registerMessageType(GetBeansEveryDayMessage.class);
            RongIMClient.registerMessageType(IMLinkMessage.class);//注册私信链接类型
            RongIMClient.registerMessageType(LiveMessage.class);
            RongIMClient.registerMessageType(RobotMCallMessage.class);
            RongIMClient.registerMessageType(IMRobotLinkMessage.class);
            RongIMClient.registerMessageType(IMPayMessage.class);
            RongIMClient.registerMessageType(RobotMessage.class);
            RongIMClient.registerMessageType(TipMessage.class);
            RongIMClient.registerMessageType(SystemMessage.class);
            RongIMClient.registerMessageType(GiftMessage.class);
            RongIMClient.registerMessageType(FeedBackMessage.class);
            RongIMClient.registerMessageType(FreeLinkMessage.class);
            RongIMClient.registerMessageType(IMAcceptLinkMessage.class);
            RongIMClient.registerMessageType(IMExitRoomMessage.class);
            RongIMClient.registerMessageType(IMRejectedLinkMessage.class);
            RongIMClient.registerMessageType(IMRequestLinkMessage.class);
            RongIMClient.registerMessageType(IMAnchorGet2008Message.class);
            RongIMClient.registerMessageType(IMAnchorClickAcceptMessage.class);
            RongIMClient.registerMessageType(IM2020Message.class);
            RongIMClient.registerMessageType(BadgeGetMessage.class);
            RongIMClient.registerMessageType(TargetRewardMessage.class);
            RongIMClient.registerMessageType(UserHostInvitationMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册IM 消息ui
     */
    private void registerIMProvider(Context context) {
        // Installs one display provider per message kind in the chat screen; the context is passed
        // only to the provider that needs it.
        registerMessageTemplate(new TextMessageProvider());
        registerMessageTemplate(new ContextTemplateProvider(context));
        registerMessageTemplate(new PayTemplateProvider());
        registerMessageTemplate(new HandshakeMessageProvider());
        registerMessageTemplate(new RecallMessageProvider());
        registerMessageTemplate(new SystemTemplateProvider());
        registerMessageTemplate(new AnchorTemplateProvider());
        registerMessageTemplate(new ExitRoomTemplateProvider());
        registerMessageTemplate(new LiveMessageProvider());
        registerMessageTemplate(new TipMessageProvider());
        registerMessageTemplate(new SystemMessageProvider());
        registerMessageTemplate(new GiftMessageProvider());
        registerMessageTemplate(new FeedBackMessageProvider());
        registerMessageTemplate(new UserHostInvitationItemProvider());
        registerMessageTemplate(new RobotCallMessageProvider());

        // The conversation template decides how entries look in the conversation list, unlike the
        // message providers above, which draw single messages.
        RongContext.getInstance().registerConversationTemplate(new TamiConversationProvider());
    }

    /**
     * 注册无ui消息的处理类
     */
    private void registerIMUnUIProvider(){
        // Maps 13 custom message classes to the handlers MessageDispatcher will use; every class
        // here is also registered with the library in registerIMMessage, while display-only kinds
        // such as gift or tip messages get no handler.
        MessageDispatcher.register(GetBeansEveryDayMessage.class,new DailyRewardMessageHandler());
        MessageDispatcher.register(IMPayMessage.class,new PayMessageHandler());
        MessageDispatcher.register(IMRobotLinkMessage.class,new RobotLinkHandler());
        MessageDispatcher.register(FreeLinkMessage.class,new FreeLinkMessageHandler());
        MessageDispatcher.register(IMAcceptLinkMessage.class,new AcceptLinkMessageHandler());
        MessageDispatcher.register(IM2020Message.class,new Msg2020MessageHandler());
        MessageDispatcher.register(IMExitRoomMessage.class,new ExitRoomMessageHandler());
        MessageDispatcher.register(IMRejectedLinkMessage.class,new RejectedLinkHandler());
        MessageDispatcher.register(IMRequestLinkMessage.class,new RequestLinkHandler());
        MessageDispatcher.register(IMAnchorGet2008Message.class,new AnchorGet2008MessageHandler());
        MessageDispatcher.register(IMAnchorClickAcceptMessage.class,new AnchorClickAcceptMessageHandler());
        MessageDispatcher.register(BadgeGetMessage.class,new BadgeGetHandler());
        MessageDispatcher.register(TargetRewardMessage.class,new TargetRewardHandler());

    }

    @Override
    public void addToBlacklist(String vsId) {
        // Passing a null callback means the result of the blacklist call is never reported back.
        RongIMClient.getInstance().addToBlacklist(vsId, null);
    }

    @Override
    public void addUnReadMessageCountChangedObserver() {
        // Watches unread counts only for private, customer-service and system conversations; pair
        // each call with removeUnReadMessageCountChangedObserver, which removes the same observer
        // instance.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.SYSTEM);
    }

    @Override
    public void clear() {
        // The token is emptied before logout, so a later start finds no stored token to reconnect
        // with.
        SpUtils.putString(AppContext.getContext(), ImTokenConfig.IM_TOKEN_KEY_NAME, "");
        RongIM.getInstance().logout();
    }

    @Override
    public void connection(String token) {
        // Without a stored user that has a head image, the method returns before connecting or
        // setting any listener.
        RegisterBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        if (bean == null || bean.userInfo == null || bean.userInfo.headImg == null) {
            return;
        }
        // The numeric user id is turned into a string here, because the library keys users by
        // string id.
        UserInfo userInfo = new UserInfo(String.valueOf(bean.userInfo.id), bean.userInfo.nickname, Uri.parse(bean.userInfo.headImg));
        // This records the system account in the DB if it has no row yet. The self provider
        // installed below replaces this provider, but still answers the system id with the name
        // and image given here.
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(systemId, getSysName(), getSysPic());
        // The callbacks run later; the lines after this call run right away and do not wait for
        // the connect result.
        RongIM.connect(token, 0, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Stamped only on success, so messages delivered after this point carry this
                // connect time to MessageNotifier.
                mConnectTime = System.currentTimeMillis();
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                StackTraceLogger.logTagged(TAG, "onSuccess   " + s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                // A failed connect empties the stored token, the same as clear does, so the next
                // start does not reuse it.
                SpUtils.putString(AppContext.getContext(), ImTokenConfig.IM_TOKEN_KEY_NAME, "");
                StackTraceLogger.logTagged(TAG, "onError   " + connectionErrorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });

        // Called after the system-account call, so this provider becomes the active one; it
        // answers the user's own id directly and the system id from the shared map.
        setUserInfoProvider(bean.userInfo.id + "", bean.userInfo.nickname, bean.userInfo.headImg);
        // Current user info is set now and set again in onSuccess, so the user's own name and
        // image are known even before the connect finishes.
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);


        // Installed on every connection call; the listener is the same instance field each time.
        RongIM.setOnReceiveMessageListener(receiverListener);
    }

    /**
     * Logs each message as JSON and passes it to MessageNotifier with the last connect time; it
     * returns false for every message.
     */
    public RongIMClient.OnReceiveMessageListener receiverListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int i) {
            StackTraceLogger.logTagged(TAG, "onReceived  " + new Gson().toJson(message));
            MessageNotifier.handleMessage(message, mConnectTime);
            return false;
        }
    };



    /**
     * Turns unread-count changes into an EventBus post, so other screens can update without
     * holding this service.
     */
    public IUnReadMessageObserver iUnReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {//未读数变化，使用EventBus和其它地方通讯
            EventBusBaseData data = new EventBusBaseData();
            data.KEY = EventBusBaseData.IMNUMCHANGE;
            data.map = new HashMap<>();
            // The count is sent as a string, for example a count of 3 arrives as map entry "num"
            // -> "3" under key IMNUMCHANGE.
            data.map.put("num", String.valueOf(i));
            EventBus.getDefault().post(data);
        }
    };

    @Override
    public Fragment getConversationListFragment() {
        UriFragment uriFragment;

        // The app's own list fragment is used; the library reads from the URI set below which
        // conversation types to show and which to merge.
        uriFragment = new MyConversationListFragment();
        // The URI host is the app's package name and its path is conversationlist; each query
        // parameter names a conversation type and whether it is merged.
        Uri uri = Uri.parse("rong://" + AppContext.getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        uriFragment.setUri(uri);
        return uriFragment;
    }

    @Override
    public String getSysName() {
        // The display name of the system account depends on the current user's VIP level, checked
        // again on every call.
        if (isVIPCustomer()) {
            return "VIP Customer Service";
        }

        return "Tami Team";
    }

    @Override
    public String getSysPic() {
        // The system account image follows the same VIP check as getSysName, so the name and image
        // always come from the same branch.
        if (isVIPCustomer()) {
            return "http://video.example/tami/icons/202169-153353.png";
        }

        return "http://video.example/tami/icons/tami.png";
    }

    @Override
    public void init(Context context) {
        // Locks on the class, so two threads calling init at the same moment cannot both run the
        // setup.
        synchronized (IRongIMServiceImp.class) {
            if (!hadInit) {
                StackTraceLogger.logTagged(TAG, "init");
                RongIM.getInstance();
                // Server addresses must be set before RongIM.init, because init is the call that
                // uses them.
                RongIM.setServerInfo("navsg01.cn.ronghub.com", "upload.qiniup.com");
                RongIM.init(context, AppConfig.getAnalyticsId());
                // Makes outgoing messages carry the sender's user info, so receivers can show a
                // name and image without a lookup.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                registerExtensionPlugin();
                registerIMProvider(context);
                registerIMMessage();
                registerIMUnUIProvider();

                // Push notifications and the library's own texts are set to US English, whatever
                // the device language is.
                LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
                LangUtils.setSystemLocale(new Locale("en", "US"));
                hadInit = true;
            }
        }
    }

    @Override
    public void inserVipMessage(String vipExpire) {
        // Inserts, as an incoming text from the system account, the welcome string formatted with
        // the given expiry text.
        this.insertTextMessage(false, systemId, String.format(AppContext.getContext().getString(R.string.str_welcome_join_vip), vipExpire));
    }

    @Override
    public void insertFeedBackMessage(String mTargetId) {
        // Puts a feedback message into the local conversation as if the target had sent it;
        // nothing is sent over the network.
        FeedBackMessage myTextMessage = new FeedBackMessage();
        // Any mention info the mention manager returns is attached; when it returns null, the
        // content carries no mention.
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // The target id is passed both as conversation id and as sender, so the message shows up
        // as coming from the other side; both result callbacks are empty.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void insertImageMessage(boolean isMySelf, String mTargetId, String content) {
        // The same URI is used for the thumbnail, the local image and the remote image, so content
        // must be a URI the image viewer can load.
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse(content), Uri.parse(content));
        imageMessage.setRemoteUri(Uri.parse(content));
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            imageMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, imageMessage);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // true stores the image as the user's own message, already marked sent at the current
        // time; false stores it as received from the target.
        if (isMySelf) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, imageMessage, System.currentTimeMillis(),
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, imageMessage,
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        }
    }

    @Override
    public void insertLinkMessage(boolean isSelf, final String mTargetId, String content) {
        // The content string is stored as the body of a custom live-link message, then inserted
        // locally without sending.
        LiveMessage myTextMessage = new LiveMessage();
        myTextMessage.setContent(content);

        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // true inserts the link as the user's own sent message, and false inserts it as received
        // from the target.
        if (isSelf) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, myTextMessage, System.currentTimeMillis(),
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        }
    }

    @Override
    public void insertMRobotCallMessage(String mTargetId) {
        // Inserts a robot-call card into the local conversation as a received message from the
        // target; nothing is sent.
        RobotMCallMessage myTextMessage = new RobotMCallMessage();
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void insertSystemMessage(String mTargetId) {
        // Used by sendSystemMessage with the system id; the system message content carries no text
        // of its own here.
        SystemMessage myTextMessage = new SystemMessage();
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void insertTextMessage(boolean isMySelf, String mTargetId, String content) {
        // Backs inserVipMessage as well; with isMySelf false, the text appears as received from
        // mTargetId.
        TextMessage myTextMessage = TextMessage.obtain(content);

        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // true stores the text as sent by the user at the current time, and false as received from
        // the target.
        if (isMySelf) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, myTextMessage, System.currentTimeMillis(),
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        }
    }

    @Override
    public void isBlock(String vsId, StateCallback callback) {
        // The result is delivered on the UI thread: true for blacklisted, false for not
        // blacklisted or on error.
        RongIMClient.getInstance().getBlacklistStatus(vsId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A status other than the two checked here leaves the callback uncalled.
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            callback.onState(true);
                        } else if (blacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
                            callback.onState(false);
                        }
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed lookup is reported as not blocked.
                        callback.onState(false);
                    }
                });
            }
        });
    }

    @Override
    public void notifyAnchor(String userId, String targetAppId, String targetUserId, String content, int type) {
        // Builds a request for the backend to notify the target user; it fills in the target, type
        // and sender.
        NotifyAo ao = new NotifyAo();
        ao.targetUserId = targetUserId;
        ao.targetAppId = targetAppId;
        ao.type = type;

        // content must not be null, since equals is called on it. Only "2" sets ao.content, to the
        // JSON of an offline notice with msgType 2 and empty text; any other value leaves
        // ao.content unset.
        if (content.equals("2")) {
            OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
            offlineMsgNotify.content = "";
            offlineMsgNotify.msgType = 2;
            ao.content = new Gson().toJson(offlineMsgNotify);
        }

        ao.userId = userId;

        // Fire-and-forget: the success callback is empty and no result reaches the caller.
        VivaliveRequests.notifyAnchor(ao, new RetrofitCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    @Override
    public void refreshUserInfo(String vsId, String nickname, String url) {
        // Updates only the library's user cache; the shared provider map and the DB are left as
        // they are.
        UserInfo userInfo = new UserInfo(vsId, nickname, Uri.parse(url));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * Public so that display providers can also be added after init.
     */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider messageProvider) {
        RongIM.registerMessageTemplate(messageProvider);
    }

    @Override
    public void removeById(String id) {
        // Deletes the private conversation and then blacklists the same id, so the user also stops
        // receiving messages from it.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, null);
        RongIMClient.getInstance().addToBlacklist(id, null);
    }

    @Override
    public void removeFromBlacklist(String vsId) {
        // A null callback again, so success or failure of the removal is not reported.
        RongIMClient.getInstance().removeFromBlacklist(vsId, null);
    }

    @Override
    public void removeUnReadMessageCountChangedObserver() {
        // Removes the same observer instance that addUnReadMessageCountChangedObserver added.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }

    @Override
    public void sendGiftMessage(String giftNum, String giftPic, String giftName, String targetId) {
        // Unlike the insert methods, this sends a real gift message to targetId; the three strings
        // are passed through without checks.
        GiftMessage giftMessage = new GiftMessage();
        giftMessage.setGiftName(giftName);
        giftMessage.setGiftPic(giftPic);
        giftMessage.setGiftNum(giftNum);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftMessage);
        // Null push content and push data are passed; every send callback is empty, so failures go
        // unreported.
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
    public void sendLinkMessage(String channel, String targetId, String type) {
        IMLinkMessage robotMessage = new IMLinkMessage();
        // The user's own stored registration supplies the head image and id carried in the link
        // message, so a stored user is required.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;

        robotMessage.setChannel(channel);
        robotMessage.setContentType(type);
        robotMessage.setImageHeadUrl(userInfoBean.headImg);
        // The sender's own numeric id goes into the other-user field, so the receiver learns who
        // sent the link.
        robotMessage.setOhterVsId(String.valueOf(userInfoBean.id));
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, robotMessage);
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
    public void sendRobotZText(String mTargetId, String text) {
        // The text is inserted locally as a message received from mTargetId; the send direction
        // set on the Message object below is not what gets stored.
        TextMessage myTextMessage = TextMessage.obtain(text);

        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        final Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setMessageId(1);
        message.setSentTime(System.currentTimeMillis());
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // The target id is both the conversation and the sender, so the text appears on the other
        // side's bubble.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    @Override
    public void sendSystemMessage() {
        // The preference defaults to true, so the first call inserts the system welcome and the
        // flag set below stops every later call from doing so.
        if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.SYSTEMMESSAGE, true)) {//弹系统消息
            // Registers the system account before inserting, so the new message has a name and
            // image to show.
            ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(systemId, ServiceLocator.getService(IRongIMService.class).getSysName(), ServiceLocator.getService(IRongIMService.class).getSysPic());
            ServiceLocator.getService(IRongIMService.class).insertSystemMessage(systemId);
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.SYSTEMMESSAGE, false);
        }
    }

    @Override
    public void sendTipContent(String mTargetId, String content) {
        // Inserts a tip message carrying the given text, as received from mTargetId.
        TipMessage myTextMessage = new TipMessage();

        myTextMessage.setContent(content);

        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            myTextMessage.setMentionedInfo(mentionedInfo);
        }

        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(8);

        // Unlike the other insert helpers, no Message object is built first; the content goes
        // straight into the insert call.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, mTargetId, receivedStatus, myTextMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void setSystemUserInfo() {
        // Re-registers the system account with the current VIP-dependent name and image, which
        // also makes the system-account provider the active one.
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(systemId, getSysName(), getSysPic());
    }

    /**
     * Returns without any change if any argument is null. The given user, and any id given to an
     * earlier call, is answered from memory. Any other id is looked up in the DB, using first as
     * the name and third as the image. Unknown ids get null.
     */
    @Override
    public void setUserInfoProvider(final String userId, final String name, final String headImg) {
        //设置用户信息的提供者，供RongIM调用获取用户名称和头像信息。
        if (userId == null || name == null || headImg == null) {
            return;
        }
        // The map entry is updated every call, so a newer name or image reaches the provider even
        // when the DB row already exists.
        final UserInfo userInfo = new UserInfo(userId, name, Uri.parse(headImg));
        sProvidedUsers.put(userId, userInfo);
        // The DB row is only created when missing, so an existing row keeps its old name and
        // image.
        if (ServiceLocator.getService(DBService.class).queryUserInfo(userId) == null) {
            ServiceLocator.getService(DBService.class).insertRongUserInfo(userId, headImg, name);
            StackTraceLogger.logTagged(TAG, "insertRongUserInfo  " + userId);
        }

        // Each call replaces the library's provider; lookups check this call's id first, then the
        // shared map, then the DB.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String requestedUserId) {
                if (requestedUserId.equals(userId)) {
                    return userInfo;
                } else if (sProvidedUsers.containsKey(requestedUserId)) {
                    return sProvidedUsers.get(requestedUserId);
                } else {
                    StringTriple stringTriple = ServiceLocator.getService(DBService.class).queryUserInfo(requestedUserId);
                    if (stringTriple != null) {
                        // A DB row is turned into user info with first as the name and third as
                        // the image URI.
                        return new UserInfo(requestedUserId, stringTriple.first, Uri.parse(stringTriple.third));
                    }
                }
                return null;
            }
        }, true);
    }

    @Override
    public void showAfterCallEnterRoom(String headUrl, String nickName) {
        // Shows the after-call overlay with the given head image and nickname; the work is done by
        // the overlay singleton.
        AfterCallOverlay.getInstance().show(headUrl, nickName);
    }

    @Override
    public void showIMPop() {
        Uri imageLocalPath = Uri.parse("http://media.example/1/20200317/headimg_43282355554704294145703525251141101584459195768_1023014243437670400.jpg");
        UserInfo userInfo = new UserInfo("199245", "testname", imageLocalPath);
        ChatNotifier.getInstance().show(userInfo, "[Photo]");
    }

    @Override
    public void startConversation(Activity activity, String targetId, String title) {
        // Closes any open conversation screen first, so opening a conversation does not stack a
        // second conversation screen on an older one.
        if (ActivityTracker.getInstance().hasActivity(ConversationActivity.class)) {
            ActivityTracker.getInstance().finishActivitiesOfClass(ConversationActivity.class);
        }
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * Returns true when an AI-chat request was started and false when a check stops it; true does
     * not mean the request succeeded. The checks run in order: target uid, message text, login,
     * VIP, then the talk limit.
     */
    @Override
    public boolean triggerAITalk(String uid, String message, int from, boolean isAiRobot,
                                 Runnable listener) {
        // 本人uid
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, String.valueOf(UserInfoUtils2.getUserId()))) {
            return false;
        }

        // 没有文字
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        // 没有登录没有 AI 对话
        if (!UserInfoUtils2.isLoggedIn()) {
            return false;
        }

        // vip 没有 AI 对话
        if (UserInfoUtils2.isVip()) {
            return false;
        }

        // 已聊到极限，不再触发聊天
        if (from == 1 && AiTalkLimiter.isTalkLimited(uid)) {
            // The talk limit applies only when from is 1; for example, from 0 skips the limiter
            // even for a limited uid.
            return false;
        }

        // The request pairs the logged-in user's id with the target, which is sent as the robot
        // uid, and the message text.
        AITalkAo ao = new AITalkAo();
        ao.setUserId(UserInfoUtils2.getUserIdString());
        ao.setRobotUid(uid);
        ao.setMessage(message);
        // Trigger type 1 marks an AI-robot target; otherwise the type is left at the bean's
        // default.
        if (isAiRobot) {
            ao.setTriggerType(1);
        }
        // listener runs only on a successful response; on failure nothing is called back.
        VivaliveRequests.aiTalk(ao, new RetrofitCallback<AITalkResult>() {
            @Override
            public void onSuccess(AITalkResult aiTalkResult) {
                if (listener != null) {
                    listener.run();
                }
            }
        });
        // Reached right after the request is queued, before any response arrives.
        return true;
    }

    @Override
    public void userReadAngleMessage(String msgId, String angleUserId, String angelAppId) {
        // Reports to the backend that a message was read, with the message id and the sender's app
        // and user ids.
        RobotMessageBean robotMessageBean = new RobotMessageBean();
        robotMessageBean.angleAppId = angelAppId;
        robotMessageBean.angleUserId = angleUserId;
        robotMessageBean.msgId = msgId;
        // The reader's app and user ids come from the stored registration, so a stored user is
        // required.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        robotMessageBean.appId = userInfoBean.appId;
        robotMessageBean.userId = userInfoBean.userId;
        VivaliveRequests.userReadAngleMessage(robotMessageBean, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    @Override
    public void userReadAngleMessage(String msgId, String angleUserId, String nextMsgId, String robotType,
                                     String angelAppId) {
        // Same report as the shorter overload, plus the next message id and the robot type.
        RobotMessageBean robotMessageBean = new RobotMessageBean();
        robotMessageBean.angleAppId = angelAppId;
        robotMessageBean.angleUserId = angleUserId;
        robotMessageBean.msgId = msgId;
        robotMessageBean.nextMsgId = nextMsgId;
        robotMessageBean.robotType = robotType;
        // Unlike the shorter overload, the reader's ids here come from UserInfoUtils2.getUserInfo
        // instead of the stored registration.
        robotMessageBean.appId = UserInfoUtils2.getUserInfo().appId;
        robotMessageBean.userId = UserInfoUtils2.getUserInfo().userId;
        VivaliveRequests.userReadAngleMessage(robotMessageBean, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }
}
