package com.obnotro.app.room.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.obnotro.app.room.filter.FilterLayout;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui2.R;
import tami.network.ServiceManager;

/**
 * The party tab of home's room square: its hot list shows the backend's rooms, a region of the
 * square's filter narrows it to that region's rooms, and a tap on a room enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSquarePartyTest {

    @Test
    public void thePartyListFiltersByRegionAndEntersARoom() throws Exception {
        // the backend shows this user the square's party and mine tabs
        System.setProperty("standin.server.showRobotMsg", "true");
        HomeActivity home = HomeScreen.open("room-party-device");
        // the voice engine, which the app brings up at its start (AppInitializer)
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
        // home started other screens before; the room screen is the one asked for now
        Intent room = null;
        for (int i = 0; i < 10 && room == null; i++) {
            HomeScreen.idle();
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (LiveRoomActivity.class.getName().equals(started.getComponent().getClassName())) {
                    room = started;
                }
            }
        }
        assertNotNull("the room screen was not started", room);
        assertEquals("3002", RoomManager.getInstance().getCurrentRoomId());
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
