/*
 * Owns the app's single socket connection and the routing of its incoming frames. init stores a
 * ConnectionConfig and builds, once, the connection options, the connection manager, the provider
 * manager and the parser chain registered as the connection's receiver; connect, send, disConnect
 * and reConnect then act on what init built. The receiver is a SocketDataParser keyed by frame
 * code. It is given second-stage parsers for codes 2457 and 32773, plus a ProviderDispatcher
 * wrapping the provider manager that registerProvider fills. Token and status callbacks live in
 * ServiceLocator rather than in fields, so each auth event goes to whatever callback is registered
 * when it arrives.
 */
package app.socket;

import android.util.SparseArray;

import com.belrivex.service.message.AuthStatusCallback;
import com.belrivex.service.message.ITokenCallback;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.bean.RoomTypeChangeBean;
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.AITalkMsg;
import app.rong.imkit.bean.AcceptedForLianM;
import com.belrivex.tami.message.pojo.AccountBalanceChanged;
import com.belrivex.tami.message.pojo.AccountBalanceInsufficient;
import com.belrivex.tami.message.pojo.AlreadyBecomeFanMsg;
import com.belrivex.tami.message.pojo.AnchorGetBeansMessage;
import com.belrivex.tami.message.pojo.AnchorHonorExpChange;
import com.belrivex.tami.message.pojo.AnchorStatus;
import com.belrivex.tami.message.pojo.AnnouncementMessage;
import com.belrivex.tami.message.pojo.AuthResMessage;
import com.belrivex.tami.message.pojo.BanCanceled;
import com.belrivex.tami.message.pojo.BossPriceChange;
import com.belrivex.tami.message.pojo.BoxGiftMessage;
import com.belrivex.tami.message.pojo.BoxLevleMessage;
import com.belrivex.tami.message.pojo.BoxResultDetailMsg;
import com.belrivex.tami.message.pojo.CalPointsMessage;
import com.belrivex.tami.message.pojo.ChangeRoomNum;
import com.belrivex.tami.message.pojo.ChangeSeatLimitTypeMsg;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.CleanChatMsg;
import com.belrivex.tami.message.pojo.CloseMic;
import com.belrivex.tami.message.pojo.ComFloatBean;
import com.belrivex.tami.message.pojo.CpHomeUnlockMessage;
import com.belrivex.tami.message.pojo.CreateRoomLevelMsg;
import com.belrivex.tami.message.pojo.EmbraceWheat;
import com.belrivex.tami.message.pojo.EnterRoom;
import app.rong.imkit.bean.ExitChannelMessage;
import com.belrivex.tami.message.pojo.ExitRoom;
import com.belrivex.tami.message.pojo.FanUpdateMsg;
import com.belrivex.tami.message.pojo.GamePKEndMsg;
import com.belrivex.tami.message.pojo.GamePKStartMsg;
import com.belrivex.tami.message.pojo.GameResultMessage;
import com.belrivex.tami.message.pojo.GetBeansMessage;
import com.belrivex.tami.message.pojo.GetCardMessage;
import com.belrivex.tami.message.pojo.GiftLuckWinMessage;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.belrivex.tami.message.pojo.GuideFlowMessage;
import com.belrivex.tami.message.pojo.GuidePkMsg;
import com.belrivex.tami.message.pojo.GuideSendGiftMessage;
import com.belrivex.tami.message.pojo.KickedRoom;
import com.belrivex.tami.message.pojo.KickedRoomOther;
import com.belrivex.tami.message.pojo.LeftWheat;
import com.belrivex.tami.message.pojo.LeftWheatByAnchor;
import com.belrivex.tami.message.pojo.LockedWheat;
import com.belrivex.tami.message.pojo.LockedWheatCancel;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.LuckyCoinsResult;
import com.belrivex.tami.message.pojo.LudoMatchBean;
import com.belrivex.tami.message.pojo.MatchTimeMessage;
import com.belrivex.tami.message.pojo.Message2019;
import com.belrivex.tami.message.pojo.Message2020;
import com.belrivex.tami.message.pojo.Message2022;
import com.belrivex.tami.message.pojo.MicSortListChanged;
import com.belrivex.tami.message.pojo.OnWheat;
import com.belrivex.tami.message.pojo.PickAnchorMsg;
import com.belrivex.tami.message.pojo.PickEndMsg;
import com.belrivex.tami.message.pojo.PickStartMsg;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.PluseResMessage;
import com.belrivex.tami.message.pojo.PublicMsg;
import com.belrivex.tami.message.pojo.PushMessage;
import com.belrivex.tami.message.pojo.RechargeReward;
import app.rong.imkit.bean.RejectedForLianM;
import app.rong.imkit.bean.RequestForLianM;
import com.belrivex.tami.message.pojo.RoomInviteStart;
import com.belrivex.tami.message.pojo.RoomOnwerCallMsg;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.belrivex.tami.message.pojo.Room_PK_who_openMsg;
import com.belrivex.tami.message.pojo.Room_SystemMsg;
import com.belrivex.tami.message.pojo.SpecialEffectGift;
import com.belrivex.tami.message.pojo.SwitchCaLMessage;
import com.belrivex.tami.message.pojo.SystemMessage;
import com.belrivex.tami.message.pojo.TakeMicModeChangeMsg;
import com.belrivex.tami.message.pojo.TextTagMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.pojo.TopSupportChangeMsg;
import com.belrivex.tami.message.pojo.TopicPushInfo;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.belrivex.tami.message.pojo.UserInfoChange;
import com.belrivex.tami.message.pojo.UserLevelChanged;
import com.belrivex.tami.message.pojo.UserListChanged;
import com.belrivex.tami.message.pojo.UserScoreChanged;
import com.belrivex.tami.message.pojo.WishGiftMsg;
import com.belrivex.tami.message.protocol.ApplyQueueRefreshMsg;
import com.belrivex.tami.message.protocol.NewApplyMsg;
import com.belrivex.tami.message.protocol.OrientationMessage;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.ixdenex.live.up.socket.client.sdk.OkSocket;
import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.OkSocketOptions;
import com.ixdenex.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.ixdenex.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;
import com.ixdenex.live.up.socket.core.utils.SLog;

import app.util.StackTraceLogger;
import app.message.receiver.SocketService;
import app.event.StatusListener;
import app.socket.dispatch.Dispatcher;
import app.socket.dispatch.ProviderDispatcher;
import app.socket.dispatch.ReceiverProviderManager;
import app.socket.protocol.ProtocolReader;
import app.socket.provider.BaseParser;
import app.socket.provider.OrientationParser;
import app.socket.provider.Provider;
import app.socket.provider.PushParser;
import app.socket.provider.SocketDataParser;

/**
 * Serves as both the socket service and the auth status callback; the auth methods only relay
 * events to the token callback held in ServiceLocator.
 */
public class SocketManager implements SocketService<ISendable>, AuthStatusCallback {

    /**
     * Kept so that reConnect reaches the same reconnection manager that doInit put into the
     * connection options.
     */
    private ReconnectionManager reconnectionManager;
    /**
     * Last config passed to init; only doInit reads this field, so its ip and port matter only on
     * the call that actually builds the connection.
     */
    private ConnectionConfig config;
    /**
     * Null until init. disConnect, isConnected and send treat null as not yet initialised; connect
     * does not check, so init must run first.
     */
    private IConnectionManager connectionManager;
    /**
     * Provider manager built around connectionManager; while it is null, provider registration and
     * removal are ignored.
     */
    private ReceiverProviderManager dispatcher;

    // registers the singleton as socket service and auth callback
    private SocketManager() {
        ServiceLocator.put(SocketService.class, this);
        ServiceLocator.put(AuthStatusCallback.class, this);
    }

    /**
     * Builds the receiver for the connection: a SocketDataParser that associates each frame code
     * with a message class. Codes 2457 and 32773 are also keys in createParserMap, so changing
     * either number means changing it in both places.
     */
    private ISocketActionListener createActionListener(Dispatcher dispatcher) {
        SocketDataParser parser = new SocketDataParser(dispatcher, createParserMap());
        parser.register(32769, AuthResMessage.class);
        parser.register(32770, PluseResMessage.class);
        parser.register(2457, PushMessage.class);
        parser.register(32773, OrientationMessage.class);
        return parser;
    }

    /**
     * Keys frame codes to second-stage parsers: 2457 to the push parser and 32773 to the
     * orientation parser. Any other code has no entry.
     */
    private SparseArray<BaseParser> createParserMap() {
        SparseArray<BaseParser> parserSparseArray = new SparseArray<>();
        parserSparseArray.put(2457, createPushParser());
        parserSparseArray.put(32773, createOrientationParser());
        return parserSparseArray;
    }

    /**
     * Returns the holder's instance typed as the raw SocketService interface, not as
     * SocketManager.
     */
    public static SocketService getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which happens on the first
         * getInstance call. Until then the constructor has not run, so ServiceLocator holds no
         * SocketService or AuthStatusCallback entry.
         */
        private static SocketService instance = new SocketManager();

        private SingletonHolder() {
        }

        public static SocketService getInstance() {
            return instance;
        }
    }

    /**
     * Has no null check, so it depends on init having already created connectionManager.
     */
    private void doConnect() {
        Logger.d("OkSocket", "doConnect-----------------------------");
        connectionManager.connect();
    }

    /**
     * Builds the connection stack on the first call only. Later calls leave the existing
     * connection, and the ip and port it was opened with, untouched.
     */
    private void doInit() {
        // Either field being null rebuilds both, so they are always replaced as a pair.
        if (connectionManager == null || dispatcher == null) {
            StackTraceLogger.logTagged("doInit", "doInit");
            SLog.setIsDebug(true);
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
            // A new ReconnectionManager comes with each build and is stored, so reConnect uses the
            // same one the options hold.
            reconnectionManager = new ReconnectionManager();
            builder.setReconnectionManager(reconnectionManager);
            builder.setIOThreadMode(OkSocketOptions.IOThreadMode.DUPLEX);
            builder.setReaderProtocol(new ProtocolReader());
            // Pulse frequency is 5000 ms, and the lose-times value below is 50: 50 pulses at that
            // spacing span 250 000 ms, about four minutes.
            builder.setPulseFrequency(5000L);
            builder.setPulseFeedLoseTimes(50);
            builder.setConnectTimeoutSecond(5);

            ConnectionInfo info;
            // config must be non-null here. Builder.build returns null when a required field is
            // empty, and passing that value to a first init fails on this dereference.
            info = new ConnectionInfo(config.ip, config.port);
            OkSocketOptions options = builder.build();

            // Only creates the manager for this address and options; connecting is left to
            // doConnect.
            connectionManager = OkSocket.open(info).option(options);
            // Must come after the line above, because the provider manager is constructed around
            // connectionManager.
            dispatcher = new ReceiverProviderManager(connectionManager);
            ISocketActionListener listener = createActionListener(new ProviderDispatcher(dispatcher));
            // This registration is the only link between the connection and the parser, the
            // wrapped dispatcher and the provider manager.
            connectionManager.registerReceiver(listener);
        }
    }

    private BaseParser createOrientationParser() {
        return new OrientationParser();
    }

    /**
     * Associates push sub-codes with message classes. Several codes share a class: GiftMessage
     * serves 2400, 2404, 2405, 2406, 2411 and 2412, RoomPkInfoMsg serves 2321, 2322, 2323 and
     * 103041000, and PkInfoMessage serves 3107 to 3109. Changing one of those classes therefore
     * affects every code mapped to it.
     */
    private BaseParser createPushParser() {
        PushParser pushParser = new PushParser();
        pushParser.register(103041020, AnchorHonorExpChange.class);
        pushParser.register(103041019, BossPriceChange.class);
        pushParser.register(2003, SpecialEffectGift.class);
        pushParser.register(2004, AccountBalanceChanged.class);
        pushParser.register(2005, ExitChannelMessage.class);
        pushParser.register(2006, RejectedForLianM.class);
        pushParser.register(2007, RequestForLianM.class);
        pushParser.register(2008, AcceptedForLianM.class);
        pushParser.register(2009, AccountBalanceInsufficient.class);
        pushParser.register(2010, MatchTimeMessage.class);
        // ChatResMessage is also registered under 2304 further down.
        pushParser.register(2011, ChatResMessage.class);
        pushParser.register(2012, AnchorStatus.class);
        pushParser.register(2019, Message2019.class);
        pushParser.register(2020, Message2020.class);
        pushParser.register(2022, Message2022.class);
        pushParser.register(2338, PublicMsg.class);
        pushParser.register(2326, CleanChatMsg.class);
        pushParser.register(2101, OnWheat.class);
        pushParser.register(2102, LeftWheat.class);
        pushParser.register(2103, EmbraceWheat.class);
        pushParser.register(2104, LeftWheatByAnchor.class);
        pushParser.register(2105, LockedWheat.class);
        pushParser.register(2108, BanCanceled.class);
        pushParser.register(2201, EnterRoom.class);
        pushParser.register(2202, ExitRoom.class);
        pushParser.register(2203, KickedRoom.class);
        pushParser.register(103041014, KickedRoomOther.class);
        pushParser.register(2301, UserListChanged.class);
        pushParser.register(2302, MicSortListChanged.class);
        pushParser.register(2304, ChatResMessage.class);

        pushParser.register(2106, LockedWheatCancel.class);
        pushParser.register(2107, CloseMic.class);
        pushParser.register(2305, SystemMessage.class);
        pushParser.register(2400, GiftMessage.class);
        pushParser.register(2411, GiftMessage.class);
        pushParser.register(2406, GiftMessage.class);
        pushParser.register(2407, GiftLuckWinMessage.class);
        pushParser.register(2404, GiftMessage.class);
        pushParser.register(2405, GiftMessage.class);
        pushParser.register(2403, UserScoreChanged.class);
        pushParser.register(2307, GuideFlowMessage.class);
        //赠送礼物引导
        pushParser.register(2308, GuideSendGiftMessage.class);
        pushParser.register(2310, AnnouncementMessage.class);
        pushParser.register(3001, UpdateGameInfoBean.class);
        pushParser.register(3102, LuckyCoinsInfo.class);
        pushParser.register(3103, LuckyCoinsResult.class);
        pushParser.register(2501, UserLevelChanged.class);
        pushParser.register(2311, UserInfoChange.class);
        pushParser.register(2312, TopicPushInfo.class);
        pushParser.register(2313, ThemePushInfo.class);

        pushParser.register(3104, BoxGiftMessage.class);
        pushParser.register(3106, BoxLevleMessage.class);
        pushParser.register(3107, PkInfoMessage.class);
        pushParser.register(3108, PkInfoMessage.class);

        pushParser.register(3109, PkInfoMessage.class);

        pushParser.register(2314, SwitchCaLMessage.class);
        pushParser.register(2315, CalPointsMessage.class);

        pushParser.register(3201001, CpHomeUnlockMessage.class);
        pushParser.register(30130001, LudoMatchBean.class);

        pushParser.register(2317, RoomInviteStart.class);
        pushParser.register(2410, ComFloatBean.class);
        pushParser.register(103041003, InviteRoomMsg.class);

        pushParser.register(3015003, GetCardMessage.class);
        pushParser.register(3002005, GetBeansMessage.class);
        pushParser.register(3015004, GameResultMessage.class);

        pushParser.register(103041004, PickStartMsg.class);
        pushParser.register(103041005, PickAnchorMsg.class);
        pushParser.register(2306, ChangeRoomNum.class);

        pushParser.register(103041007, AnchorInRoomStatus.class);
        // RoomTypeChangeBean serves both 103041008 and 103041010.
        pushParser.register(103041008, RoomTypeChangeBean.class);
        pushParser.register(103041010, RoomTypeChangeBean.class);

        pushParser.register(2328, ApplyQueueRefreshMsg.class);
        pushParser.register(2329, NewApplyMsg.class);
        pushParser.register(2327, TakeMicModeChangeMsg.class);

        pushParser.register(103041009, PickGiftBean.class);
        pushParser.register(103041006, PickEndMsg.class);

        pushParser.register(3015002, BoxResultDetailMsg.class);

        pushParser.register(103041011, Room_PK_who_openMsg.class);
        pushParser.register(103041012, Room_SystemMsg.class);
        pushParser.register(103041013, RoomOnwerCallMsg.class);
        pushParser.register(2324, RoomPkInviteMsg.class);
        pushParser.register(2321, RoomPkInfoMsg.class);

        pushParser.register(2323, RoomPkInfoMsg.class);

        pushParser.register(2322, RoomPkInfoMsg.class);
        pushParser.register(103041000, RoomPkInfoMsg.class);

        pushParser.register(103041017, AlreadyBecomeFanMsg.class);
        pushParser.register(103041022, FanUpdateMsg.class);

        pushParser.register(103041018, ChangeSeatLimitTypeMsg.class);
        pushParser.register(103041021, CreateRoomLevelMsg.class);

        pushParser.register(3015006, AnchorGetBeansMessage.class);

        pushParser.register(2502, WishGiftMsg.class);
        pushParser.register(3002010, GuidePkMsg.class);
        pushParser.register(103041023, TextTagMsg.class);
        pushParser.register(3006001, TopSupportChangeMsg.class);

        pushParser.register(3015011, RechargeReward.class);
        pushParser.register(2412, GiftMessage.class);

        pushParser.register(3015009, GamePKStartMsg.class);
        pushParser.register(3015010, GamePKEndMsg.class);
        pushParser.register(3015012, AITalkMsg.class);
        return pushParser;
    }

    /**
     * Providers added before init are dropped without error because dispatcher is still null, so
     * register them after init.
     */
    @Override
    public void registerProvider(Provider provider) {
        if (dispatcher != null) {
            dispatcher.addProvider(provider);
        }
    }

    /**
     * Also does nothing before init.
     */
    @Override
    public void unregisterProvider(Provider provider) {
        if (dispatcher != null) {
            dispatcher.removeProvider(provider);
        }
    }

    /**
     * Stored in ServiceLocator, so a later call replaces the earlier callback. The auth methods
     * below look it up again on every event.
     */
    @Override
    public void registerTokenCallback(ITokenCallback callback) {
        ServiceLocator.put(ITokenCallback.class, callback);
    }

    /**
     * Requires init first; see doConnect.
     */
    @Override
    public void connect() {
        doConnect();
    }

    /**
     * Only stored in ServiceLocator under StatusListener; this class never reads it back.
     */
    @Override
    public void registerStatusListener(StatusListener listener) {
        ServiceLocator.put(StatusListener.class, listener);
    }

    /**
     * Acts only while connected, so calling it before init or after the link has dropped does
     * nothing.
     */
    @Override
    public void disConnect() {
        if (connectionManager != null && connectionManager.isConnect()) {
            Logger.d("OkSocket","disConnect-----------------------------");
            connectionManager.disconnect();
        }
    }

    /**
     * Stores the config, builds the stack if needed, then hands the config to the provider
     * manager. On a repeat call the connection keeps its first ip and port, but the provider
     * manager receives the new config.
     */
    @Override
    public void init(ConnectionConfig config) {
        StackTraceLogger.logTagged("doInit", "init");
        this.config = config;
        doInit();
        // Must come after doInit, which is where dispatcher is created on the first call.
        dispatcher.setConfig(config);
    }

    @Override
    public boolean isConnected() {
        // False before init as well as when not connected.
        return connectionManager != null && connectionManager.isConnect();
    }

    @Override
    public void send(ISendable sendable) {
        // Does nothing before init; after that, no connection-state check is made here before
        // passing the sendable on.
        if (connectionManager != null) {
            connectionManager.send(sendable);
        }
    }

    /**
     * Relays to the ITokenCallback registered at the time of the event and drops the event when
     * none is registered. onSuccess, onTokenIncorrect and onTokenInvalid follow the same pattern.
     */
    @Override
    public void onError(ErrorCode code) {
        ITokenCallback callback = ServiceLocator.get(ITokenCallback.class);
        if (callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public void onSuccess(String token) {
        ITokenCallback callback = ServiceLocator.get(ITokenCallback.class);
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    @Override
    public void onTokenIncorrect() {
        ITokenCallback callback = ServiceLocator.get(ITokenCallback.class);
        if (callback != null) {
            callback.onTokenIncorrect();
        }
    }

    @Override
    public void onTokenInvalid() {
        ITokenCallback callback = ServiceLocator.get(ITokenCallback.class);
        if (callback != null) {
            callback.onTokenInvalid();
        }
    }

    /**
     * Calls reconnectDelay on the reconnection manager created in doInit. Before init there is
     * none, and the call does nothing.
     */
    @Override
    public void reConnect() {
        if (reconnectionManager != null) {
            reconnectionManager.reconnectDelay();
        }
    }
}
