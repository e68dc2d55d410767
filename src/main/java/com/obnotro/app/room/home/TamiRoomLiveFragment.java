/*
 * Fragment that inflates a container layout and, once its view exists, places a new
 * TamiRoomLiveListFragment into it as a child; onFilter forwards to that child.
 */
package com.obnotro.app.room.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui2.R;

/**
 * The live tab of the room square: hosts the live room list and passes filter changes and
 * refreshes on to it.
 */
public class TamiRoomLiveFragment extends Fragment {

    private TamiRoomLiveListFragment roomLiveFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.room_fragment_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new child is created on each onViewCreated, and replace swaps out any earlier one.
        // commit is asynchronous, so the child's view may not exist yet when this returns.
        roomLiveFragment = new TamiRoomLiveListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_room_live, roomLiveFragment).commit();
    }

    /**
     * Returns null until onViewCreated has run.
     */
    public TamiRoomLiveListFragment getRoomLiveFragment() {
        return roomLiveFragment;
    }

    public void onFilter() {
        // The null check lets onFilter be called before the view is created, in which case it does
        // nothing.
        if (roomLiveFragment != null) {
            roomLiveFragment.onFilter();
        }
    }
}
