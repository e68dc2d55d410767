/*
 * Static entry points that send each backend request. Every public method puts its argument in the
 * business field of a new BusinessAo, asks createApiService for an ApiService proxy, calls the
 * matching endpoint to get a Flowable, and passes that Flowable with the caller's RetrofitCallback
 * to CallExecutor.create(...).execute(). The class keeps no state between calls. requestWalletInfo
 * is the only method that builds its own argument, reading the user id from UserInfoUtils2.
 * Results reach callers only through the callback, whose type parameter matches the payload type
 * ApiService declares inside MiddleBaseDataWrapper.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;
import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;

public class ApiRequests extends ApiBase {

  /**
   * Sends the caller's QueryLevelAo unchanged; the callback receives the UserLevelBean that
   * queryUserLevelDetail declares as its payload.
   */
  public static void requestUserLevelDetail(QueryLevelAo userAo, final RetrofitCallback<UserLevelBean> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<QueryLevelAo> businessAo = new BusinessAo<>();
    // The endpoint reads its parameters from the business field, so the request object goes there
    // rather than being sent on its own; nothing here checks userAo for null, and it is placed in
    // the wrapper as given.
    businessAo.business = userAo;

    // Creating the Flowable does not send anything, because Retrofit's Rx calls are cold. The
    // request depends on CallExecutor running it, so leaving out execute() would leave the call
    // unsent.
    CallExecutor.create(
        createApiService().queryUserLevelDetail(businessAo),
        callback
    ).execute();
  }


  /**
   * 请求用户 vsid
   *
   * @param callback
   */
  public static void requestUserVsid(VsUserAo userAo, final RetrofitCallback<UserInfoBean> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<VsUserAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryUserVsid(businessAo),
        callback
    ).execute();
  }





  /**
   * Unlike its neighbours, this takes only the wallet type and builds the QueryWalletInfoAo
   * itself, so the query targets the user id that UserInfoUtils2 reports at the moment of the
   * call.
   */
  public static void requestWalletInfo(int walletType, final RetrofitCallback<WalletInfoBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryWalletInfoAo> businessAo = new BusinessAo<>();
    QueryWalletInfoAo walletInfoAo = new QueryWalletInfoAo();
    // The id is fetched on every call rather than stored in this class, so the request carries
    // whatever getUserIdString returns at that moment.
    walletInfoAo.userId =UserInfoUtils2.getUserIdString();
    // walletType is passed through without checks; which values the server accepts is not enforced
    // here.
    walletInfoAo.walletType = walletType;
    businessAo.business = walletInfoAo;

    CallExecutor.create(
        createApiService().walletInfo(businessAo),
        callback
    ).execute();
  }



  /**
   * Sends the caller's UserSignAo to updateUserAiTag; the reply payload is typed as Object, so
   * callers receive an untyped result.
   */
  public static void updateUserAiTag(UserSignAo userAo, RetrofitCallback<Object> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserSignAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().updateUserAiTag(businessAo),
        callback
    ).execute();
  }

  /**
   * 添加 IM 用户
   *
   * @param callback
   */
  public static void requestImUser(IMUserAo userAo, final RetrofitCallback<IMUserTokenBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<IMUserAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().addImUser(businessAo),
        callback
    ).execute();
  }
  /**
   * Asks checkFriendShip about the users described by Room_UserAo; as with updateUserAiTag, the
   * payload is typed as Object, so the callback must interpret it.
   */
  public static void requestFriendShip(Room_UserAo userAo, RetrofitCallback<Object> callback) {
    /**
     * 构造参数
     */
    BusinessAo<Room_UserAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().checkFriendShip(businessAo),
        callback
    ).execute();
  }


  /**
   * Passes a generic CommonAo to checkGooglePayment, which ApiService routes to the order module;
   * the callback receives CheckGooglePaymentBean.
   */
  public static void requestGooglePaymentCheck(CommonAo userAo, final RetrofitCallback<CheckGooglePaymentBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<CommonAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().checkGooglePayment(businessAo),
        callback
    ).execute();
  }




  /**
   * The response for findFriends is typed as RoomBean, not as a list of friend beans, so callbacks
   * read the result as room data.
   */
  public static void requestFindFriends(FindFriendsAo userAo, final RetrofitCallback<RoomBean>callback) {
    /**
     * 构造参数
     */
    BusinessAo<FindFriendsAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().findFriends(businessAo),
        callback
    ).execute();
  }

  /**
   * Sends LinkPriceAo to getLinkPrice, the only endpoint here routed to the anchor module, and
   * delivers LinkPriceBean.
   */
  public static void requestLinkPrice(LinkPriceAo userAo, final RetrofitCallback<LinkPriceBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<LinkPriceAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().getLinkPrice(businessAo),
        callback
    ).execute();
  }


  /**
   * Obtains the Retrofit proxy from ServiceFactory each time a request method runs; every public
   * method calls this instead of holding a service field.
   */
  private static ApiService createApiService() {
    return ServiceFactory.create(ApiService.class);
  }


  /**
   * Takes the same QueryDailySignInAo argument as the sign-in and lucky-wheel calls; the reply
   * payload is typed as Object.
   */
  public static void requestJoinActivity(QueryDailySignInAo userAo, final RetrofitCallback<Object> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryDailySignInAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().joinActivity(businessAo),
        callback
    ).execute();
  }


  /**
   * joinActivityResult is declared in ApiService with the same appId, method and module headers as
   * joinActivity. Both requests therefore reach the same remote method and differ only in how the
   * reply is decoded: JionActivityBean here, Object in requestJoinActivity.
   */
  public static void requestJoinActivityResult(QueryDailySignInAo userAo, final RetrofitCallback<JionActivityBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryDailySignInAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().joinActivityResult(businessAo),
        callback
    ).execute();
  }


  /**
   * Shares its UserSignAo argument and UserSignData result type with requestUserAiTag but calls
   * listUserAiTagEnums. The two callbacks are interchangeable in type, while the data comes from
   * different remote methods.
   */
  public static void requestUserAiTagEnums(UserSignAo userAo, RetrofitCallback<UserSignData> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserSignAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().listUserAiTagEnums(businessAo),
        callback
    ).execute();
  }

  /**
   * 请求用户粉丝列表
   *
   * @param callback
   */
  public static void requestAnchorFollowers(UserBaseAo userAo, final RetrofitCallback<List<FansFollowBean>> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryAnchorFollowers(businessAo),
        callback
    ).execute();
  }

  /**
   * requestDailyLucky and requestDailySignIn take the same argument and deliver the same
   * QueryDailySignInBean type; only the endpoint differs.
   */
  public static void requestDailyLucky(QueryDailySignInAo userAo, final RetrofitCallback<QueryDailySignInBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryDailySignInAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryDailyLucky(businessAo),
        callback
    ).execute();
  }


  public static void requestDailySignIn(QueryDailySignInAo userAo, final RetrofitCallback<QueryDailySignInBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryDailySignInAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryDailySignIn(businessAo),
        callback
    ).execute();
  }


  /**
   * Delivers a single FansFollowCountBean rather than a list, from the aggregation module that
   * also serves the follower and following lists.
   */
  public static void requestFansFollowCount(UserBaseAo userAo, final RetrofitCallback<FansFollowCountBean> callback) {

    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryFansFollowCount(businessAo),
        callback
    ).execute();
  }

  /**
   * Delivers List<FansFollowBean>, the same type as requestAnchorFollowers, requestUserFollowing
   * and requestFriends4Page, so a callback written for one of these fits the others; this one
   * queries the voice-room module.
   */
  public static void requestFansJoinedRecord(UserBaseAo userAo, final RetrofitCallback<List<FansFollowBean>> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryFansJoinedRecord(businessAo),
        callback
    ).execute();
  }

  /**
   * The only call that yields List<FindsFriendBean>; its element type differs from the
   * FansFollowBean lists of the neighbouring calls.
   */
  public static void requestOnlineFriends(UserBaseAo userAo, final RetrofitCallback<List<FindsFriendBean>> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryOnlineFriends(businessAo),
        callback
    ).execute();
  }

  /**
   * Takes its own FansListAo rather than UserBaseAo, and receives a FansListBean object instead of
   * a bare list.
   */
  public static void requestFansList(FansListAo userAo, RetrofitCallback<FansListBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<FansListAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryFansList(businessAo),
        callback
    ).execute();
  }

  /**
   * Reuses QueryDailySignInAo as its argument and receives a QueryLuckWheelBean from
   * queryLuckyWheel.
   */
  public static void requestLuckyWheel(QueryDailySignInAo userAo, final RetrofitCallback<QueryLuckWheelBean> callback) {
    /**
     * 构造参数
     */
    BusinessAo<QueryDailySignInAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryLuckyWheel(businessAo),
        callback
    ).execute();
  }


  /**
   * 请求用户标签
   *
   * @param callback
   */
  public static void requestUserAiTag(UserSignAo userAo, RetrofitCallback<UserSignData> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserSignAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryUserAiTag(businessAo),
        callback
    ).execute();
  }

  /**
   * 用户的关注列表
   */
  public static void requestUserFollowing(UserBaseAo userAo, final RetrofitCallback<List<FansFollowBean>> callback) {
    /**
     * BusinessAo 封装请求参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryUserFollowing(businessAo),
        callback
    ).execute();
  }

  /**
   * Sends UserBaseAo unchanged to queryFriends4Page and receives List<FansFollowBean>, the same
   * shape as the follower lists.
   */
  public static void requestFriends4Page(UserBaseAo userAo, final RetrofitCallback<List<FansFollowBean>> callback) {
    /**
     * 构造参数
     */
    BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
    businessAo.business = userAo;

    CallExecutor.create(
        createApiService().queryFriends4Page(businessAo),
        callback
    ).execute();
  }
}
