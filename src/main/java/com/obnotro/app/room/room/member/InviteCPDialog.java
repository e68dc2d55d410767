/*
 * Bottom dialog listing the user's online friends so they can be invited into a room. onCreateView
 * reads the room id from the arguments, inflates the layout and calls afterInject, which sets up a
 * vertical list with OnlineInviteAdapter and starts loadData. loadData fetches online friends for
 * the current user. A non-empty result goes through refresh; an error or an empty result shows the
 * no-data view while the adapter holds nothing. Tapping a row's invite child calls invite, which
 * sends an inviteUser request and toasts the outcome.
 */
package com.obnotro.app.room.room.member;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.user.UserBaseAo;
import com.obnotro.app.room.room.data.Ao.InviteUserAo;
import com.obnotro.app.room.room.data.InviteUserBean;
import com.obnotro.app.room.room.data.OnlineFriendBean;
import com.obnotro.app.room.room.member.adapter.OnlineInviteAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.chatroom.module.main.R;
import app.room.api2.RoomService2;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import app.base.AppContext;
import app.common.ClickUtils;

import java.util.List;

public class InviteCPDialog extends DialogFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView recyclerView;
    private View view;
    private Activity activity;
    private OnlineInviteAdapter userAdpter;
    private String roomId;

    public View notData;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment. roomId is then
     * read from the arguments.
     */
    public InviteCPDialog() {
    }

    /**
     * The room id is kept in the fragment arguments, so a dialog the system restores still has it.
     */
    public InviteCPDialog(Activity context,String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }
    /**
     * Reads views from the view field, which onCreateView assigns before it calls this method.
     */
    public void afterInject(View conentView) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_pop_invite);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        userAdpter= new OnlineInviteAdapter();
        userAdpter.setOnItemChildClickListener(this);
        notData=view.findViewById(R.id.parent_nodata);
        recyclerView.setAdapter(userAdpter);
        userAdpter.bindToRecyclerView(recyclerView);
        loadData();
    }

    public void loadData(){

        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getUserIdString();
        RoomService2.getInstance().getOnlineFriends(userBaseAo,new RetrofitCallback<List<OnlineFriendBean>>() {
            @Override
            public void onError(int error, String errorMsg) {
                super.onError(error, errorMsg);
                // The no-data view only replaces an empty list, so a failed reload keeps a list
                // already shown.
                if(userAdpter.getData() == null || userAdpter.getData().size() ==0){
                    recyclerView.setVisibility(View.GONE);
                    notData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(List<OnlineFriendBean> onlineFriendBeans) {
                if(onlineFriendBeans!=null&&onlineFriendBeans.size()>0){
                    refresh(onlineFriendBeans);
                }else {
                    if(userAdpter.getData() == null || userAdpter.getData().size() ==0){
                        recyclerView.setVisibility(View.GONE);
                        notData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // roomId is read from the arguments each time the view is created.
        roomId = getArguments().getString("roomId");
        view = inflater.inflate(R.layout.daldelor_room_micro_invite_dialog, container, false);
        afterInject(view);
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data directly. Only taps on ll_invite lead to a request.
        OnlineFriendBean onlineFriendBean = userAdpter.getData().get(position);
        if (view.getId() == R.id.ll_invite) {
            invite(onlineFriendBean,view,position);
        }
    }
    private void invite(final OnlineFriendBean onlineFriendBean, View view, int position) {
        // Debounced: rapid repeat taps return without doing anything.
        if (ClickUtils.isFastClick())return;
        // A tapped view whose alpha is not 1.0 counts as already invited. The user gets
        // str_invitation_in and no request is sent.
        if(view.getAlpha()!=1.0f){
            ToastUtils.show(R.string.str_invitation_in);
            return ;
        }

        InviteUserAo param = new InviteUserAo();
        param.roomId = roomId;
        param.userId = UserInfoUtils2.getUserIdString();
        // The receiver is identified by both the app id and the user id from the friend entry; the
        // sender is the current user.
        param.receiverAppId = onlineFriendBean.getAppId();
        param.receiverUserId = onlineFriendBean.getUserId();

        RoomService2.getInstance().inviteUser(param,new RetrofitCallback<InviteUserBean>() {
            @Override
            public void onError(int error, String errorMsg) {
                super.onError(error, errorMsg);
                // Shows the server's error text as it is.
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(InviteUserBean resultBean) {
                // Success only shows a toast; the row's appearance is not changed here.
                ToastUtils.show(R.string.str_invitation_sent);
            }

        });

    }

    /**
     * 设置dialog属性
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. It anchors the window to the
        // bottom at full width with no dim behind it.
        Window window = getDialog().getWindow();
        // 去掉默认背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // 重新设置dialog坐标
        params.gravity = Gravity.BOTTOM;
        // 设置dialog宽
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置dialog高
        params.height = ScreenUtils.dp2px(AppContext.getContext(), 350);
        // 去除背景颜色
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    /**
     * Replaces the whole list. If the result is empty, the list is hidden and the no-data view is
     * shown.
     */
    public void refresh(List<OnlineFriendBean> actionItems) {
        if (userAdpter != null) {
            userAdpter.setNewData(actionItems);
        }

        if(userAdpter.getData() == null || userAdpter.getData().size() ==0){
            recyclerView.setVisibility(View.GONE);
            notData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved
    }

}
