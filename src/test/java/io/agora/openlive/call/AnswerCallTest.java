package io.agora.openlive.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui2.R;
import io.agora.openlive.activities.LiveActivity;
import com.obnotro.app.room.room.SocketRoom;

/**
 * A call coming in at home: an anchor's call reaches the VIP over IM and opens the call screen; the
 * VIP answers, both are in the channel, and the hang-up reports the call's end, whose duration the
 * backend charges (a started minute).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCallTest {

    @Test
    public void anAnsweredCallJoinsBothAndItsHangUpIsPaidByTheMinute() throws Exception {
        // the stand-in's VIP, Rita, with 5000 coins
        LiveActivity live = IncomingCall.ring("vip-device");
        assertEquals("FromLianMai", live.getIntent().getStringExtra("from"));
        assertEquals("1", live.getIntent().getStringExtra("lianmaiType"));
        SocketRoom.waitFor(() -> live.uiHelper.linkPrice != null);

        List<Integer> seenByAnchor = IncomingCall.answer(live, R.id.live_onetoone_lianmai_accept);
        SocketRoom.waitFor(() -> !seenByAnchor.isEmpty());
        assertEquals(1, seenByAnchor.size());
        // the anchor is offered gifts in the call
        assertTrue(live.findViewById(R.id.iv_gift).isShown());

        // the screen drops a tap that follows another within 500 ms
        Thread.sleep(600);
        live.findViewById(R.id.live_onetoone_lianmai_cut_center).performClick();
        SocketRoom.waitFor(() -> false);
        assertTrue(live.isFinishing());
        assertEquals(5000 - 60, IncomingCall.gold());
    }
}
