/*
 * Client-side entry points for the gift backend. Each public method wraps its request object in a
 * BusinessAo envelope, gets the matching Flowable call from the GiftService Retrofit interface,
 * and hands it with the caller's RetrofitCallback to CallExecutor to execute. The methods return
 * void, so results reach the caller only through the callback.
 */
package app.gift.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftMapData;
import com.belrivex.tami.common.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.MysteryGiftDetail;
import whh.gift.bean.QueryMysteryGiftDetail;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

import app.network.ApiBase.CallExecutor;
import app.network.ServiceFactory;

public class GiftApi {

    // 查询礼物列表
    public static void queryGifts(GiftAo giftAo,RetrofitCallback<List<Room_GiftMap>> callback){
        // The GiftService methods take the envelope, not the bare GiftAo, so the payload goes in
        // its business field.
        BusinessAo<GiftAo> businessAo = new BusinessAo<>();
        businessAo.business = giftAo;
        Flowable<MiddleBaseDataWrapper<List<Room_GiftMap>>> call = getService().queryGifts(businessAo);
        CallExecutor.create(call, callback).execute();
    }

    // 按标签页查询礼物列表
    public static void queryGiftMapsByTabs(GiftAo giftAo,RetrofitCallback<List<Room_GiftMapData>> callback){
        BusinessAo<GiftAo> businessAo = new BusinessAo<>();
        businessAo.business = giftAo;
        // Same GiftAo payload as queryGifts, but this call returns one Room_GiftMapData entry per
        // tab instead of a flat Room_GiftMap list.
        Flowable<MiddleBaseDataWrapper<List<Room_GiftMapData>>> call = getService().queryGiftMapsByTabs(businessAo);
        CallExecutor.create(call, callback).execute();
    }

    // 生成礼物
    public static void releaseGoods(GoodsAo goodsAo,RetrofitCallback<List<GoodsReleaseResult>> callback){
        BusinessAo<GoodsAo> businessAo = new BusinessAo<>();
        businessAo.business = goodsAo;
        Flowable<MiddleBaseDataWrapper<List<GoodsReleaseResult>>> call = getService().releaseGoods(businessAo);
        CallExecutor.create(call, callback).execute();
    }

    // 查询盲盒详情
    public static void queryMysteryGiftDetail(QueryMysteryGiftDetail queryMysteryGiftDetail,RetrofitCallback<List<MysteryGiftDetail>> callback){
        BusinessAo<QueryMysteryGiftDetail> businessAo = new BusinessAo<>();
        businessAo.business = queryMysteryGiftDetail;
        Flowable<MiddleBaseDataWrapper<List<MysteryGiftDetail>>> call = getService().queryMysteryGiftDetail(businessAo);
        CallExecutor.create(call, callback).execute();
    }

    // 赠送礼物
    public static void sendGift(SendGiftAo sendGiftAo,RetrofitCallback<SendGiftResult> callback){
        BusinessAo<SendGiftAo> businessAo = new BusinessAo<>();
        businessAo.business = sendGiftAo;
        // Unlike the other calls, the result is a single SendGiftResult, not a list.
        Flowable<MiddleBaseDataWrapper<SendGiftResult>> call = getService().sendGift(businessAo);
        CallExecutor.create(call, callback).execute();
    }

    /**
     * Looked up through ServiceFactory on every call; no service reference is held in a field.
     */
    private static GiftService getService(){
        return ServiceFactory.create(GiftService.class);
    }
}
