package io.agora.openlive.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.message.protocol.AbsMessage;
import com.obnotro.app.room.room.SocketRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import app.ui2.R;
import app.user.UserInfoUtils2;
import io.agora.openlive.activities.LiveActivity;
import tami.network.ServiceManager;

/**
 * The free call's gift button: the panel gives its gift to the anchor who calls, the screen's coins follow and
 * the gift's line slides in;
 * a touch on the free call's hang-up ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCallGiftTest {

    @Test
    public void aGiftSentInTheFreeCallReachesTheAnchor() throws Exception {
        LiveActivity live = IncomingCall.ring("free-call-device");
        // the room socket signs in as the login connects it (LoginResultCallback): its reply brings a new key
        String key = AbsMessage.sEncryKey;
        ServiceManager.getInstance().initSocketAsync();
        SocketRoom.waitFor(() -> AbsMessage.sEncryKey != null && !AbsMessage.sEncryKey.equals(key));
        SocketRoom.waitFor(() -> live.uiHelper.otherUserInfo != null);
        IncomingCall.answer(live, R.id.iv_free_accpet);
        SocketRoom.waitFor(() -> live.findViewById(R.id.iv_free_gift).isShown());
        // the call's coins show below the free call's buttons, clear of "Ask for help" whatever their width
        Rect pill = new Rect(), help = new Rect();
        SocketRoom.waitFor(() -> live.findViewById(R.id.parent_bottom_gold).getGlobalVisibleRect(pill)
                && live.findViewById(R.id.iv_helpmygirl).getGlobalVisibleRect(help));
        assertTrue(!help.isEmpty() && help.bottom <= pill.top);

        live.findViewById(R.id.iv_free_gift).performClick();
        SocketRoom.waitFor(() -> live.getSupportFragmentManager().findFragmentByTag("GiftPopView") != null);
        View panel = live.getSupportFragmentManager().findFragmentByTag("GiftPopView").getView();
        RecyclerView gifts = panel.findViewById(R.id.recyclerView_gift);
        SocketRoom.waitFor(() -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the app lets one tap through each half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView coins = panel.findViewById(R.id.tv_coins);
        String before = coins.getText().toString();
        panel.findViewById(R.id.tv_gift_send).performClick();
        SocketRoom.waitFor(() -> !before.contentEquals(coins.getText()));
        // the call screen's coins show the wallet the gift left
        assertEquals(coins.getText().toString(), ((TextView) live.findViewById(R.id.tv_diamonds_num)).getText().toString());
        // the gift's line slides in on the call screen: its sender and the count
        ViewGroup line = live.findViewById(R.id.free_giftView).findViewById(R.id.senGiftItemView);
        SocketRoom.waitFor(() -> line.getGlobalVisibleRect(new Rect()));
        assertEquals(UserInfoUtils2.getRegisterBean(live).userInfo.nickname, ((TextView) line.getChildAt(1)).getText().toString());
        assertEquals("x1", ((TextView) line.getChildAt(3)).getText().toString());

        // Layla, the anchor, holds the gift
        assertEquals(1, SocketRoom.request(null, "goods", "queryGiftWall", Map.of("userId", "a1001")).getAsJsonArray("data").size());

        // a touch on the middle of Hang up ends the call
        View cut = live.findViewById(R.id.free_bottom_cut);
        int[] at = new int[2];
        cut.getLocationInWindow(at);
        float x = at[0] + cut.getWidth() / 2f, y = at[1] + cut.getHeight() / 2f;
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(live.isFinishing());
    }
}
