package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.Intent;

import com.app.activitylib.gembox.GemBoxBean;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.AccountBalanceChanged;
import com.belrivex.tami.message.pojo.AuthResMessage;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.PushMessage;
import com.belrivex.tami.message.protocol.AbsMessage;
import com.belrivex.tami.message.protocol.AuthMessage;
import com.belrivex.tami.message.protocol.ResMessage;
import com.belrivex.tami.message.security.TeaUtil;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrivex.tami.tami.purchase.data.Order;
import com.google.gson.Gson;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MicroBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.activity.api.GameRequests;
import app.network.ApiBase;
import app.network.ServiceFactory;
import app.network.api.ApiRequests;
import app.room.api2.RoomApi;
import app.roomapi.RoomRequests;
import app.service.ServiceLocator;
import app.socket.provider.PushParser;
import app.user.AppConfig;
import d.g0.a.a.r.applyer.ApplyerApi;
import io.agora.openlive.helper.LinkNetWorkHelper;
import io.rong.imlib.RongIMClient;
import pay.PayApi;

/**
 * The app's request classes, Retrofit interfaces and socket messages against the stand-in servers:
 * a quick login, a gift sent, the wallet asked again, and the balance push read off the socket; the
 * room's gem box and lucky coins; a call's IM signalling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServersTest {

    @Test
    public void giftLowersTheSendersWalletAndTheNewBalanceIsPushedToTheSendersSocket() throws Exception {
        RegisterBean user = StandInLogin.login("gift-device");
        try (Socket socket = new Socket(AppConfig.getStaticHost(), 8888)) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            out.write(new AuthMessage(AppConfig.getCurrentAppId(), user.userInfo.userId, user.token, "key").parse());
            AuthResMessage auth = new Gson().fromJson(new String(readFrame(in, 0x8001), StandardCharsets.UTF_8), AuthResMessage.class);
            assertTrue(auth.isAuthed());
            AbsMessage.sEncryKey = auth.getEncryKey();

            Reply<Map> sent = call(cb -> RoomRequests.sendGiftVc(gift(user, "g102", "2", "a1001"), cb));
            assertEquals("900", sent.data.get("senderGold"));
            assertEquals(900, call((RetrofitCallback<WalletInfoBean> cb) -> ApiRequests.requestWalletInfo(1, cb)).data.balance);

            PushMessage push = new Gson().fromJson(new String(TeaUtil.decrypt(readFrame(in, 2457),
                    AbsMessage.sEncryKey.getBytes()), StandardCharsets.UTF_8), PushMessage.class);
            PushParser parser = new PushParser();
            parser.register(2004, AccountBalanceChanged.class);
            assertEquals(900, ((AccountBalanceChanged) parser.parse(push)).userGold);
            out.write(new ResMessage(push.msgId).parse());
        }
    }

    @Test
    public void giftDearerThanTheSendersCoinsGetsTheInsufficientCoinsCode() throws Exception {
        RegisterBean user = StandInLogin.login("poor-device");
        assertEquals(Integer.valueOf(3002009), call((RetrofitCallback<Map> cb) -> RoomRequests.sendGiftVc(gift(user, "g104", "1", "a1002"), cb)).code);
        assertEquals(1000, call((RetrofitCallback<WalletInfoBean> cb) -> ApiRequests.requestWalletInfo(1, cb)).data.balance);
    }

    @Test
    public void giftsSentInTheRoomFillItsGemBox() throws Exception {
        RegisterBean user = StandInLogin.login("gem-box-gift-device");
        Map<String, String> room = Map.of("roomId", "3001");
        long before = boxEnergy(call((RetrofitCallback<List<GemBoxBean>> cb) -> GameRequests.queryRoomBoxLevel(room, cb)));
        call((RetrofitCallback<Map> cb) -> RoomRequests.sendGiftVc(gift(user, "g103", "1", "a1003"), cb));
        assertEquals(before + 500, boxEnergy(call((RetrofitCallback<List<GemBoxBean>> cb) -> GameRequests.queryRoomBoxLevel(room, cb))));
    }

    @Test
    public void luckyCoinsMoveFromTheSenderToEachGrabberOnce() throws Exception {
        UpdateGameAo send = new UpdateGameAo();
        send.roomId = "3002";
        send.eventType = 3001;
        send.category = 4;
        send.maxJoin = 5;
        send.chipId = 11;
        StandInLogin.login("lucky-sender-device");
        long gameId = call((RetrofitCallback<LuckyCoinsInfo> cb) -> GameRequests.updateGameInfoCoins(send, cb)).data.gameId;
        assertEquals(900, call((RetrofitCallback<WalletInfoBean> cb) -> ApiRequests.requestWalletInfo(1, cb)).data.balance);

        StandInLogin.login("lucky-grabber-device");
        UpdateGameAo grab = new UpdateGameAo();
        grab.eventType = 3002;
        grab.category = 4;
        grab.gameId = gameId;
        assertEquals(20, call((RetrofitCallback<LuckyCoinsInfo> cb) -> GameRequests.updateGameInfoCoins(grab, cb)).data.redPacketAmount);
        assertEquals(Integer.valueOf(3015048), call((RetrofitCallback<LuckyCoinsInfo> cb) -> GameRequests.updateGameInfoCoins(grab, cb)).code);
        assertEquals(1020, call((RetrofitCallback<WalletInfoBean> cb) -> ApiRequests.requestWalletInfo(1, cb)).data.balance);
    }

    @Test
    public void aSeatRequestTheOwnerAgreesToTakesTheFirstFreeSeat() throws Exception {
        RegisterBean guest = StandInLogin.login("seat-guest-device");
        StandInLogin.login("seat-owner-device");
        RoomAo create = new RoomAo();
        create.title = "Seat test";
        String roomId = String.valueOf(call((RetrofitCallback<Map> cb) -> ApiBase.CallExecutor.create(
                ServiceFactory.create(RoomApi.class).createRoom(business(create)), cb).execute()).data.get("roomId"));

        StandInLogin.login("seat-guest-device");
        MicroAo apply = new MicroAo();
        apply.roomId = roomId;
        call((RetrofitCallback<Map> cb) -> ApiBase.CallExecutor.create(ServiceFactory.create(RoomApi.class).applyOnSeat(business(apply)), cb).execute());
        // only the owner answers a seat request
        assertEquals(Integer.valueOf(500), call(cb -> ApplyerApi.updateApplyer("1", guest.userInfo.userId, Integer.parseInt(roomId), 1, 0, cb)).code);
        StandInLogin.login("seat-owner-device");
        call(cb -> ApplyerApi.updateApplyer("1", guest.userInfo.userId, Integer.parseInt(roomId), 1, 0, cb));

        MemberAo room = new MemberAo();
        room.roomId = roomId;
        List<MicroBean> seats = call((RetrofitCallback<List<MicroBean>> cb) -> ApiBase.CallExecutor.create(
                ServiceFactory.create(RoomApi.class).queryRoomSeatInfoList(business(room)), cb).execute()).data;
        assertEquals(guest.userInfo.userId, seats.get(1).userId);
    }

    private static <T> BusinessAo<T> business(T t) {
        BusinessAo<T> ao = new BusinessAo<>();
        ao.business = t;
        return ao;
    }

    private static long boxEnergy(Reply<List<GemBoxBean>> levels) {
        long energy = 0;
        for (GemBoxBean level : levels.data) {
            energy += level.curEnergy;
        }
        return energy;
    }

    private final List<EventBusBaseData> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBaseData data) {
        events.add(data);
    }

    /**
     * The backend sends the call signalling over IM: a call request reaches the callee's app, which
     * opens the call screen for the caller; the callee's refusal reaches the caller's app as a 2006.
     */
    @Test
    public void aCallRequestReachesTheCalleeAndTheRefusalReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegisterBean caller = StandInLogin.login("call-caller-device");
        Fresco.initialize(app);
        ServiceLocator.getService(DBService.class).init(app);
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        im.init(app);
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(caller.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        im.clear();
        RegisterBean callee = StandInLogin.login("call-callee-device");
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(callee.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));

        StandInLogin.login("call-caller-device");
        LinkNetWorkHelper.sendLinkRequest(callee.userInfo.userId, callee.userInfo.appId, String.valueOf(callee.userInfo.id), false, null);
        Intent[] ringing = {null};
        StandInLogin.waitFor(() -> (ringing[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(String.valueOf(caller.userInfo.id), ringing[0].getStringExtra("ohterVsId"));

        EventBus.getDefault().register(this);
        StandInLogin.login("call-callee-device");
        LinkNetWorkHelper.refuseLinkRequest(caller.userInfo.userId, caller.userInfo.appId, "busy");
        StandInLogin.waitFor(() -> !events.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals(EventBusBaseData.RejectedForLianM2006, events.get(0).KEY);
        assertEquals(callee.userInfo.userId, events.get(0).map.get("linkUserId"));
        assertEquals("1", events.get(0).map.get("reason"));
    }

    @Test
    public void rechargeOrderIsCreatedButNeverReportedPaid() throws Exception {
        RegisterBean user = StandInLogin.login("pay-device");
        CreateOrderNewAo order = new CreateOrderNewAo();
        order.userId = user.userInfo.userId;
        order.goodsUniqueCode = "coins_100";
        String orderId = call((RetrofitCallback<Order> cb) -> PayApi.createOrder(order, cb)).data.orderId;

        OrderStatusAo status = new OrderStatusAo();
        status.orderId = orderId;
        status.userId = user.userInfo.userId;
        Reply<Object> reply = call(cb -> PayApi.checkOrderStatus(status, cb));
        assertNotEquals(Integer.valueOf(ApiBase.CODE_SUCCESS), reply.code);
    }

    private static GiftAo gift(RegisterBean user, String goodsId, String num, String receiver) {
        GiftAo gift = new GiftAo();
        gift.userId = user.userInfo.userId;
        gift.roomId = "3001";
        gift.goodsId = goodsId;
        gift.goodsNum = num;
        gift.sendType = 2;
        gift.receiverUserId = receiver;
        return gift;
    }

    /** The body of the next frame, which must carry the given command (header bytes 7-8). */
    private static byte[] readFrame(DataInputStream in, int command) throws Exception {
        byte[] head = new byte[15];
        in.readFully(head);
        byte[] body = new byte[ByteBuffer.wrap(head).getInt(2) - 15];
        in.readFully(body);
        assertEquals(command, ((head[7] & 0xff) << 8) | (head[8] & 0xff));
        return body;
    }

    static final class Reply<T> {
        T data;
        Integer code;
    }

    /** Runs one request and waits for its reply, which the app delivers on the main looper. */
    private static <T> Reply<T> call(Consumer<RetrofitCallback<T>> request) throws Exception {
        Reply<T> reply = new Reply<>();
        boolean[] done = {false};
        request.accept(new RetrofitCallback<T>() {
            @Override
            public void onSuccess(T t) {
                reply.data = t;
            }

            @Override
            public void onError(int code, String message) {
                reply.code = code;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        StandInLogin.waitFor(() -> done[0]);
        assertTrue("no reply", done[0]);
        return reply;
    }
}
