/*
 * Turns a chosen goods item, a send model and a count into a send-gift request, then passes it to
 * the gift API with the caller's callback.
 */
package app.gift;

import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.gift.api.GiftApi;
import app.gift.GiftSendModel;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

public class GiftSender {
    public static void sendGift(GoodsReleaseResult releaseResult, GiftSendModel mSendGiftModel, int currentNumber,
                                 RetrofitCallback<SendGiftResult> callback){
        // Without a send model, nothing is sent and the callback is never called.
        if (mSendGiftModel == null) {
            return;
        }
        SendGiftAo giftAo = new SendGiftAo();
        giftAo.userId = mSendGiftModel.userId;
        giftAo.cname = mSendGiftModel.cname;
        // IDs and counts are sent as strings, so a count of 3 becomes "3".
        giftAo.goodsId = String.valueOf(releaseResult.goodsDto.id);
        giftAo.goodsNum = String.valueOf(currentNumber); //number
        giftAo.receiverAppId = mSendGiftModel.receiverAppId;
        giftAo.receiverUserId = mSendGiftModel.receiverUserId;
        giftAo.receiverNickName = mSendGiftModel.receiverNickName;
        GiftApi.sendGift(giftAo, callback);
    }
}
