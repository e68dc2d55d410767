/*
 * Declares the Retrofit endpoints behind ApiRequests. Each method is a POST to the path "/" whose
 * body is a BusinessAo wrapping the request object. Because the path never changes, the backend
 * tells calls apart by the appId, method and module headers fixed with @Headers. Each method
 * returns a Flowable of MiddleBaseDataWrapper<T>, where T is the payload type the matching
 * ApiRequests callback expects. Creating the Flowable sends nothing; the HTTP call happens when it
 * is subscribed, which ApiRequests leaves to CallExecutor.
 */
package app.network.api;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserLevelBean;
import com.belrivex.tami.tami.dialog.JionActivityBean;
import com.belrivex.tami.tami.home.data.UserSignAo;
import com.belrivex.tami.tami.home.data.UserSignData;
import com.belrivex.tami.tami.network.data.CheckGooglePaymentBean;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.belrivex.tami.tami.network.data.FansFollowCountBean;
import com.belrivex.tami.tami.network.data.FindFriendsAo;
import com.belrivex.tami.tami.network.data.FindsFriendBean;
import app.rong.imkit.bean.IMUserAo;
import com.belrivex.tami.tami.network.data.IMUserTokenBean;
import com.belrivex.tami.tami.network.data.LinkPriceAo;
import com.belrivex.tami.tami.network.data.LinkPriceBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.QueryDailySignInBean;
import com.belrivex.tami.tami.network.data.QueryLevelAo;
import com.belrivex.tami.tami.network.data.QueryLuckWheelBean;
import com.belrivex.tami.tami.network.data.QueryWalletInfoAo;
import com.belrivex.tami.common.user.VsUserAo;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.obnotro.app.room.mine.data.Room_UserAo;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

  /**
   * Header entries use Retrofit's "name:value" form. In every declaration here, appId is a dotted
   * name ending in the method name, and the method header equals the Java method name, except for
   * joinActivityResult. A new endpoint needs all three values set together.
   */
  @Headers({"appId:v.a.getLinkPrice", "method:getLinkPrice", "module:vivalive-anchor"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<LinkPriceBean>> getLinkPrice(
      @Body
          BusinessAo<LinkPriceAo> businessAo);

  /**
   * The user module serves queryUserVsid, queryUserAiTag, queryUserLevelDetail, updateUserAiTag
   * and listUserAiTagEnums; they share the module header and differ in appId and method.
   */
  @Headers({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(
      @Body
          BusinessAo<VsUserAo> businessAo);

  /**
   * Retrofit sends header values verbatim, so this longer dotted appId reaches the server exactly
   * as written.
   */
  @Headers({"appId:v.video.message.MessageService.addImUser", "method:addImUser", "module:vivalive-message"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<IMUserTokenBean>> addImUser(
      @Body
          BusinessAo<IMUserAo> businessAo);

  /**
   * The reply is declared as Object, so callers get no typed fields from it.
   */
  @Headers({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> joinActivity(
      @Body
          BusinessAo<QueryDailySignInAo> businessAo);

  /**
   * The voice-room module serves queryFriends4Page, queryFansList, queryFansJoinedRecord,
   * queryOnlineFriends, findFriends and checkFriendShip.
   */
  @Headers({"appId:v.v.r.queryFriends4Page", "method:queryFriends4Page", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<FansFollowBean>>> queryFriends4Page(
      @Body
          BusinessAo<UserBaseAo> businessAo);


  /**
   * The aggregation module serves the fans-and-follows count plus the follower and following
   * lists.
   */
  @Headers({"appId:v.ag.queryFansFollowCount", "method:queryFansFollowCount", "module:vivalive-aggregation"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<FansFollowCountBean>> queryFansFollowCount(
      @Body
          BusinessAo<UserBaseAo> businessAo);

  @Headers({"appId:v.u.queryUserAiTag", "method:queryUserAiTag", "module:user"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<UserSignData>> queryUserAiTag(
      @Body
          BusinessAo<UserSignAo> businessAo);

  @Headers({"appId:v.ag.queryAnchorFollowers", "method:queryAnchorFollowers", "module:vivalive-aggregation"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<FansFollowBean>>> queryAnchorFollowers(
      @Body
          BusinessAo<UserBaseAo> businessAo);

  @Headers({"appId:v.v.r.queryFansList", "method:queryFansList", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<FansListBean>> queryFansList(
      @Body
          BusinessAo<FansListAo> businessAo);

  @Headers({"appId:v.v.r.queryFansJoinedRecord", "method:queryFansJoinedRecord", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<FansFollowBean>>> queryFansJoinedRecord(
      @Body
          BusinessAo<UserBaseAo> businessAo);

  @Headers({"appId:v.v.r.queryOnlineFriends", "method:queryOnlineFriends", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<FindsFriendBean>>> queryOnlineFriends(
      @Body
          BusinessAo<UserBaseAo> businessAo);

  /**
   * Carries the same three header values as joinActivity, so both methods post to the same remote
   * method. Only the declared payload differs, JionActivityBean here versus Object there, and that
   * decides how the reply is decoded.
   */
  @Headers({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<JionActivityBean>> joinActivityResult(
      @Body
          BusinessAo<QueryDailySignInAo> businessAo);

  @Headers({"appId:v.v.r.findFriends", "method:findFriends", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<RoomBean>> findFriends(
      @Body
          BusinessAo<FindFriendsAo> businessAo);

  @Headers({"appId:v.ag.queryUserFollowing", "method:queryUserFollowing", "module:vivalive-aggregation"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<FansFollowBean>>> queryUserFollowing(
      @Body
          BusinessAo<UserBaseAo> businessAo);

  @Headers({"appId:v.u.queryUserLevelDetail", "method:queryUserLevelDetail", "module:user"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<UserLevelBean>> queryUserLevelDetail(
      @Body
          BusinessAo<QueryLevelAo> businessAo);

  /**
   * The activity module serves joinActivity, joinActivityResult, queryLuckyWheel, queryDailySignIn
   * and queryDailyLucky, all taking BusinessAo<QueryDailySignInAo> as body.
   */
  @Headers({"appId:v.acti.queryLuckyWheel", "method:queryLuckyWheel", "module:vivalive-activity"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<QueryLuckWheelBean>> queryLuckyWheel(
      @Body
          BusinessAo<QueryDailySignInAo> businessAo);


  @Headers({"appId:v.v.r.checkFriendShip", "method:checkFriendShip", "module:vivalive-voice-room"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> checkFriendShip(
      @Body
          BusinessAo<Room_UserAo> businessAo);

  @Headers({"appId:v.u.updateUserAiTag", "method:updateUserAiTag", "module:user"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> updateUserAiTag(
      @Body
          BusinessAo<UserSignAo> businessAo);

  /**
   * queryDailySignIn and queryDailyLucky share request and response types; only their appId and
   * method headers tell the server which one to run.
   */
  @Headers({"appId:v.acti.queryDailySignIn", "method:queryDailySignIn", "module:vivalive-activity"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<QueryDailySignInBean>> queryDailySignIn(
      @Body
          BusinessAo<QueryDailySignInAo> businessAo);

  @Headers({"appId:v.u.listUserAiTagEnums", "method:listUserAiTagEnums", "module:user"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<UserSignData>> listUserAiTagEnums(
      @Body
          BusinessAo<UserSignAo> businessAo);

  @Headers({"appId:v.acti.queryDailyLucky", "method:queryDailyLucky", "module:vivalive-activity"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<QueryDailySignInBean>> queryDailyLucky(
      @Body
          BusinessAo<QueryDailySignInAo> businessAo);

  /**
   * The only order-module endpoint; its body wraps a CommonAo.
   */
  @Headers({"appId:v.o.checkGooglePayment", "method:checkGooglePayment", "module:vivalive-order"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<CheckGooglePaymentBean>> checkGooglePayment(
      @Body
          BusinessAo<CommonAo> businessAo);

  /**
   * walletInfo goes to the account module; its QueryWalletInfoAo is built by
   * ApiRequests.requestWalletInfo rather than passed in by callers.
   */
  @Headers({"appId:v.a.walletInfo", "method:walletInfo", "module:vivalive-account"})
  @POST("/")
  Flowable<MiddleBaseDataWrapper<WalletInfoBean>> walletInfo(
      @Body
          BusinessAo<QueryWalletInfoAo> businessAo);
}
