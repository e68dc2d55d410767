/*
 * Fetches the gift wall of a user. queryGifts wraps the GiftAo in a BusinessAo under business,
 * builds the Retrofit call through ServiceFactory and runs it with CallExecutor, which hands the
 * received gift list to the callback.
 */
package app.videochat.room.module.gift;

import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.List;

/**
 * The gift wall of a profile: the gifts the user of giftAo (userId, appId) has received.
 */
public class GiftRequests extends ApiBase {

    public interface Service {
        /**
         * Every call posts to the root path, so only these headers tell this request apart.
         */
        @Headers({"appId:v.g.queryGiftWall", "method:queryGiftWall", "module:goods"})
        @POST("/")
        Flowable<MiddleBaseDataWrapper<List<Room_GiftBean>>> queryGiftWall(@Body BusinessAo<GiftAo> ao);
    }

    public static void queryGifts(GiftAo giftAo, RetrofitCallback<List<Room_GiftBean>> callback) {
        BusinessAo<GiftAo> businessAo = new BusinessAo<>();
        businessAo.business = giftAo;
        CallExecutor.create(ServiceFactory.create(Service.class).queryGiftWall(businessAo), callback).execute();
    }
}
