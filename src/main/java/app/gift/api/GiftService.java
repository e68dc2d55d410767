/*
 * Retrofit declaration of the gift backend calls. Every method posts its BusinessAo body to the
 * same root path, "/", and the endpoint is told apart only by the appId, method and module
 * headers, so a new call needs a new header triple rather than a new path. Each returns an RxJava
 * Flowable of a MiddleBaseDataWrapper around the typed result.
 */
package app.gift.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftMapData;
import com.belrivex.tami.common.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.MysteryGiftDetail;
import whh.gift.bean.QueryMysteryGiftDetail;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

public interface GiftService {

    // 查询礼物列表
    @Headers({"appId:v.g.queryGoods", "method:queryGoods", "module:goods"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<Room_GiftMap>>> queryGifts(@Body BusinessAo<GiftAo> ao);

    // 按标签页查询礼物列表: one list per tab named in GiftAo.tabs, each with its tab index
    @Headers({"appId:v.g.queryGoodsByTabs", "method:queryGoodsByTabs", "module:goods"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<Room_GiftMapData>>> queryGiftMapsByTabs(@Body BusinessAo<GiftAo> ao);

    // 生成商品
    @Headers({"appId:v.g.goodsRelease", "method:goodsRelease", "module:goods"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<GoodsReleaseResult>>> releaseGoods(@Body BusinessAo<GoodsAo> ao);

    // 查询盲盒详情
    @Headers({"appId:v.statis.queryMysteryGiftDetail", "method:queryMysteryGiftDetail", "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<MysteryGiftDetail>>> queryMysteryGiftDetail(@Body BusinessAo<QueryMysteryGiftDetail> ao);

    // 赠送礼物
    @Headers({"appId:v.o.sendGift", "method:sendGift", "module:vivalive-order"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SendGiftResult>> sendGift(@Body BusinessAo<SendGiftAo> ao);
}
