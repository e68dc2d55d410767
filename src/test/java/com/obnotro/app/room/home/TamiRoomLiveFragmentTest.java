package com.obnotro.app.room.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import api.client.ApiClient;
import app.base.AppContext;
import app.service.api.TamiUserApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInServers;
import tami.network.SignatureInterceptor;

/**
 * The live tab of the home screen's room square lists the rooms the backend has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TamiRoomLiveFragmentTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void liveTabListsTheRooms() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        login("room-square-device");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TamiRoomLiveFragment liveTab = new TamiRoomLiveFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, liveTab).commitNow();

        RecyclerView list = null;
        for (int i = 0; i < 250 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = liveTab.getView() == null ? null : liveTab.getView().findViewById(R.id.rv);
        }
        TamiRoomLiveListAdapter adapter = (TamiRoomLiveListAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (RoomBean room : adapter.getData()) {
            titles.add(room.roomId);
        }
        assertEquals("[r3001, r3002]", titles.toString());
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static void login(String device) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }
        });
        for (int i = 0; i < 250 && user.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
    }
}
