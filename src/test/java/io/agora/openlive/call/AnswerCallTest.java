package io.agora.openlive.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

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

        assertTrue(inWindow(live.findViewById(R.id.tv_onetoone_lianmai_cut)));
        assertTrue(inWindow(live.findViewById(R.id.tv_onetoone_lianmai_accept)));
        List<Integer> seenByAnchor = IncomingCall.answer(live, R.id.live_onetoone_lianmai_accept);
        SocketRoom.waitFor(() -> !seenByAnchor.isEmpty());
        assertEquals(1, seenByAnchor.size());
        // the anchor is offered gifts in the call
        assertTrue(live.findViewById(R.id.iv_gift).isShown());
        // the decline and accept labels went with their buttons
        assertFalse(live.findViewById(R.id.tv_onetoone_lianmai_cut).isShown());
        assertFalse(live.findViewById(R.id.tv_onetoone_lianmai_accept).isShown());

        // the screen drops a tap that follows another within 500 ms
        Thread.sleep(600);
        live.findViewById(R.id.live_onetoone_lianmai_cut_center).performClick();
        SocketRoom.waitFor(() -> false);
        assertTrue(live.isFinishing());
        assertEquals(5000 - 60, IncomingCall.gold());
    }

    /** Shown whole inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }
}
