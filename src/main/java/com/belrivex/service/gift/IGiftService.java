package com.belrivex.service.gift;

import android.view.View;

import app.gift.GiftModel;
import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("whh.gift.api.GiftServiceImp")
public interface IGiftService extends Serializable {
    /**
     * giftTree and giftTree1 are both positional Strings, so swapping them still compiles.
     */
    void showGiftView(String giftId, String count, String roomId, String giftTree, String receiverId, String giftTree1);

    void showEffectGift(View toView, GiftModel giftModel);
}
