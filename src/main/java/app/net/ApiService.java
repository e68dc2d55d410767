/*
 * Declares Retrofit endpoints for a single-gateway backend. Every call posts to the root path, and
 * the static appId, method and module headers, not the URL, select the backend operation. Each
 * method sends a BusinessAo that wraps the request payload as the body, and returns a Flowable, so
 * nothing is sent until a subscriber attaches. Most responses arrive in a MiddleBaseDataWrapper
 * around the typed result, but one room-list call is parsed straight into TamiRoomDataWrapper.
 */
package app.net;

import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.config.ConfigBean;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.home.data.ABBean;
import com.belrivex.tami.tami.home.data.FeedbackAo;
import com.belrivex.tami.tami.home.data.FindSweetiesBean;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckAo;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckBean;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckExtAo;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckExtBean;
import com.belrivex.tami.tami.home.data.GetUserAo;
import com.belrivex.tami.tami.home.data.GetUserOnlineStatusAo;
import com.belrivex.tami.tami.home.data.JoinActivityCardBeanExtra;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfo;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfoBean;
import com.belrivex.tami.tami.home.data.QueryFansRecordAo;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.home.data.QueryLikeRelationBean;
import com.belrivex.tami.tami.home.data.QueryMatchCardNumBean;
import com.belrivex.tami.tami.home.data.QueryRandomInfoBean;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.home.data.ReplyUserHostAo;
import com.belrivex.tami.tami.home.data.TamiBannerAo;
import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.home.data.UserCheckBean;
import com.belrivex.tami.tami.mine.data.MessageCodeAo;
import com.belrivex.tami.tami.network.data.AnchorAppraisalAo;
import com.belrivex.tami.tami.network.data.AnchorNotifyOnOrOffLineAo;
import com.belrivex.tami.tami.network.data.ChangeSilenceStateBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.ReportDeepLinkInfo;
import com.belrivex.tami.tami.purchase.data.ConfigAo;
import com.belrivex.tami.tami.purchase.data.TabBean;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.SearchRoomAo;
import com.obnotro.app.room.room.data.Ao.SearchUserAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.SearchUserBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime. Because the return types are Flowable, the
 * Retrofit instance that creates it must have an RxJava 2 call adapter, and each "/" path resolves
 * against its base URL. A new endpoint must copy the header pattern, since methods that all post
 * to "/" differ only by their headers.
 */
public interface ApiService {

    /**
     * The appId and method header values name the remote operation. Changing either sends the
     * request to a different operation, while renaming the Java method changes nothing on the
     * wire.
     */
    @Headers({"appId:v.v.r.queryFansRecord", "method:queryFansRecord", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryFansRecordBean>> queryFansRecord(
            @Body BusinessAo<QueryFansRecordAo> ao);

    /**
     * With Object as the data type, the payload is left untyped, so a caller gets only the
     * wrapper's own fields without casting. The same QueryLikeRelationAo body also serves
     * checkFollowRelation and unFollowAnchor, and only the headers tell the three apart.
     */
    @Headers({"appId:v.a.followAnchor", "method:followAnchor", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> followAnchor(
            @Body BusinessAo<QueryLikeRelationAo> ao);

    /**
     * The data field is declared as a List, so the response payload must be a JSON array for
     * conversion to succeed.
     */
    @Headers({"appId:v.a.getUserOnlineStatus", "method:getUserOnlineStatus",
            "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<GetUserAo>>> getUserOnlineStatus(
            @Body BusinessAo<GetUserOnlineStatusAo> ao);


    /**
     * Shares FirstRechargeCheckAo in and FirstRechargeCheckBean out with queryUserPayInfo, but its
     * headers route it to the order module rather than the user-portrait module.
     */
    @Headers({"appId:v.o.countAssignConfigOrder", "method:countAssignConfigOrder", "module:vivalive-order"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<FirstRechargeCheckBean>> countAssignConfigOrder(
            @Body BusinessAo<FirstRechargeCheckAo> ao);


    /**
     * UserBaseAo is the body for eight calls here: queryRandomInfo, queryStatusList, queryCpList,
     * queryUserRandomRight, queryStarList, deleteAccount, checkUserBlacklist and
     * queryMatchCardNum. With the same path and the same body type, the header set alone decides
     * which action runs, including the account deletion.
     */
    @Headers({"appId:v.r.queryRandomInfo", "method:queryRandomInfo", "module:vivalive-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryRandomInfoBean>> queryRandomInfo(
            @Body BusinessAo<UserBaseAo> ao);


    @Headers({"appId:v.a.checkFollowRelation", "method:checkFollowRelation", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryLikeRelationBean>> checkFollowRelation(
            @Body BusinessAo<QueryLikeRelationAo> ao);


    @Headers({"appId:v.a.queryStatusList", "method:queryStatusList", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<QueryStatusListBean>>> queryStatusList(
            @Body BusinessAo<UserBaseAo> ao);

    /**
     * Routed to the plain "user" module, as are sendMessage, deleteAccount, checkUserBlacklist and
     * changeSilenceState.
     */
    @Headers({"appId:v.u.reportDeepLinkInfo", "method:reportDeepLinkInfo", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> reportDeepLinkInfo(
            @Body BusinessAo<ReportDeepLinkInfo> ao);

    @Headers({"appId:v.a.searchUser", "method:searchUser", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SearchUserBean>> searchUser(
            @Body BusinessAo<SearchUserAo> ao);

    @Headers({"appId:v.a.queryCpList", "method:queryCpList", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<FindSweetiesBean>>> queryCpList(
            @Body BusinessAo<UserBaseAo> ao);

    @Headers({"appId:v.u.sendMessage", "method:sendMessage", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> sendMessage(
            @Body BusinessAo<MessageCodeAo> ao);


    /**
     * Has no module header, and neither do searchRoom and queryJoinRoomInfoList. All three carry
     * only appId and method values with the v.v.r prefix.
     */
    @Headers({"appId:v.v.r.queryUsersRoomState", "method:queryUsersRoomState"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomBean>>> queryUsersRoomState(
            @Body BusinessAo<RoomAo> ao);


    @Headers({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<JoinActivityCardBeanExtra>> joinActivity(
            @Body BusinessAo<QueryDailySignInAo> ao);


    /**
     * Returns a single RoomBean, while queryUsersRoomState returns a list of the same type.
     */
    @Headers({"appId:v.v.r.searchRoom", "method:searchRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> searchRoom(
            @Body BusinessAo<SearchRoomAo> ao);


    /**
     * The remote method is "reply" under an appId of its own. The Java name replyUserHost appears
     * nowhere in the request.
     */
    @Headers({"appId:v.a.amateur.reply", "method:reply", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> replyUserHost(
            @Body BusinessAo<ReplyUserHostAo> ao);

    /**
     * The method header is "init" while the appId names the banner list. The two values are set
     * separately, so both must stay as written for the request to reach the same operation.
     */
    @Headers({"appId:v.video.vcm.vcmService.Bannerlist", "method:init", "module:vivalive-vcm"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TamiBannerInfo>>> queryBannerList(
            @Body BusinessAo<TamiBannerAo> ao);


    @Headers({"appId:v.a.queryUserRandomRight", "method:queryUserRandomRight",
            "module:vivalive-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> queryUserRandomRight(
            @Body BusinessAo<UserBaseAo> ao);

    @Headers({"appId:v.up.queryUserPayInfo", "method:queryUserPayInfo",
            "module:vivalive-user-portrait"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<FirstRechargeCheckBean>> queryUserPayInfo(
            @Body BusinessAo<FirstRechargeCheckAo> ao);

    @Headers({"appId:v.acti.queryChargeAwardInfo", "method:queryChargeAwardInfo",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryChargeAwardInfoBean>> queryChargeAwardInfo(
            @Body BusinessAo<QueryChargeAwardInfo> ao);

    /**
     * The response nests TamiRoomDataWrapper inside MiddleBaseDataWrapper, so a caller unwraps
     * twice to reach the List of TamiRoomBean.
     */
    @Headers({"appId:v.a.getAngleListNew", "method:getAngleListNew", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiRoomDataWrapper<List<TamiRoomBean>>>> getAngleListNew(
            @Body BusinessAo<TamiMemberAo> ao);

    @Headers({"appId:v.a.queryStarList", "method:queryStarList", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TamiRoomBean>>> queryStarList(
            @Body BusinessAo<UserBaseAo> ao);

    /**
     * Unlike every other method here, its response has no MiddleBaseDataWrapper envelope. The
     * top-level JSON is converted directly into TamiRoomDataWrapper, one level shallower than
     * getAngleListNew returns the same inner type.
     */
    @Headers({"appId:v.v.r.queryJoinRoomInfoList", "method:queryJoinRoomInfoList"})
    @POST("/")
    Flowable<TamiRoomDataWrapper<List<TamiRoomBean>>> queryJoinRoomInfoList(
            @Body BusinessAo<TamiMemberAo> ao);

    @Headers({"appId:v.a.unFollowAnchor", "method:unFollowAnchor", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> unFollowAnchor(
            @Body BusinessAo<QueryLikeRelationAo> ao);

    /**
     * Config entries come back as ConfigBean with String values. ConfigAo is also the body of
     * queryAbTestVersion, which goes to the same module but uses a different appId and method.
     */
    @Headers({"appId:v.ms.config", "method:query4ServerMock", "module:vivalive-ms"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<ConfigBean<String>>>> queryConfig(
            @Body BusinessAo<ConfigAo> ao);


    @Headers({"appId:v.u.deleteAccount", "method:deleteAccount", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> deleteAccount(
            @Body BusinessAo<UserBaseAo> ao);

    /**
     * The Java name checkUserBlacklist maps to the remote method userBlacklistFunction, and the
     * response is typed as UserCheckBean.
     */
    @Headers({"appId:v.u.userBlacklistFunction", "method:userBlacklistFunction", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserCheckBean>> checkUserBlacklist(
            @Body BusinessAo<UserBaseAo> ao);


    /**
     * Uses the Ext request and response pair, a type pair separate from the FirstRechargeCheckAo
     * and FirstRechargeCheckBean used by countAssignConfigOrder and queryUserPayInfo.
     */
    @Headers({"appId:v.o.firstRechargeCheckExt", "method:firstRechargeCheckExt",
            "module:vivalive-order"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<FirstRechargeCheckExtBean>> firstRechargeCheckExt(
            @Body BusinessAo<FirstRechargeCheckExtAo> ao);


    @Headers({"appId:v.a.anchorAppraisal", "method:anchorAppraisal", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> anchorAppraisal(
            @Body BusinessAo<AnchorAppraisalAo> ao);

    /**
     * The only endpoint here whose body wraps CommonAo. Its result list has the same element type
     * as queryStarList.
     */
    @Headers({"appId:v.a.queryLinkRecList", "method:queryLinkRecList", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TamiRoomBean>>> queryLinkRecList(
            @Body BusinessAo<CommonAo> ao);


    /**
     * Same request shape as the others, written on one line. With an Object data type, only the
     * wrapper's fields are useful to a caller.
     */
    @Headers({"appId:v.video.vcm.vcmService.feedbackCreate", "method:feedbackCreate",
            "module:vivalive-vcm"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> feedbackCreate(@Body BusinessAo<FeedbackAo> ao);


    /**
     * Sends an AnchorNotifyOnOrOffLineAo body and gets back a typed ChangeSilenceStateBean rather
     * than an untyped Object.
     */
    @Headers({"appId:v.u.changeSilenceState", "method:changeSilenceState", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<ChangeSilenceStateBean>> changeSilenceState(
            @Body BusinessAo<AnchorNotifyOnOrOffLineAo> ao);


    /**
     * Uses the common UserBaseAo body but goes to the activity module, as joinActivity and
     * queryChargeAwardInfo do.
     */
    @Headers({"appId:v.acti.queryMatchCardNum", "method:queryMatchCardNum",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryMatchCardNumBean>> queryMatchCardNum(
            @Body BusinessAo<UserBaseAo> ao);

    /**
     * The response is a single ABBean object, not a list.
     */
    @Headers({"appId:v.ms.queryAbTestVersion", "method:queryAbTestVersion", "module:vivalive-ms"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<ABBean>> queryAbTestVersion(
            @Body BusinessAo<ConfigAo> ao);

    /**
     * The only endpoint here whose body wraps AccountAo. The data must be a JSON array to convert
     * into the List of TabBean.
     */
    @Headers({"appId:v.a.getPageStyle", "method:getPageStyle", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TabBean>>> getPageStyle(
            @Body BusinessAo<AccountAo> ao);
}
