/*
 * Paged list of room members that a host screen uses to pick someone to invite. The room id and
 * orderNo come from the fragment arguments. loadData fetches page 1, 30 members at a time, and
 * loadMoreData appends further pages when the adapter asks for more. Both requests share memberAo,
 * which holds the current page number. A tap on a member is passed to the ItemClickListener that
 * the host sets through setOnItemClickListener.
 */
package com.obnotro.app.room.room.member;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.main.MemberAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.chatroom.module.main.R;
import app.room.dialog.ItemClickListener;
import app.room.api2.RoomService2;
import app.tami.ui.CustomLoadMoreView;
import app.common.ClickUtils;

import java.util.List;

public class InviteInRoomMemberFragement extends BaseFragment {

    private RecyclerView recyclerView;
    private MemberAdapter memberAdapter;
    private String roomId;
    public int orderNo;
    /**
     * Reused for every request, so pageNo holds the last page requested. loadData resets it to 1.
     */
    public MemberAo memberAo = new MemberAo();
    private ItemClickListener mItemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_micro_invite;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_pop_invite);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        roomId = getArguments().getString("roomId");
        orderNo = getArguments().getInt("orderNo");
        // Starts with no data; the empty view is shown until refresh supplies members.
        memberAdapter = new MemberAdapter(R.layout.daldelor_room_member_list_item, null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounced, and ignored if the host has not set a listener.
                if (ClickUtils.isFastClick()) return;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(adapter.getData().get(position), position);
                }
            }
        });
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.bindToRecyclerView(recyclerView);
        memberAdapter.setEmptyView(R.layout.daldelor_room_micro_invite_empty_black);
        memberAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the load-more footer comes into view at the end of the list.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        loadData();

    }

    public void loadData() {
        memberAo.roomId = roomId;
        memberAo.pageNo = 1;
        memberAo.pageSize = 30;
        memberAo.orderNo = orderNo;

        RoomService2.getInstance().getMemberList(memberAo,new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> resultBeans) {
                // Replaces the list, so reloading page 1 drops any pages appended earlier.
                refresh(resultBeans);
            }
        });


    }

    public void loadMoreData() {

        // The page is advanced before the request is sent. For example, after page 1 this asks for
        // page 2; if it fails, onFinish steps back, so the next attempt asks for page 2 again.
        memberAo.pageNo += 1;
        memberAo.orderNo = orderNo;
        RoomService2.getInstance().getMemberList(memberAo,new RetrofitCallback<List<MemberBean>>() {
            // Records whether onSuccess ran, so onFinish can tell a failed request apart.
            private boolean answered;

            @Override
            public void onSuccess(List<MemberBean> resultBeans) {
                answered = true;

                if (memberAdapter != null && resultBeans != null && resultBeans.size() > 0) {
                    memberAdapter.addData(resultBeans);
                    memberAdapter.loadMoreComplete();
                } else {
                    if (memberAdapter != null) {
                        // An empty page ends paging, and true hides the end footer.
                        memberAdapter.loadMoreEnd(true);
                        memberAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFinish() {
                // A failed request steps the page counter back and shows the footer's failed state.
                if (!answered) {
                    memberAo.pageNo -= 1;
                    if (memberAdapter != null) {
                        memberAdapter.loadMoreFail();
                    }
                }
            }
        });



    }


    public void refresh(List<MemberBean> actionItems) {
        if (memberAdapter != null) {
            memberAdapter.setNewData(actionItems);
        }
    }


    /**
     * The host receives the tapped MemberBean and its position.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
