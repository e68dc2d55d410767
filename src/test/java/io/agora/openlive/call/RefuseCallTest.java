package io.agora.openlive.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.ui2.R;
import app.user.UserInfoUtils2;
import io.agora.openlive.activities.LiveActivity;
import com.obnotro.app.room.room.SocketRoom;

/** A call coming in at home is refused: the screen closes and the server no longer holds the call. */
@RunWith(RobolectricTestRunner.class)
public class RefuseCallTest {

    @Test
    public void aRefusedCallClosesAndEndsTheCall() throws Exception {
        LiveActivity live = IncomingCall.ring("vip-device");
        SocketRoom.waitFor(() -> live.uiHelper.otherUserInfo != null);

        live.findViewById(R.id.live_onetoone_lianmai_cut).performClick();
        SocketRoom.waitFor(() -> false);
        assertTrue(live.isFinishing());
        // an answer now finds no call waiting
        String token = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).token;
        assertEquals(500, SocketRoom.request(token, "vivalive-room", "acceptLink", Map.of("userId", "a1001", "appId", "1")).get("code").getAsInt());
    }
}
