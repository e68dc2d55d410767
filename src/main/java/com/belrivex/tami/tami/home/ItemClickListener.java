/*
 * Handles a tap on an anchor cell by choosing one of three destinations. When roomType is 2 and
 * the anchor's id is in AppState.extraMap, it converts that entry to an in-room status and enters
 * that room. Otherwise, an anchor with no video URL opens the personal page. An anchor with a
 * video URL opens a video pager, which is given the item and a one-item list, both serialized as
 * JSON.
 */
package com.belrivex.tami.tami.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.service.ServiceLocator;
import com.belrivex.tami.common.ActivityStack;
import app.state.AppState;
import app.core.shared.common.util.BeanToMap;

import com.google.gson.Gson;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.home.data.TamiRoomBean;

import java.util.ArrayList;
import java.util.List;

public class ItemClickListener implements View.OnClickListener {

    public final AnchorAdapter adapter;

    /**
     * This is the bean bound when the listener was created, so it is fixed for the cell's current
     * bind.
     */
    public final TamiRoomBean item;

    public ItemClickListener(final AnchorAdapter adapter, final TamiRoomBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (AppState.roomType == 2 && AppState.extraMap.containsKey(item.getId())) {
            // Without a room id nothing happens. The return below means a party anchor never falls
            // through to the profile or video path.
            AnchorInRoomStatus status = BeanToMap.toBean(AppState.extraMap.get(item.getId()), AnchorInRoomStatus.class);
            if (status != null && !TextUtils.isEmpty(status.roomId)) {
                // The password flag is true only when needPassword equals "1".
                ServiceLocator.getService(RoomService.class).enterRoom((Activity) AnchorAdapter.contextOf(adapter), status.roomId, 1, status.needPassword.equals("1"));
            }
            return;
        }
        if (TextUtils.isEmpty(item.videoUrl)) {
            ActivityMgr.startPersonal(adapter.fragment.getActivity(), item.userId, false, item.appId, "pupularfragment");
        } else {
            // 功能2 跳转到VideoViewPager
            QueryStatusListBean currentItem = new QueryStatusListBean();
            // Only four fields are copied: vsId goes into uid and cover into headImg.
            currentItem.userId = item.userId;
            currentItem.uid = item.vsId;
            currentItem.headImg = item.cover;
            currentItem.appId = item.appId;
            List<QueryStatusListBean> mList = new ArrayList<>();
            mList.add(currentItem);
            // The intent is built from, and started on, the current top activity rather than the
            // fragment's activity.
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VideoViewPagerActivity.class);
            Gson gson = new Gson();
            String json = gson.toJson(currentItem);
            intent.putExtra("nowItem", json);
            String listJson = gson.toJson(mList);
            intent.putExtra("list", listJson);
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
            // Set after the video screen has been started.
            AppState.searchKeyword = "AnchorStarFragment";
        }
    }
}
