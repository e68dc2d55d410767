package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belrivex.service.message.ISocketService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.event.ValueCallback;
import app.net.purchase.PurchaseApi;
import app.room.api2.RoomService2;
import app.roomapi.RoomRequests;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.socket.SocketManager;
import app.socket.provider.Provider;
import app.user.UserInfoUtils2;
import pay.PayApi;

/**
 * The app's own request classes and socket client against the stand-in servers: a quick login, a room
 * entered, a gift sent in it.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServersTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void giftSentInRoomLowersSenderCoinsAndReachesTheRoomSocket() throws Exception {
        RegisterBean user = login("gift-device");
        List<GiftMessage> gifts = new CopyOnWriteArrayList<>();
        ValueCallback<GiftMessage> onGift = gifts::add;
        ServiceLocator.getService(ISocketService.class).initThenAuthSocket();
        SocketManager.getInstance().registerProvider(new Provider() {
            @Override
            public List<ValueCallback> getReceivers(Class clazz) {
                return clazz == GiftMessage.class ? Collections.singletonList(onGift) : null;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        });
        for (int i = 0; i < 250 && !SocketManager.getInstance().isConnected(); i++) {
            Thread.sleep(20);
        }

        RoomAo room = new RoomAo();
        room.roomId = "r3001";
        room.cname = "r3001_1";
        room.userId = user.userInfo.userId;
        RoomBean roomBean = call(cb -> RoomService2.getInstance().openRoom(room, cb)).data;
        assertEquals("Layla", roomBean.userName);

        GiftAo gift = new GiftAo();
        gift.userId = user.userInfo.userId;
        gift.roomId = "r3001";
        gift.goodsId = "g102";
        gift.goodsNum = "2";
        gift.sendType = 2;
        gift.receiverUserId = "a1001";
        Map sent = call(cb -> RoomRequests.sendGiftVc(gift, cb)).data;
        assertEquals("900", sent.get("senderGold"));

        AccountAo account = new AccountAo();
        account.userId = user.userInfo.userId;
        assertEquals(900, call((RetrofitCallback<AccountDetail> cb) -> PurchaseApi.getAccountDetail(account, cb)).data.gold);

        for (int i = 0; i < 250 && gifts.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, gifts.size());
        assertEquals("r3001", gifts.get(0).getRoomId());
        assertEquals(user.userInfo.userId, gifts.get(0).getSenderUserId());
        assertEquals(2, gifts.get(0).goodsNum);
    }

    @Test
    public void giftDearerThanTheSendersCoinsGetsTheInsufficientCoinsCode() throws Exception {
        RegisterBean user = login("poor-device");
        GiftAo gift = new GiftAo();
        gift.userId = user.userInfo.userId;
        gift.roomId = "r3002";
        gift.goodsId = "g104";
        gift.goodsNum = "1";
        gift.sendType = 2;
        gift.receiverUserId = "a1002";
        Reply<Map> reply = call(cb -> RoomRequests.sendGiftVc(gift, cb));
        assertEquals(Integer.valueOf(3002009), reply.code);

        AccountAo account = new AccountAo();
        account.userId = user.userInfo.userId;
        assertEquals(1000, call((RetrofitCallback<AccountDetail> cb) -> PurchaseApi.getAccountDetail(account, cb)).data.gold);
    }

    @Test
    public void rechargeOrderIsCreatedUnpaid() throws Exception {
        RegisterBean user = login("pay-device");
        CreateOrderNewAo order = new CreateOrderNewAo();
        order.userId = user.userInfo.userId;
        order.goodsUniqueCode = "coins_100";
        String orderId = call((RetrofitCallback<com.belrivex.tami.tami.purchase.data.Order> cb) -> PayApi.createOrder(order, cb)).data.orderId;

        OrderStatusAo status = new OrderStatusAo();
        status.orderId = orderId;
        status.userId = user.userInfo.userId;
        Reply<Object> reply = call(cb -> PayApi.checkOrderStatus(status, cb));
        assertTrue(reply.code != null && reply.code != 200);
        assertNull(reply.data);
    }

    /** Quick login as the login screen does it, keeping the user the later requests sign with. */
    private static RegisterBean login(String device) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        RegisterBean user = call((RetrofitCallback<RegisterBean> cb) -> TamiUserApi.thirdAuth(userAo, cb)).data;
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    static final class Reply<T> {
        T data;
        Integer code;
    }

    /** Runs one request and waits for its reply, which the app delivers on the main looper. */
    private static <T> Reply<T> call(Consumer<RetrofitCallback<T>> request) throws Exception {
        Reply<T> reply = new Reply<>();
        List<Boolean> done = new ArrayList<>();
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
                done.add(true);
            }
        });
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", !done.isEmpty());
        return reply;
    }
}
