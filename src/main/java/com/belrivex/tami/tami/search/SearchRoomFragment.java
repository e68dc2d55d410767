/*
 * Shows the result of searching for one room by id in a pull-to-refresh list. setRoomId stores the
 * id and calls getData. When offline or when the id is empty, getData sends no request and only
 * stops the refresh indicator. Otherwise it calls TamiApi.searchRoom and replaces the list with
 * the returned room. Pull-to-refresh repeats the search with the stored id, and tapping an item
 * enters that room through RoomManager unless the device is offline or the room is closed.
 */
package com.belrivex.tami.tami.search;

import androidx.annotation.NonNull;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.obnotro.app.room.home.Room_RoomListAdapter;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.net.TamiApi;
import app.ui2.R;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomFragment extends BaseFragment {

    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv_roomList;
    private Room_RoomListAdapter roomListAdapter = new Room_RoomListAdapter();
    private List<RoomBean> mList = new ArrayList<>();

    private String roomId;

    /**
     * Every early return turns off the refresh indicator, so a pull-to-refresh started by the user
     * does not keep spinning when no request is sent.
     */
    private void getData() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // mSwipeRefreshLayout is only assigned in initSwipeAndRv, so it is null if a search
            // arrives before afterInject has run.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // The activity passes an empty id when the room tab is shown again. No request is sent,
        // and the rows already in the list stay as they are.
        if (TextUtils.isEmpty(roomId)){
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        TamiApi.searchRoom(roomId, new RetrofitCallback<RoomBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(RoomBean roomBean) {
                // A search by id gives at most one room, so the list is rebuilt to hold just that
                // room, or none when nothing matched.
                mList.clear();
                if (roomBean != null) {
                    mList.clear();
                    mList.add(roomBean);
                }
                roomListAdapter.setNewData(mList);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_room_fragment_room_list;
    }

    @Override
    public void afterInject(View view) {
        initSwipeAndRv(view);
    }

    private void initSwipeAndRv(View view) {
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.room_list_swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#D35AFF"));

        rv_roomList = (RecyclerView) view.findViewById(R.id.room_list_rv);
        // Taps are ignored while offline. Otherwise the tapped room is read by position from the
        // adapter's current data.
        roomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    return;
                }
                RoomBean roomBean = roomListAdapter.getData().get(position);
                // A status of 2 is handled as a closed room: a toast is shown and the room is not
                // entered.
                if (roomBean.status == 2) {
                    ToastUtils.show(R.string.str_this_room_has_been_closed);
                    return;
                }
                RoomManager.getInstance().enterRoomByBean(getActivity(), roomBean);

            }
        });

        rv_roomList.setLayoutManager(new LinearLayoutManager(mContext));
        rv_roomList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // extra top spacing above the first item
                int childPosition = parent.getChildAdapterPosition(view);
                if (childPosition == 0) {
                    outRect.top = ScreenUtils.dp2px(mContext, 6);
                }
            }
        });
        rv_roomList.setAdapter(roomListAdapter);

        // Refresh searches again with the last id given to setRoomId. If none was set, getData
        // just ends the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }


    /**
     * The activity calls this both for a real search and with an empty string as a reset, which
     * getData turns into no request.
     */
    public void setRoomId(String s) {

        this.roomId = s;

        getData();
    }
}
