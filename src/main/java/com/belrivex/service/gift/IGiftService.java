/*
 * Declares a serializable gift contract: opening a gift view for a receiver by nickname, user id
 * and app id, and showing a GiftModel effect on a View.
 */
package com.belrivex.service.gift;

import android.view.View;

import app.gift.GiftModel;
import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("whh.gift.api.GiftServiceImp")
public interface IGiftService extends Serializable {
    void showGiftView(String receiverNickName, String receiverUserId, String receiverAppId, String id, String from, String cname);

    void showEffectGift(View toView, GiftModel giftModel);
}
