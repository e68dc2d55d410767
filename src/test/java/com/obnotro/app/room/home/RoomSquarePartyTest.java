package com.obnotro.app.room.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.login.LoginActivity;
import com.obnotro.app.room.filter.FilterLayout;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.ui2.R;
import app.user.RuntimeState;
import standin.server.StandInLogin;
import standin.server.StandInServers;
import tami.network.ServiceManager;

/**
 * Home's room square: the party tab's hot list shows the backend's rooms, a region of the square's
 * filter narrows it to that region's rooms, and a tap on a room enters it; a user just logged in
 * enters the room of the live tab's first card.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSquarePartyTest {

    @BeforeClass
    public static void servers() {
        // the app reads the servers' hosts as it starts
        StandInServers.start();
    }

    @After
    public void flags() {
        System.clearProperty("standin.server.showRobotMsg");
        System.clearProperty("standin.server.showRoomTab");
    }

    @Test
    public void thePartyListFiltersByRegionAndEntersARoom() throws Exception {
        HomeActivity home = HomeScreen.open("room-party-device");
        // the voice engine, which the app brings up once its config has come (at the splash, or at login)
        ServiceManager.getInstance().initAgora();
        HomeScreen.tap(home, R.id.cl_tab_room);
        Room_RoomSquareFragment square = (Room_RoomSquareFragment) fragment(home.getSupportFragmentManager().getFragments(), Room_RoomSquareFragment.class);
        ((ViewPager) square.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        HomeScreen.idle();
        Room_PartyFragment1 party = (Room_PartyFragment1) fragment(square.getChildFragmentManager().getFragments(), Room_PartyFragment1.class);
        RecyclerView list = party.getRoomListFragments().get(0).getView().findViewById(R.id.room_list_rv);
        assertEquals("[3001, 3002, 3003, 3004, 3005]", roomIds(list).toString());

        // the quick filters are: all, Americas, Asia
        Thread.sleep(600);
        FilterLayout filter = square.getView().findViewById(R.id.filter_view);
        RecyclerView regions = filter.findViewById(R.id.rv);
        assertEquals("Asia", filter.getFilterAdapter().getData().get(2).getGroupBean().getGroup());
        item(regions, 2).performClick();
        HomeScreen.idle();
        // the region's rooms lead; a list not yet full loads more, which ends the filter and
        // appends the other rooms
        assertEquals("[3002, 3004]", roomIds(list).subList(0, 2).toString());

        Thread.sleep(600);
        item(list, 0).performClick();
        assertNotNull("the room screen was not started", roomScreen(home));
        assertEquals("3002", RoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void aNewUsersTapOnTheRoomTabsFirstCardEntersItsRoom() throws Exception {
        // the backend shows the room tab to users before a recharge; the user logs in quickly
        System.setProperty("standin.server.showRobotMsg", "true");
        System.setProperty("standin.server.showRoomTab", "true");
        ShadowChoreographer.setPaused(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInLogin.waitFor(() -> !TextUtils.isEmpty(RuntimeState.countryCode));
        login.findViewById(R.id.tv_quick_login).performClick();
        SocketRoom.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        SocketRoom.waitFor(() -> RuntimeState.sessionVersion == 2);
        HomeScreen.tap(home, R.id.cl_tab_room);
        Room_RoomSquareFragment square = (Room_RoomSquareFragment) fragment(home.getSupportFragmentManager().getFragments(), Room_RoomSquareFragment.class);
        TamiRoomLiveFragment live = (TamiRoomLiveFragment) fragment(square.getChildFragmentManager().getFragments(), TamiRoomLiveFragment.class);
        RecyclerView list = live.getRoomLiveFragment().getView().findViewById(R.id.rv);
        assertEquals("Layla", ((TamiRoomLiveListAdapter) list.getAdapter()).getData().get(0).userName);

        Thread.sleep(600);
        item(list, 0).performClick();
        assertNotNull("the room screen was not started", roomScreen(home));
        assertEquals("3001", RoomManager.getInstance().getCurrentRoomId());
    }

    /** The room screen home was asked to start (home started other screens before). */
    private static Intent roomScreen(HomeActivity home) throws InterruptedException {
        Intent room = null;
        for (int i = 0; i < 10 && room == null; i++) {
            HomeScreen.idle();
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (LiveRoomActivity.class.getName().equals(started.getComponent().getClassName())) {
                    room = started;
                }
            }
        }
        return room;
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** The row at a position, the list scrolled to it and laid out as a screen would show it. */
    private static View item(RecyclerView list, int position) {
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.scrollToPosition(position);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> roomIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (RoomBean room : ((Room_RoomListAdapter) list.getAdapter()).getData()) {
            if (room.itemType == RoomBean.ROOM_NORMAL) {
                ids.add(room.roomId);
            }
        }
        return ids;
    }
}
