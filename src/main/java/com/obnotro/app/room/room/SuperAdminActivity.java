/*
 * Shows the current room's admin list and lets the user revoke an admin. initData finds the views
 * and requests the list by the current room id. On a response it stores the result in adminList,
 * builds the adapter through bindAdminList, and switches between the content and empty views.
 * removeAdmin is called from the adapter's dialog and sends the role change. On success it updates
 * the shared list, the count and the empty state locally instead of querying again. Header buttons
 * open the rules web page or close the screen.
 */
package com.obnotro.app.room.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.UserBaseAo;
import com.obnotro.app.room.room.data.Ao.RoomUserAo;
import com.obnotro.app.room.room.data.QueryAdminListBean;
import com.obnotro.app.room.widget.ErrorStatusLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.ServiceLocator;
import app.room.util.R;
import app.room.api2.RoomService2;

public class SuperAdminActivity extends BaseActivity {

    public RecyclerView adminRecycler;
    //没数据的时候使用
    public ErrorStatusLayout errorLayout;
    //当前管理人数
    public TextView countText;
    public QueryAdminListBean adminList;
    public BaseQuickAdapter<QueryAdminListBean.ListBean, BaseViewHolder> adapter;

    /**
     * Runs once per successful query. It replaces the adapter and sets the layout manager each
     * time.
     */
    private void bindAdminList(QueryAdminListBean queryAdminListBean) {
        // The count shows the server's total against its limit, for example "3/5". After a
        // removal, the count is rebuilt from the local list size instead.
        countText.setText(queryAdminListBean.total + "/" + queryAdminListBean.limit);
        // The adapter receives the response's own list object, so removing from adminList.list
        // changes the adapter's data, and notifyDataSetChanged is enough to refresh it.
        adapter = new AdminAdapter(this, R.layout.item_super_admin, queryAdminListBean.list);
        adminRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adminRecycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_admin;
    }

    /**
     * 移除该管理员权限
     */
    public void removeAdmin(QueryAdminListBean.ListBean bean) {
        RoomUserAo data = new RoomUserAo();
        data.roomId = RoomManager.getInstance().getCurrentRoomId();
        data.operatorUserId = RoomManager.getCurrentUserId();
        data.beOperatedUserId = bean.userId;
        data.beOperatedAppId = bean.appId;
        data.role = 1;
        RoomService2.getInstance().setRoomUser(data, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                // The response can arrive after the screen has closed, so views are left untouched
                // in that case.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // adminList stays null until the query has succeeded. Without it, only the success
                // toast is shown.
                if (adminList != null) {
                    // The bean is the same instance the adapter bound, so the removal matches it
                    // even if ListBean has no custom equals.
                    adminList.list.remove(bean);
                    adapter.notifyDataSetChanged();
                    // For example, removing one of three admins with a limit of 5 changes the text
                    // from "3/5" to "2/5".
                    countText.setText(adminList.list.size() + "/" + adminList.limit);
                    // Removing the last admin switches to the empty view, with the same image and
                    // text used for an empty first load.
                    if (adminList.list.size() == 0) {
                        int drawable = R.drawable.live_no_joined_room;
                        String message = context.getString(R.string.str_empty);
                        if (errorLayout != null) {
                            errorLayout.setEmptyText(message);
                            errorLayout.setEmptyImage(drawable);
                            errorLayout.showEmptyView();
                        }
                    }
                }
                // The toast is shown on every successful response, whether or not the local list
                // was updated.
                ToastUtils.show(R.string.str_success);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        adminRecycler = findViewById(R.id.recyclerView);
        countText = findViewById(R.id.tv_num);
        errorLayout = findViewById(R.id.errorStatusLayout);
        UserBaseAo data = new UserBaseAo();
        data.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomService2.getInstance().queryAdminList(data, new RetrofitCallback<QueryAdminListBean>() {
            @Override
            public void onSuccess(QueryAdminListBean queryAdminListBean) {
                // A null body leaves the screen without an adapter and without an empty view.
                if (queryAdminListBean == null) {
                    return;
                }
                adminList = queryAdminListBean;
                bindAdminList(queryAdminListBean);
                // bindAdminList has already run, so an empty or null list still gets an adapter
                // before the empty view is shown over it.
                if (queryAdminListBean.list == null || queryAdminListBean.list.size() == 0) {
                    int drawable = R.drawable.live_no_joined_room;
                    String message = context.getString(R.string.str_empty);
                    if (errorLayout != null) {
                        errorLayout.setEmptyText(message);
                        errorLayout.setEmptyImage(drawable);
                        errorLayout.showEmptyView();
                    }
                } else {
                    errorLayout.showContent();
                }
            }
        });
        findViewById(R.id.iv_im_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page address comes from app config under a fixed key and opens in the
                // app's web view.
                String linkSuperAdminRules = ServiceLocator.getService(TamiService.class).getAppConfigByKey("link_super_admin_rules");
                ServiceLocator.getService(TamiService.class).startWebView(SuperAdminActivity.this, linkSuperAdminRules, "");
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
