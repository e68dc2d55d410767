/*
 * Fragment that stores a room-type integer in its arguments bundle through newInstance and holds
 * an optional RoomUpdateListener set by its host; its layout id, lazy initialisation and
 * refreshList bodies do nothing here.
 */
package com.obnotro.app.room.syncwafa;

import android.os.Bundle;
import android.view.View;

import com.belrivex.tami.common.base.LazyBaseFragment;
import com.obnotro.app.room.room.data.RoomBean;

public class RoomListFragment extends LazyBaseFragment {

    private static final String ROOM_RECOMMAND = "room_recommand";
    private static final String ROOM_LIST_TAG = "room_list_tag";
    private static final String ROOM_COUNTRY_CODE = "room_country_code";

    private RoomUpdateListener updateListener;

    /**
     * Putting the type into the arguments bundle, not a field, lets it survive fragment
     * recreation.
     */
    public static RoomListFragment newInstance(int type) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ROOM_RECOMMAND, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setUpdateListener(RoomUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void lazyInit(View rootView) {

    }

    public void refreshList() {

    }

    public interface RoomUpdateListener {
        void onRoomUpdated(RoomBean roomBean);
    }
}
