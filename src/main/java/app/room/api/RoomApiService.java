/*
 * Declares the Retrofit endpoints that the room client calls. Each one is a POST of a BusinessAo
 * envelope, and each response arrives as an RxJava Flowable. The four room-list methods return
 * RoomDataWrapper and also take pageNo and pageSize as request headers. The rest return
 * MiddleBaseDataWrapper and send only the body. RoomApiClient builds the envelope for each call
 * and hands the resulting Flowable to ApiBase.CallExecutor.
 */
package app.room.api;

import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.home.data.JoinActivityAo;
import com.obnotro.app.room.home.data.Room_BannerAo;
import com.obnotro.app.room.home.data.Room_BannerInfo;
import com.obnotro.app.room.home.data.SendLuckyGiftBean;
import com.obnotro.app.room.home.data.VsUserAo;
import com.obnotro.app.room.login.Room_CountryBean;
import com.obnotro.app.room.room.data.Ao.GatherAO;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import app.rong.imkit.bean.IMUserAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.EventBusBean.QueryDatingRoomInviteBean;
import com.obnotro.app.room.room.data.GetAnchorRoleBean;
import com.obnotro.app.room.room.data.IMUserTokenBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.data.SummaryRankBean;
import app.rong.imkit.bean.SystemMessageBean;
import com.obnotro.app.room.room.rank.RoomRankAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method here targets the same path "/". Only the strings in each Headers annotation (appId,
 * method and, for most, module) tell the operations apart, so those strings must stay exact.
 * Renaming a Java method does not change which operation it reaches.
 */
public interface RoomApiService {

    /**
     * pageNo and pageSize travel as HTTP headers, not in the JSON body, so the server reads them
     * next to appId and method. This method and the four after it send no module header, unlike
     * the later methods.
     */
    @Headers({"appId:v.v.r.queryNewRoomInfoList", "method:queryNewRoomInfoList"})
    @POST("/")
    Flowable<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryNewRoomList(@retrofit2.http.Body BusinessAo<MemberAo> ao, @retrofit2.http.Header("pageNo") Integer pageNo, @retrofit2.http.Header("pageSize") Integer pageSize);

    /**
     * RoomApiClient.requestJoinRoomList falls back to this popular list for any type other than 1,
     * 2 or 3.
     */
    @Headers({"appId:v.v.r.queryPopularRoomInfoList", "method:queryPopularRoomInfoList"})
    @POST("/")
    Flowable<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryPopularRoomList(@retrofit2.http.Body BusinessAo<MemberAo> ao, @retrofit2.http.Header("pageNo") Integer pageNo, @retrofit2.http.Header("pageSize") Integer pageSize);

    /**
     * Reached from requestJoinRoomList with type 1; the body has the same BusinessAo of MemberAo
     * shape as the new, popular and explore lists.
     */
    @Headers({"appId:v.v.r.queryJoinRoomInfoList", "method:queryJoinRoomInfoList"})
    @POST("/")
    Flowable<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryJoinRoomList(@retrofit2.http.Body BusinessAo<MemberAo> memberAo, @retrofit2.http.Header("pageNo") Integer pageNo, @retrofit2.http.Header("pageSize") Integer pageSize);

    /**
     * Takes a BaseAo body and no paging headers, and wraps its list in MiddleBaseDataWrapper
     * instead of the RoomDataWrapper used by the room lists.
     */
    @Headers({"appId:v.v.r.queryExploreCountryList", "method:queryExploreCountryList"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<CopyOnWriteArrayList<Room_CountryBean>>> queryExploreCountryList(@retrofit2.http.Body BusinessAo<BaseAo> memberAo);

    @Headers({"appId:v.v.r.queryExploreRoomInfoList", "method:queryExploreRoomInfoList"})
    @POST("/")
    Flowable<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryExploreRoomList(@retrofit2.http.Body BusinessAo<MemberAo> memberAo, @retrofit2.http.Header("pageNo") Integer pageNo, @retrofit2.http.Header("pageSize") Integer pageSize);

    /**
     * From here on a module header is sent with appId and method. The method value here is init,
     * which differs from the last segment of appId, so it cannot be derived from appId.
     */
    @Headers({"appId:v.video.vcm.vcmService.Bannerlist", "method:init", "module:vivalive-vcm"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<Room_BannerInfo>>> getBannerList(@retrofit2.http.Body BusinessAo<Room_BannerAo> ao);

    @Headers({"appId:v.video.message.MessageService.getOfficialList", "method:getOfficialList", "module:vivalive-message"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<SystemMessageBean>>> getOfficialMessageList(@retrofit2.http.Body BusinessAo<IMUserAo> ao);

    @Headers({"appId:v.a.getAnchorRole", "method:getAnchorRole", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<GetAnchorRoleBean>> getAnchorRole(@retrofit2.http.Body BusinessAo<GetAnchorRoleAo> ao);

    /**
     * RoomApiClient.requestIMUserToken reaches this method, and requestOfficialMessages sends the
     * same IMUserAo type to getOfficialMessageList.
     */
    @Headers({"appId:v.video.message.MessageService.addImUser", "method:addImUser", "module:vivalive-message"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<IMUserTokenBean>> addImUser(@retrofit2.http.Body BusinessAo<IMUserAo> ao);

    @Headers({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SendLuckyGiftBean>> joinActivity(@retrofit2.http.Body BusinessAo<JoinActivityAo> ao);

    @Headers({"appId:v.v.r.queryDatingRoomHostInvite", "method:queryDatingRoomHostInvite", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryDatingRoomInviteBean>> queryDatingRoomHostInvite(@retrofit2.http.Body BusinessAo<GatherAO> ao);

    @Headers({"appId:v.statis.summaryRankList", "method:summaryRankList", "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SummaryRankBean>> getSummaryRankList(@retrofit2.http.Body BusinessAo<RoomRankAo> ao);

    /**
     * Here module is user and the appId prefix is v.u., unlike the vivalive modules above; the
     * payload is the common UserInfoBean.
     */
    @Headers({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsInfo(@retrofit2.http.Body BusinessAo<VsUserAo> ao);
}
