package com.belrivex.tami.tami.search;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.mine.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.R;

/**
 * Search from the room tab of home: a room found by its id, and a user found by their display id
 * whose profile opens from the result; an id of nobody or of no room clears the result shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomUserResultActivityTest {

    @Test
    public void findsRoomAndUserById() throws Exception {
        HomeActivity home = HomeScreen.open("search-device");
        HomeScreen.tap(home, R.id.cl_tab_room);
        HomeScreen.tap(home, R.id.home_main_search);
        SearchRoomUserResultActivity search = HomeScreen.next(SearchRoomUserResultActivity.class);
        EditText box = search.findViewById(R.id.et_search);

        box.setText("3001");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        RecyclerView rooms = list(search, SearchRoomFragment.class);
        assertEquals(1, rooms.getAdapter().getItemCount());
        // an id of no room finds nothing: the room found before goes
        box.setText("3999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        assertEquals(0, rooms.getChildCount());

        ((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(1);
        HomeScreen.idle();
        // the backend stand-in numbers its users from 100200 in the order it seeds them: Sam is the fifth,
        // and is in no room (a user in a room opens the room)
        box.setText("100204");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        RecyclerView users = list(search, SearchUserFragment.class);
        // the user and the list's footer
        assertEquals(2, users.getAdapter().getItemCount());
        box.setText("999999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        assertEquals(1, users.getAdapter().getItemCount());
        box.setText("100204");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.idle();
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeScreen.idle();
        PersonalActivity profile = HomeScreen.next(PersonalActivity.class);
        assertEquals("Sam", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    private static RecyclerView list(SearchRoomUserResultActivity search, Class<? extends Fragment> page) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.room_list_rv);
            }
        }
        return null;
    }
}
