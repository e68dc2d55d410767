/*
 * Makes two requests to the vivalive-statistic module that share the same LuckyGiftRankAo body:
 * one returns the room's LuckyGiftRankBeans and the other a list of RankHistoryBean. Each static
 * method wraps the Ao in a BusinessAo, creates the Retrofit service through ServiceFactory, and
 * passes the call and the callback to CallExecutor, which runs it.
 */
package app.room.spannable;

import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.gift.luckgiftrank.LuckyGiftRankAo;
import com.obnotro.app.room.gift.luckgiftrank.LuckyGiftRankBeans;
import com.obnotro.app.room.gift.luckgiftrank.RankHistoryBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.network.ApiBase;
import app.network.ServiceFactory;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Lucky-gift ranking of a room and the user's own lucky-gift history, page by page.
 */
public class RoomApi extends ApiBase {

    public interface Service {
        /**
         * Every method posts to "/", so the appId and method headers are what choose the backend
         * operation.
         */
        @Headers({"appId:v.statis.queryLuckyGiftRank", "method:queryLuckyGiftRank", "module:vivalive-statistic"})
        @POST("/")
        Flowable<MiddleBaseDataWrapper<LuckyGiftRankBeans>> queryLuckyGiftRank(@Body BusinessAo<LuckyGiftRankAo> ao);

        @Headers({"appId:v.statis.queryLuckyGiftHistory", "method:queryLuckyGiftHistory", "module:vivalive-statistic"})
        @POST("/")
        Flowable<MiddleBaseDataWrapper<List<RankHistoryBean>>> queryLuckyGiftHistory(@Body BusinessAo<LuckyGiftRankAo> ao);
    }

    /**
     * rankAo is sent as given; no field is checked or filled with a default here.
     */
    public static void getLuckGiftRank(LuckyGiftRankAo rankAo, RetrofitCallback<LuckyGiftRankBeans> callback) {
        BusinessAo<LuckyGiftRankAo> businessAo = new BusinessAo<>();
        businessAo.business = rankAo;
        CallExecutor.create(ServiceFactory.create(Service.class).queryLuckyGiftRank(businessAo), callback).execute();
    }

    /**
     * Uses the same body as getLuckGiftRank; only the endpoint and the result type, a list of
     * history rows, differ.
     */
    public static void getLuckGiftHistory(LuckyGiftRankAo rankAo, RetrofitCallback<List<RankHistoryBean>> callback) {
        BusinessAo<LuckyGiftRankAo> businessAo = new BusinessAo<>();
        businessAo.business = rankAo;
        CallExecutor.create(ServiceFactory.create(Service.class).queryLuckyGiftHistory(businessAo), callback).execute();
    }
}
