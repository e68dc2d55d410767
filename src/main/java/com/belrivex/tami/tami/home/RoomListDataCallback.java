/*
 * Loads one page of rooms into RoomListFragment and clears its in-flight flag on every outcome.
 * Error, exception and no-network callbacks only reset the flag. A successful page is checked,
 * cached room by room, and written into the fragment's list, views and page counter. The callback
 * holds no state of its own; it reads and writes the fragment's package and public fields
 * directly.
 */
package com.belrivex.tami.tami.home;

import android.view.View;

import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;

import java.util.Collections;
import java.util.List;

public class RoomListDataCallback extends RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>> {

    private final RoomListFragment roomListFragment;
    private final UserInfoBean userInfo;

    public RoomListDataCallback(RoomListFragment roomListFragment, UserInfoBean userInfo) {
        this.roomListFragment = roomListFragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onError(int code, String errorMsg) {
        super.onError(code, errorMsg);
        // Each failure path clears the flag that getData checks, so a later request can go out;
        // pageNo is left unchanged, so the same page is asked for again.
        roomListFragment.isRequestNow = false;
    }

    @Override
    public void onException(Throwable e) {
        super.onException(e);
        roomListFragment.isRequestNow = false;
    }

    @Override
    public void onNoNetWork() {
        super.onNoNetWork();
        roomListFragment.isRequestNow = false;
    }

    @Override
    public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> success) {
        // Every early return below clears the in-flight flag but skips the pageNo increment at the
        // end. A finishing or destroyed activity, a null wrapper, or null or empty data therefore
        // leaves the next request on the same page.
        if (roomListFragment.getActivity() != null && roomListFragment.getActivity().isFinishing()) {
            roomListFragment.isRequestNow = false;
            return;
        }
        if (roomListFragment.getActivity() != null && roomListFragment.getActivity().isDestroyed()) {
            roomListFragment.isRequestNow = false;
            return;
        }
        if (success == null) {
            roomListFragment.isRequestNow = false;
            return;
        }
        if (success.getData() == null) {
            roomListFragment.isRequestNow = false;
            return;
        }
        if (success.getData().size() == 0) {
            roomListFragment.isRequestNow = false;
            return;
        }

        if (success.getData() != null && success.getData().size() > 0) {

            for (int i = 0; i < success.getData().size(); i++) {
                TamiRoomBean tamiRoomBean = success.getData().get(i);
                // For non-VIP users each room's status is forced to 0 before caching, so the
                // status that addUserInCache stores is 0 for them.
                if (!UserInfoUtils2.isVip()) {
                    tamiRoomBean.status = 0;
                }
                roomListFragment.addUserInCache(tamiRoomBean);

            }
        }
        // When the empty-state discover panel is showing, a non-empty page swaps it for the card
        // stack and makes the card view's first child visible.
        if (roomListFragment.mParentDiscover != null && roomListFragment.mParentDiscover.getVisibility() == View.VISIBLE) {

            if (success.getData() != null && success.getData().size() > 0) {
                roomListFragment.mParentDiscover.setVisibility(View.GONE);
                roomListFragment.recyclerView.setVisibility(View.VISIBLE);
                roomListFragment.mCardView.setVisibility(View.VISIBLE);
                roomListFragment.mCardViewBg.setVisibility(View.VISIBLE);

                View imageView = roomListFragment.mCardView.getChildAt(0);
                if (imageView != null)
                    imageView.setVisibility(View.VISIBLE);

            }

        }
        roomListFragment.mRoomDataWrapper = success;
        // A non-empty list is extended: page 1 clears it first, so a refresh replaces the stack,
        // and notifyDataChanged merges the page in. Otherwise a null list takes the response list
        // itself, and with no adapter yet the list is reversed and otherInit builds the views.
        if (roomListFragment.mRoomBeanList != null && roomListFragment.mRoomBeanList.size() != 0) {
            String text = "getData5    " + roomListFragment.mRoomBeanList.size();
            if (roomListFragment.pageNo == 1) {
                roomListFragment.mRoomBeanList.clear();
            }
            String text1 = "getData6    " + roomListFragment.mRoomBeanList.size();

            roomListFragment.notifyDataChanged(success);
        } else {
            if (roomListFragment.mRoomBeanList == null) {
                roomListFragment.mRoomBeanList = success.getData();
            }
            if (roomListFragment.mParentDiscover != null && roomListFragment.adapter == null) {
                Collections.reverse(roomListFragment.mRoomBeanList);
                roomListFragment.setGoVipFlag(userInfo);
                roomListFragment.otherInit();
            } else if (roomListFragment.mParentDiscover != null) {
                roomListFragment.notifyDataChanged(success);
            }
        }
        roomListFragment.isRequestNow = false;

        // Incremented only after a processed page, so getData asks for the following page next.
        roomListFragment.pageNo++;

    }
}
