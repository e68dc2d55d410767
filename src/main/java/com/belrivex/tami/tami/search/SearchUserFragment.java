/*
 * Looks up one user by numeric display id and lists that user with the room they are in, if any.
 * setDisplayId stores the id and calls getData. getData needs the bound views, a network
 * connection and a nonzero id before it calls TamiApi.searchUser with that id and the current
 * user's id. On success, a second request, searchRooms, fills the user's room fields before the
 * user is added to mList and the adapter is notified. Separately, the first request's onFinish
 * stops the spinner on the main thread.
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

import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.SearchUserAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.SearchUserBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.net.TamiApi;
import app.search.ui.SearchUserAdapter;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment {

    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv_userList;

    private SearchUserAdapter userListAdapter;

    private int pageNo = 1;
    private int pageSize = 10;

    private List<SearchUserBean> mList = new ArrayList<>();

    private long displayId;

    private void getData() {
        // Before afterInject binds the views nothing is sent, though the id stays stored for a
        // later pull-to-refresh.
        if (mSwipeRefreshLayout == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // 0 is the reset value the activity passes when the user tab is shown, so it sends no
        // request.
        if (displayId == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        SearchUserAo searchUserAo = new SearchUserAo();
        searchUserAo.displayId = displayId;
        searchUserAo.userId = UserInfoUtils2.getUserIdString();

        TamiApi.searchUser(searchUserAo, new RetrofitCallback<SearchUserBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                updateData();
            }

            @Override
            public void onSuccess(SearchUserBean searchUserBeans) {
                // The list is emptied before the room lookup, and the user is added only in that
                // lookup's callback. The result therefore shows once the second request succeeds.
                mList.clear();
                if (searchUserBeans != null)
                {
                    mList.clear();
                    searchRoomUserStatus(searchUserBeans);
                }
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

        rv_userList = (RecyclerView) view.findViewById(R.id.room_list_rv);

        // mList is handed to the adapter here. Later code changes mList and calls
        // notifyDataSetChanged instead of giving the adapter a new list.
        userListAdapter = new SearchUserAdapter(mList, getActivity());

        rv_userList.setLayoutManager(new LinearLayoutManager(mContext));
        rv_userList.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        rv_userList.setAdapter(userListAdapter);

        // Refresh repeats the lookup with the last display id passed to setDisplayId.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }
        });
    }

    private void searchRoomUserStatus(SearchUserBean u) {

        RoomAo roomAo = new RoomAo();
        roomAo.users = new ArrayList<>();
        // The long id goes through its decimal string into an int, so 12345 becomes 12345, while
        // an id above 2147483647 makes parseInt throw.
        roomAo.users.add(Integer.parseInt(String.valueOf(displayId)));

        TamiApi.searchRooms(roomAo, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {

                // Only the first room returned is used. With a null or empty list the user is
                // still added, just without room data.
                if (roomBeans != null && roomBeans.size() > 0){

                    RoomBean roomBean = roomBeans.get(0);
                    // A roomId equal to the text "null" counts as no room, so roomId and
                    // needPassword are copied only for a real room id.
                    if (!TextUtils.isEmpty(roomBean.roomId)&&!TextUtils.equals(roomBean.roomId,"null")){
                        u.roomId = roomBean.roomId;
                        u.needPassword = roomBean.needPassword;
                    }

                }

                mList.add(u);

                userListAdapter.setLoadState(2);
                userListAdapter.notifyDataSetChanged();
                userListAdapter.setFake(false);

            }
        });

    }

    private void updateData() {
        // observeOn moves the spinner and adapter updates onto the Android main thread, whatever
        // thread onFinish runs on.
        Observable.just(true)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);

                        userListAdapter.setLoadState(2);
                        userListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The activity calls this for each user search and with 0 as a reset.
     */
    public void setDisplayId(long s) {

        this.displayId = s;

        getData();
    }
}
