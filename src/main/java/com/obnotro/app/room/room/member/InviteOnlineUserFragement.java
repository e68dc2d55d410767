/*
 * Lists the current user's online friends so one can be invited into the room whose id arrives in
 * the fragment arguments. afterInject sets up a vertical list backed by OnlineInviteAdapter, reads
 * roomId, and then calls loadData. loadData fetches the friends and passes them through refresh
 * into the adapter. A tap on a row's invite control goes through onItemChildClick to invite, which
 * sends the room id together with the friend's app and user ids and reports the outcome in a
 * toast.
 */
package com.obnotro.app.room.room.member;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.UserBaseAo;
import com.obnotro.app.room.room.data.Ao.InviteUserAo;
import com.obnotro.app.room.room.data.InviteUserBean;
import com.obnotro.app.room.room.data.OnlineFriendBean;
import com.obnotro.app.room.room.member.adapter.OnlineInviteAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.common.ClickUtils;
import app.room.util.R;
import app.room.api2.RoomService2;
import app.user.UserInfoUtils2;

import java.util.List;

public class InviteOnlineUserFragement extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;

    private OnlineInviteAdapter userAdpter;
    private String roomId;

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView_pop_invite);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The caller must supply "roomId" in the arguments before this runs, since invite copies
        // this field into every request.
        roomId = getArguments().getString("roomId");
        userAdpter = new OnlineInviteAdapter();
        recyclerView.setAdapter(userAdpter);


        userAdpter.setOnItemChildClickListener(this);
        // The layout-id form of setEmptyView inflates against the adapter's bound RecyclerView, so
        // binding has to come before it.
        userAdpter.bindToRecyclerView(recyclerView);
        userAdpter.setEmptyView(R.layout.daldelor_room_micro_invite_empty_black);
        loadData();
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_micro_invite;
    }

    public void loadData() {
        UserBaseAo ao = new UserBaseAo();

        ao.userId = UserInfoUtils2.getUserIdString();


        RoomService2.getInstance().getOnlineFriends(ao, new RetrofitCallback<List<OnlineFriendBean>>(){
            @Override
            public void onSuccess(List<OnlineFriendBean> t) {
                // A null or empty reply leaves the adapter untouched, so the empty view stays up
                // on first load and earlier rows stay on a reload.
                if(t != null && t.size() > 0) {
                    refresh(t);
                }
            }
        });
    }

    private void invite(OnlineFriendBean bean, View view, int pos) {

        // Rapid repeat taps are dropped before any request is built.
        if(ClickUtils.isFastClick()) {
            return;
        }
        // A tapped control whose alpha is anything other than exactly 1.0 counts as an invitation
        // already in progress, so only the str_invitation_in toast shows and no request is sent.
        if(view.getAlpha() != 1.0f) {
            ToastUtils.show(R.string.str_invitation_in);
            return;
        }
        InviteUserAo ao = new InviteUserAo();
        ao.roomId = roomId;
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.receiverAppId = bean.getAppId();
        ao.receiverUserId = bean.getUserId();

        // Neither outcome changes the list. Success shows a fixed toast, and an error shows the
        // message text from the server after the base handling runs.
        RoomService2.getInstance().inviteUser(ao, new RetrofitCallback<InviteUserBean>(){

            @Override
            public void onSuccess(InviteUserBean inviteUserBean) {

                ToastUtils.show(R.string.str_invitation_sent);

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.show(errorMsg);
            }
        });

    }


    public void refresh(List<OnlineFriendBean> items) {
        // This null check lets refresh be called before afterInject has created the adapter; such
        // calls are ignored.
        if(userAdpter != null) {
            userAdpter.setNewData(items);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The row's bean is looked up by adapter position before the view id is checked, so a
        // click on any child view reads the data.
        OnlineFriendBean bean = userAdpter.getData().get(position);
        if (view.getId() == R.id.ll_invite) {
            invite(bean, view, position);

        }



    }
}
