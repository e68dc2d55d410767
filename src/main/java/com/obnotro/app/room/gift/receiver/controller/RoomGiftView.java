/*
 * Runs a room's gift animations: showGift copies each model's room fields across and submits it to
 * the controller. Both stopAnimation and detaching from the window call clearAll on that
 * controller.
 */
package com.obnotro.app.room.gift.receiver.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.GiftMessage;

import app.gift.GiftModel;
import app.gift.controller.CommonGiftController;
import whh.gift.widget.AnimationGiftItemView;
import app.room.R;

/**
 * Container that inflates three gift item views and passes gift display and stopping to
 * CommonGiftController.
 */
public class RoomGiftView extends ConstraintLayout {

    /**
     * Created in initViews, which every constructor reaches through the three-argument one, so it
     * is set once the view exists.
     */
    public CommonGiftController animationController;

    public AnimationDismissListener dismissListener;

    public RoomGiftView(Context context) {
        this(context, null);
    }

    public RoomGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children join this view and findViewById below can
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.room_module_gift_layout_gift_view, this, true);
        AnimationGiftItemView calabashView = findViewById(R.id.senGiftItemView);
        AnimationGiftItemView calabashViewTop = findViewById(R.id.senGiftItemViewTop);
        AnimationGiftItemView calabashViewBottom = findViewById(R.id.senGiftItemViewBottom);
        animationController = new CommonGiftController();
        // The three item views are passed in bottom, middle, top order.
        animationController.setItemViews(calabashViewBottom, calabashView, calabashViewTop);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the controller when the view leaves its window, the same call that stopAnimation
        // makes.
        animationController.clearAll();
        Logger.d("giftView", "onDetachedFromWindow");

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * 立即停止动画
     */
    public void stopAnimation() {
        animationController.clearAll();
    }



    /**
     * 显示礼物动画
     */
    public void showGift(GiftModel giftModel, GiftMessage giftMessage) {
        // the room's gift carries the goods names; the controller, shared with the call screen, reads the gift names
        giftModel.giftId = giftModel.goodsId;
        giftModel.sendUserId = giftModel.senderUserId;
        giftModel.count = giftModel.goodsNum;
        giftModel.sendUserPic = giftModel.senderHeadImg;
        giftModel.sendUserName = giftModel.senderNickName;
        giftModel.giftPicture = giftModel.goodsImgUrl;
        // The caller's model is changed in place before it is submitted, so it keeps the copied
        // fields afterwards.
        animationController.submitGift(giftModel);
    }


    /**
     * Only stores the listener in the public dismissListener field.
     */
    public void setAnimationDisMissListener(AnimationDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface AnimationDismissListener {


        void dismiss();
    }
}
