/*
 * Declares Retrofit endpoints for room ranking and contribution statistics. Every method POSTs its
 * BusinessAo body to the same path "/", so the remote operation is chosen only by the appId,
 * method and module headers: renaming a Java method does not change the call, but editing a header
 * does. Each method returns a Flowable of MiddleBaseDataWrapper around its response type.
 */
package app.room.rank;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.room.data.UserContributionCharisma;
import com.obnotro.app.room.room.rank.RoomContributionAo;
import com.obnotro.app.room.room.rank.RoomContributionBean;
import com.obnotro.app.room.room.rank.RoomRankAo;
import com.obnotro.app.room.room.rank.RoomRankData;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RankApi {

    @Headers(value = {"appId:v.statis.queryAllRoomRankList",
            "method:queryAllRoomRankList",
            "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomRankData>> queryAllRoomRankList(@Body BusinessAo<RoomRankAo> rankAoBusinessAo);

    /**
     * Shares its request and response types with queryRoomContributionList; the two differ only in
     * their headers.
     */
    @Headers(value = {"appId:v.statis.queryTopContributionList",
            "method:queryTopContributionList",
            "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomContributionBean>> queryTopContributionList(@Body BusinessAo<RoomContributionAo> businessAo);

    @Headers(value = {"appId:v.statis.queryRoomContributionList",
            "method:queryRoomContributionList",
            "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomContributionBean>> queryRoomContributionList(@Body BusinessAo<RoomContributionAo> businessAo);

    @Headers(value = {"appId:v.statis.queryUserContributionCharisma",
            "method:queryUserContributionCharisma",
            "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserContributionCharisma>> queryUserContributionCharisma(@Body BusinessAo<CommonAo> businessAo);

}
