package standin.server;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.client.ApiClient;
import app.base.AppContext;
import app.gift.api.GiftApi;
import app.network.ServiceFactory;
import app.service.api.TamiUserApi;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import tami.network.SignatureInterceptor;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * For tests: what the app's start and login do before a screen talks to the backend stand-in. The
 * servers, the context holder, the backend client on the hosts setting, and a quick login whose user
 * is kept as LoginResultCallback keeps it.
 */
public final class StandInLogin {

    private StandInLogin() {
    }

    /**
     * Points the backend client at the stand-in as login does, but answers the second page of the
     * given method with a server error; the returned flag is set once it has.
     */
    public static boolean[] refuseSecondPage(String method) {
        boolean[] refused = {false};
        ServiceFactory.clear();
        ApiClient.start(ApiClient.config().setDebug(true).setSecure(false).setProHost(AppConfig.getProdApiUrl()).setInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            if (method.equals(chain.request().header("method")) && body.readUtf8().contains("\"pageNo\":2")) {
                refused[0] = true;
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":500,\"message\":\"busy\"}")).build();
            }
            return new SignatureInterceptor().intercept(chain);
        }));
        return refused;
    }

    /** Quick login of a device (a new device is a new user); the returned user is the one requests sign with. */
    public static RegisterBean login(String device) throws Exception {
        StandInServers.start();
        AppContext.init(RuntimeEnvironment.getApplication());
        // another test may have pointed the client elsewhere
        ServiceFactory.clear();
        ApiClient.start(ApiClient.config().setDebug(true).setSecure(false).setProHost(AppConfig.getProdApiUrl())
                .setInterceptor(new SignatureInterceptor()));
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                failed.add(errorCode + " " + errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                failed.add(String.valueOf(e));
            }
        });
        for (int i = 0; i < 750 && user.isEmpty() && failed.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (user.isEmpty()) {
            throw new AssertionError("quick login of " + device + " got no user: " + failed);
        }
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
        return user.get(0);
    }

    /** Runs the main looper, where the app delivers replies, until done holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run with the wall clock while replies arrive, until done holds (up to 5 s). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            runFor(50);
        }
    }

    /** Lets the main looper's clock run with the wall clock for the given time. */
    public static void runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts a view shows, in order, each followed by a space. */
    public static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** One of a goods sent from one user to another, as the gift panel's send makes the call; returns once it is sent. */
    public static void sendGift(RegisterBean from, RegisterBean to, String goodsId) throws InterruptedException {
        SendGiftAo gift = new SendGiftAo();
        gift.userId = from.userInfo.userId;
        gift.receiverUserId = to.userInfo.userId;
        gift.goodsId = goodsId;
        gift.goodsNum = "1";
        boolean[] sent = {false};
        GiftApi.sendGift(gift, new RetrofitCallback<SendGiftResult>() {
            @Override
            public void onSuccess(SendGiftResult result) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);
    }

    /** Where a view lies on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
