package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.AccountBalanceChanged;
import com.belrivex.tami.message.pojo.AuthResMessage;
import com.belrivex.tami.message.pojo.PushMessage;
import com.belrivex.tami.message.protocol.AbsMessage;
import com.belrivex.tami.message.protocol.AuthMessage;
import com.belrivex.tami.message.protocol.ResMessage;
import com.belrivex.tami.message.security.TeaUtil;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.belrivex.tami.tami.purchase.data.Order;
import com.google.gson.Gson;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Before;
import org.junit.BeforeClass;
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
import java.util.Map;
import java.util.function.Consumer;

import api.client.ApiClient;
import api.client.config.ApiConfig;
import app.base.AppContext;
import app.network.ApiBase;
import app.network.ServiceFactory;
import app.network.api.ApiRequests;
import app.roomapi.RoomRequests;
import app.service.api.TamiApiService;
import app.socket.provider.PushParser;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import pay.PayApi;
import tami.network.SignatureInterceptor;

/**
 * The app's request classes, Retrofit interfaces and socket messages against the stand-in servers:
 * a quick login, a gift sent, the wallet asked again, and the balance push read off the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServersTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    /** Starts the backend client as ServiceManager does, with the hosts AppConfig reads. */
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.reset();
        ServiceFactory.clear();
        ApiConfig config = ApiClient.config().setSecure(false).setLanguage("en")
                .setQaHost(AppConfig.getQaApiUrl()).setProHost(AppConfig.getProdApiUrl());
        ApiConfig.create().setInterceptor(new SignatureInterceptor());
        ApiClient.start(config);
    }

    @Test
    public void giftLowersTheSendersWalletAndTheNewBalanceIsPushedToTheSendersSocket() throws Exception {
        RegisterBean user = login("gift-device");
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
        RegisterBean user = login("poor-device");
        assertEquals(Integer.valueOf(3002009), call((RetrofitCallback<Map> cb) -> RoomRequests.sendGiftVc(gift(user, "g104", "1", "a1002"), cb)).code);
        assertEquals(1000, call((RetrofitCallback<WalletInfoBean> cb) -> ApiRequests.requestWalletInfo(1, cb)).data.balance);
    }

    @Test
    public void rechargeOrderIsCreatedButNeverReportedPaid() throws Exception {
        RegisterBean user = login("pay-device");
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

    /** Quick login through the app's Retrofit interface; the user is kept as LoginResultCallback keeps it. */
    private static RegisterBean login(String device) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        BusinessAo<UserAo> ao = new BusinessAo<>();
        ao.business = userAo;
        RegisterBean user = call((RetrofitCallback<RegisterBean> cb) -> ApiBase.CallExecutor.create(
                ServiceFactory.create(TamiApiService.class).thirdAuth(ao), cb).execute()).data;
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    private static GiftAo gift(RegisterBean user, String goodsId, String num, String receiver) {
        GiftAo gift = new GiftAo();
        gift.userId = user.userInfo.userId;
        gift.roomId = "r3001";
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
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", done[0]);
        return reply;
    }
}
