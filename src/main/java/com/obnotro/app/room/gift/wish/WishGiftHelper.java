/*
 * Drives the wish card from two sources that both end in showWishGift: the constructor's single
 * request for the room owner's wish gifts, and updateWishGift with JSON pushed later. showWishGift
 * ignores results once the activity is finishing and hides an existing card when the list is null
 * or empty. On the first non-empty list it inflates the ViewStub and wires the list and its click
 * handler. Later calls only show the card and replace the adapter's data.
 */
package com.obnotro.app.room.gift.wish;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import app.room.api2.RoomService2;
import app.ui2.R;

/**
 * The wish card of the room: the owner's wish gifts and how far each is. It is asked for once and
 * then follows the socket's wish-gift messages; with no wish gifts the card stays hidden.
 */
public class WishGiftHelper {

    private final Activity activity;
    private final ViewStub viewStub;
    private View cardView;
    /**
     * One adapter serves every update, and setNewData replaces its whole list each time.
     */
    private final WishGiftSendAdapter adapter = new WishGiftSendAdapter();

    public WishGiftHelper(Activity activity, ViewStub vsWishCard, View rootView) {
        this.activity = activity;
        this.viewStub = vsWishCard;
        RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
        GetAnchorRoleAo ao = new GetAnchorRoleAo();
        // The request is keyed on the owner's app id and user id from the room data RoomManager
        // holds at construction.
        ao.anchorAppId = roomBean.appId;
        ao.anchorUserId = roomBean.userId;
        RoomService2.getInstance().getWishGift(ao, new RetrofitCallback<WishGiftAndSupportBean>() {
            @Override
            public void onSuccess(WishGiftAndSupportBean wishGiftAndSupportBean) {
                showWishGift(wishGiftAndSupportBean);
            }
        });
    }

    /**
     * data is the wish gifts as JSON, as the socket sends them.
     */
    public void updateWishGift(String data) {
        // Gson returns null for a null or empty string, which showWishGift treats as no wishes and
        // hides the card; malformed JSON throws JsonSyntaxException here.
        showWishGift(new Gson().fromJson(data, WishGiftAndSupportBean.class));
    }

    private void showWishGift(WishGiftAndSupportBean bean) {
        // Replies that arrive after the activity starts finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean hasWish = bean != null && bean.wishGiftList != null && !bean.wishGiftList.isEmpty();
        if (!hasWish) {
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
            return;
        }
        // A ViewStub can be inflated only once, so the inflated card is kept and reused for every
        // later update.
        if (cardView == null) {
            viewStub.setLayoutResource(R.layout.layout_wish_card);
            cardView = viewStub.inflate();
            RecyclerView rv = cardView.findViewById(R.id.rv_wish_gift);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            rv.setAdapter(adapter);
            // Sending a wish gift goes through the room's gift panel.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EventBus.getDefault().post("showRoomChatFragmentGiftPop");
                }
            });
        }
        cardView.setVisibility(View.VISIBLE);
        adapter.setNewData(bean.wishGiftList);
    }

    public void release() {
        cardView = null;
    }
}
