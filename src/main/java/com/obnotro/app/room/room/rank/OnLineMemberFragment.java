/*
 * Shows the current room's online members in a paged list. After the views are injected, it wires
 * the adapter with empty and load-more views and requests page 1 for the current room. The page-1
 * result replaces the list, sets the title count and is posted on the EventBus. Reaching the list
 * end calls loadMoreData, which advances the page in the shared memberAo and appends results until
 * an empty page ends loading. Row taps are forwarded to the listener the host set.
 */
package com.obnotro.app.room.room.rank;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.main.OnlineUserMemberAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.DataWrapper;

import app.room.dialog.ItemClickListener;
import app.room.api2.RoomService2;
import app.base.AppContext;
import app.tami.ui.CustomLoadMoreView;
import app.room.util.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class OnLineMemberFragment extends BaseFragment {

    /**
     * This listener is set by the host; while it is null, row taps are ignored.
     */
    private ItemClickListener mItemClickListener;

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private OnlineUserMemberAdapter memberAdapter;
    /**
     * Request state shared by both loads: loadData resets it, and loadMoreData only increments
     * pageNo, so later pages follow whatever room and size loadData set.
     */
    public MemberAo memberAo = new MemberAo();

    @Override
    public void afterInject(View conentView) {
        super.afterInject(conentView);
        tvTitle = conentView.findViewById(R.id.tv_pop_title);
        recyclerView = conentView.findViewById(R.id.recyclerView_pop_invite);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        memberAdapter = new OnlineUserMemberAdapter(R.layout.a_room_new_online_list_item);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(adapter.getData().get(position), position);
            }
        });
        recyclerView.setAdapter(memberAdapter);
        // Binding first gives the adapter its RecyclerView, which the layout-id form of
        // setEmptyView inflates against.
        memberAdapter.bindToRecyclerView(recyclerView);

        memberAdapter.setEmptyView(R.layout.daldelor_room_micro_invite_empty_black);

        memberAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView lets the adapter detect scrolling to the end and call
        // loadMoreData.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        loadData(RoomManager.getInstance().getCurrentRoomId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.daldelor_room_micro_invite;
    }


    public void loadData(String roomId) {
        // Each call restarts paging at page 1 with 50 per page, so calling it again discards
        // earlier pages.
        memberAo.roomId = roomId;
        memberAo.pageNo = 1;
        memberAo.pageSize = 50;
        RoomService2.getInstance().getMembersConcurrent(memberAo, new RetrofitCallback<CopyOnWriteArrayList<MemberBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<MemberBean> memberBeans) {

            }

            @Override
            public void onSuccess(DataWrapper<CopyOnWriteArrayList<MemberBean>> t) {
                super.onSuccess(t);
                if (t != null) {
                    // The cast requires the service to return a RoomDataWrapper here; any other
                    // DataWrapper throws ClassCastException.
                    RoomDataWrapper<CopyOnWriteArrayList<MemberBean>> rr = (RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>) t;
                    int totalCount = rr.getTotalCount();
                    CopyOnWriteArrayList<MemberBean> listData = rr.getData();

                    Room_MsgRoomMemberList msgRoomMemberList = new Room_MsgRoomMemberList(listData);
                    msgRoomMemberList.totalNum = totalCount;
                    // The first page and total are also handed to EventBus.getDefault().post as a
                    // Room_MsgRoomMemberList.
                    EventBus.getDefault().post(msgRoomMemberList);
                    // Page 1 replaces the adapter data, and the total becomes the title count.
                    refresh(listData, totalCount);
                }
            }
        });
    }


    public void loadMoreData() {
        // The page is incremented before the request. After loadData the page is 1, so the first
        // load-more asks for 2 and the next asks for 3.
        memberAo.pageNo = (memberAo.pageNo + 1);
        RoomService2.getInstance().getMembersConcurrent(memberAo, new RetrofitCallback<CopyOnWriteArrayList<MemberBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<MemberBean> memberBeans) {
                if(memberAdapter!=null) {
                    // A non-empty page is appended and the footer returns to idle. A null or empty
                    // page ends loading, and passing true hides the end footer.
                    if (memberBeans != null && memberBeans.size() > 0) {
                        memberAdapter.addData(memberBeans);
                        memberAdapter.loadMoreComplete();
                    } else {
                        //说明服务器端没更多数据了
                        if(memberAdapter != null) {
                            memberAdapter.loadMoreEnd(true);
                            memberAdapter.loadMoreComplete();

                        }
                    }
                }
            }
        });

    }


    /**
     * Does nothing until afterInject has created the adapter. A totalNum of 120 is formatted as
     * the string "120" into str_onlineuser_new_s.
     */
    public void refresh(List<MemberBean> actionItems, int totalNum) {
        if (memberAdapter != null) {
            memberAdapter.setNewData(actionItems);
            tvTitle.setText(AppContext.getContext().getString(R.string.str_onlineuser_new_s, String.valueOf(totalNum)));
        }
    }

    /**
     * A later refresh overwrites this title with the member count.
     */
    public void setTitle(Spanned title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
