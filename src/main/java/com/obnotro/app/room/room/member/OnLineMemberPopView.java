/*
 * A popup that lists a room's online members in pages of 50 and forwards row taps to an
 * ItemClickListener. loadFirstPage resets the shared memberAo request to page 1 for the given
 * room, posts the members with the total count on EventBus, and replaces the list and title.
 * loadNextPage, which runs when the list scrolls to its end, advances the same memberAo request
 * and appends the results. Because loadNextPage reuses memberAo, loadFirstPage has to run first so
 * that roomId and pageSize are set.
 */
package com.obnotro.app.room.room.member;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.main.MemberAdapter;
import com.obnotro.app.room.widget.BasePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.DataWrapper;

import app.room.util.R;
import app.room.dialog.ItemClickListener;
import app.room.api2.RoomService2;
import app.tami.ui.CustomLoadMoreView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class OnLineMemberPopView extends BasePopView {

    private RecyclerView recyclerView;
    private TextView titleView;
    private MemberAdapter memberAdapter;
    /**
     * This request object is shared by both loaders, and its pageNo field records which page was
     * last asked for.
     */
    public MemberAo memberAo = new MemberAo();
    private ItemClickListener itemClickListener;


    public OnLineMemberPopView(Context context) {
        super(context);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        contentView.findViewById(R.id.iv_invite_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = contentView.findViewById(R.id.tv_pop_title);

        recyclerView = contentView.findViewById(R.id.recyclerView_pop_invite);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter starts with no data, so the empty layout shows until the first page arrives.
        memberAdapter = new MemberAdapter(R.layout.a_room_online_list_item, null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(itemClickListener != null) {
                    // The listener receives the tapped row's data object and its position.
                    itemClickListener.onItemClick(adapter.getData().get(position),position);
                }
            }
        });

        recyclerView.setAdapter(memberAdapter);
        // The adapter is bound before the layout-id setEmptyView call, which inflates against the
        // bound RecyclerView.
        memberAdapter.bindToRecyclerView(recyclerView);
        memberAdapter.setEmptyView(R.layout.a_room_micro_invite_empty);
        memberAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing recyclerView attaches the load-more trigger to that list, so reaching its end
        // calls loadNextPage.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_room_micro_invite_old;
    }

    /**
     * Each call restarts paging at page 1 with 50 members per page for the given room.
     */
    public void loadFirstPage(String roomId) {
        memberAo.roomId = roomId;
        memberAo.pageNo = 1;
        memberAo.pageSize = 50;
        RoomService2.getInstance().getMembersConcurrent(memberAo, new RetrofitCallback<CopyOnWriteArrayList<MemberBean>>() {
            // The list-only callback is left empty here because the total count is available only
            // on the wrapper overload.
            @Override
            public void onSuccess(CopyOnWriteArrayList<MemberBean> memberBeans) {

            }

            @Override
            public void onSuccess(DataWrapper<CopyOnWriteArrayList<MemberBean>> t) {
                super.onSuccess(t);
                if(t != null) {
                    // The cast requires the response wrapper to be a RoomDataWrapper. Any other
                    // DataWrapper subtype would throw ClassCastException.
                    RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>  wrapper = (RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>) t;
                    int total = wrapper.getTotalCount();
                    CopyOnWriteArrayList<MemberBean> items = wrapper.getData();
                    Room_MsgRoomMemberList room_msgRoomMemberList = new Room_MsgRoomMemberList(items);
                    room_msgRoomMemberList.totalNum = total;
                    // Hands the list and total to EventBus.getDefault().post before this view is updated.
                    EventBus.getDefault().post(room_msgRoomMemberList);
                    // setNewData replaces every row, which drops any pages appended before.
                    showMembers(items, total);
                }
            }
        });

    }

    public void loadNextPage() {
        // The page number is advanced before the request is sent. For example, after the first
        // load it goes from 1 to 2, which asks for the second page of 50.
        memberAo.pageNo++;

        RoomService2.getInstance().getMembersConcurrent(memberAo, new RetrofitCallback<CopyOnWriteArrayList<MemberBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<MemberBean> memberBeans) {
                // A non-empty page is appended. A null or empty page turns load-more off, which
                // stops further paging until something turns it back on. Either way the loading
                // footer is marked complete.
                if(memberAdapter != null && memberBeans != null && memberBeans.size() > 0) {
                    memberAdapter.addData(memberBeans);
                    memberAdapter.loadMoreComplete();
                } else if(memberAdapter != null) {
                    memberAdapter.setEnableLoadMore(false);
                    memberAdapter.loadMoreComplete();
                }
            }
        });
    }


    public void showMembers(List<MemberBean> items, int total) {
        if(memberAdapter != null) {
            memberAdapter.setNewData(items);
            // The total is inserted through %s into a single font-coloured span after the
            // str_online_user label, so a total of 12 shows as that label followed by ": 12".
            Spanned changeTitle = Html.fromHtml(String.format("<font color=#7D41FF>" + context.getString(R.string.str_online_user) + ": %s</font>", total));
            titleView.setText(changeTitle);
        }
    }
    public void setTitle(Spanned title) {
        // This call has no effect until onContentViewCreated has found the title view.
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;

    }







}
