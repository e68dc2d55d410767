package com.obnotro.app.room.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.app.room.room.data.RoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The live tab of the home screen's room square lists the rooms the backend has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TamiRoomLiveFragmentTest {

    @Test
    public void liveTabListsTheRooms() throws Exception {
        StandInLogin.login("room-square-device");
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
        // the seeded rooms come first; a test may have created more
        assertEquals("[3001, 3002]", titles.subList(0, 2).toString());
    }
}
