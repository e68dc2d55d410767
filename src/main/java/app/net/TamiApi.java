/*
 * Static entry points for the app's server requests. Each method puts its request object into a
 * new BusinessAo envelope as business, gets the ApiService through getApi, and passes the Retrofit
 * call with the caller's RetrofitCallback to ApiBase.CallExecutor, which it then executes. A few
 * methods build the request object themselves from plain arguments: loadConfigs, queryTabs,
 * loadAbTest and searchRoom. The class holds no state between requests, so the methods can be
 * called in any order, and results or failures reach the caller only through the callback. The
 * endpoint a method reaches is the ApiService method it calls, which is named below where it
 * differs from the method's own name.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;

public class TamiApi {

    /**
     * Wraps the member query in a BusinessAo and requests getAngleListNew; the room list reaches
     * the callback inside a TamiRoomDataWrapper.
     */
    public static void loadRoomList(TamiMemberAo memberAo,
                                    final RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>> retrofitCallback) {
        BusinessAo<TamiMemberAo> businessAo = new BusinessAo<>();
        businessAo.business = memberAo;
        ApiBase.CallExecutor.create(getApi().getAngleListNew(businessAo), retrofitCallback).execute();

    }

    /**
     * Builds its own ConfigAo with biz fixed at 0, so callers cannot choose a biz value, then
     * requests queryConfig; each config comes back as a ConfigBean<String>.
     */
    public static void loadConfigs(final RetrofitCallback<List<ConfigBean<String>>> retrofitCallback) {
        ConfigAo ao = new ConfigAo();
        ao.biz = 0;
        BusinessAo<ConfigAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        ApiBase.CallExecutor.create(getApi().queryConfig(businessAo), retrofitCallback).execute();
    }

    /**
     * Builds an AccountAo that carries only the given user id and asks getPageStyle for the tab
     * list.
     */
    public static void queryTabs(String uid, final RetrofitCallback<List<TabBean>> retrofitCallback) {
        AccountAo ao = new AccountAo();
        ao.userId = uid;
        BusinessAo<AccountAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().getPageStyle(business), retrofitCallback).execute();
    }

    /**
     * Reuses ConfigAo for the A/B request: only uId is set, biz keeps its field default, and the
     * call goes to queryAbTestVersion.
     */
    public static void loadAbTest(String uId, final RetrofitCallback<ABBean> retrofitCallback) {
        ConfigAo ao = new ConfigAo();
        ao.uId = uId;
        BusinessAo<ConfigAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().queryAbTestVersion(business), retrofitCallback).execute();
    }

    /**
     * Sends the like-relation request to the unFollowAnchor endpoint; the result is typed as
     * Object, so callers learn only success or failure.
     */
    public static void updateLikeRelation(QueryLikeRelationAo ao, final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<QueryLikeRelationAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().unFollowAnchor(business), retrofitCallback).execute();
    }

    /**
     * Sends the same QueryLikeRelationAo type to the followAnchor endpoint, again with an untyped
     * Object result.
     */
    public static void deleteLikeRelation(QueryLikeRelationAo ao, final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<QueryLikeRelationAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().followAnchor(business), retrofitCallback).execute();
    }

    /**
     * Posts the feedback through feedbackCreate; the callback gets an untyped Object result.
     */
    public static void submitFeedback(FeedbackAo ao, RetrofitCallback<Object> callBack) {
        BusinessAo<FeedbackAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        ApiBase.CallExecutor.create(getApi().feedbackCreate(businessAo), callBack).execute();
    }

    /**
     * Sends the anchor online/offline notice to changeSilenceState, which answers with a
     * ChangeSilenceStateBean.
     */
    public static void notifyAnchorOnline(AnchorNotifyOnOrOffLineAo
                                                  ao, final RetrofitCallback<ChangeSilenceStateBean> retrofitCallback) {
        BusinessAo<AnchorNotifyOnOrOffLineAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().changeSilenceState(business), retrofitCallback).execute();
    }

    /**
     * Daily sign-in goes through the joinActivity endpoint and returns a
     * JoinActivityCardBeanExtra.
     */
    public static void signInDaily(QueryDailySignInAo ao, final RetrofitCallback<JoinActivityCardBeanExtra> retrofitCallback) {
        BusinessAo<QueryDailySignInAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().joinActivity(business), retrofitCallback).execute();
    }

    /**
     * Asks checkUserBlacklist about the user described by the UserBaseAo and returns a
     * UserCheckBean.
     */
    public static void checkUser(UserBaseAo ao, final RetrofitCallback<UserCheckBean> retrofitCallback) {
        BusinessAo<UserBaseAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().checkUserBlacklist(business), retrofitCallback).execute();
    }

    /**
     * Unlike the other methods, it sets the envelope's userAuth to null before calling
     * sendMessage, so any value the BusinessAo constructor placed there is cleared for this
     * request.
     */
    public static void sendMessageCode(MessageCodeAo ao,
                                       final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<MessageCodeAo> box = new BusinessAo<>();
        box.business = ao;
        box.userAuth = null;
        ApiBase.CallExecutor.create(getApi().sendMessage(box), retrofitCallback).execute();
    }

    /**
     * Reads the current follow state through checkFollowRelation, using the same request type as
     * the two relation-changing methods above.
     */
    public static void queryLikeRelation(QueryLikeRelationAo ao,
                                         final RetrofitCallback<QueryLikeRelationBean> retrofitCallback) {
        BusinessAo<QueryLikeRelationAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().checkFollowRelation(box), retrofitCallback).execute();
    }

    /**
     * Requests online status through getUserOnlineStatus; the callback receives the statuses as a
     * list of GetUserAo entries.
     */
    public static void queryOnlineStatus(GetUserOnlineStatusAo ao,
                                         final RetrofitCallback<List<GetUserAo>> retrofitCallback) {
        BusinessAo<GetUserOnlineStatusAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().getUserOnlineStatus(box), retrofitCallback).execute();
    }

    /**
     * First-recharge check through countAssignConfigOrder; checkFirstRecharge below sends the same
     * request and result types to queryUserPayInfo instead.
     */
    public static void firstRechargeCheck(FirstRechargeCheckAo ao,
                                          final RetrofitCallback<FirstRechargeCheckBean> retrofitCallback) {
        BusinessAo<FirstRechargeCheckAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().countAssignConfigOrder(box), retrofitCallback).execute();
    }

    /**
     * Sends the UserBaseAo to the deleteAccount endpoint; the result is an untyped Object.
     */
    public static void updateBase(UserBaseAo ao, final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<UserBaseAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().deleteAccount(box), retrofitCallback).execute();
    }

    /**
     * Loads rooms through queryStarList and returns them as a plain TamiRoomBean list, without the
     * wrapper that loadRoomList uses.
     */
    public static void loadUserRooms(UserBaseAo ao, final RetrofitCallback<List<TamiRoomBean>> retrofitCallback) {
        BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        ApiBase.CallExecutor.create(getApi().queryStarList(businessAo), retrofitCallback).execute();
    }

    /**
     * Queries queryCpList and returns the results as FindSweetiesBean entries.
     */
    public static void findSweeties(UserBaseAo ao, final RetrofitCallback<List<FindSweetiesBean>> retrofitCallback) {
        BusinessAo<UserBaseAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        ApiBase.CallExecutor.create(getApi().queryCpList(businessAo), retrofitCallback).execute();
    }

    /**
     * Submits an anchor appraisal via anchorAppraisal; the caller only learns success or failure.
     */
    public static void submitAppraisal(AnchorAppraisalAo ao, final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<AnchorAppraisalAo> business = new BusinessAo<>();
        business.business = ao;
        ApiBase.CallExecutor.create(getApi().anchorAppraisal(business), retrofitCallback).execute();
    }

    /**
     * Extended first-recharge check through firstRechargeCheckExt, with request and result types
     * of its own.
     */
    public static void firstRechargeCheckExt(FirstRechargeCheckExtAo ao,
                                             final RetrofitCallback<FirstRechargeCheckExtBean> retrofitCallback) {
        BusinessAo<FirstRechargeCheckExtAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().firstRechargeCheckExt(box), retrofitCallback).execute();
    }

    /**
     * Takes a generic CommonAo and requests queryLinkRecList, which returns TamiRoomBean entries.
     */
    public static void queryRooms(
            CommonAo ao,
            final RetrofitCallback<List<TamiRoomBean>> retrofitCallback) {
        BusinessAo<CommonAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().queryLinkRecList(box), retrofitCallback).execute();
    }

    /**
     * Requests queryRandomInfo with the given UserBaseAo and returns a single QueryRandomInfoBean.
     */
    public static void queryRandomInfo(UserBaseAo ao,
                                       final RetrofitCallback<QueryRandomInfoBean> retrofitCallback) {
        BusinessAo<UserBaseAo> box = new BusinessAo<>();

        box.business = ao;

        ApiBase.CallExecutor.create(getApi().queryRandomInfo(box), retrofitCallback).execute();
    }

    /**
     * Requests queryMatchCardNum with the given UserBaseAo and returns a single
     * QueryMatchCardNumBean.
     */
    public static void queryMatchCardNum(UserBaseAo ao,
                                         final RetrofitCallback<QueryMatchCardNumBean> retrofitCallback) {
        BusinessAo<UserBaseAo> box = new BusinessAo<>();

        box.business = ao;

        ApiBase.CallExecutor.create(getApi().queryMatchCardNum(box), retrofitCallback).execute();
    }

    /**
     * Requests queryStatusList with the given UserBaseAo and returns a list of QueryStatusListBean
     * entries.
     */
    public static void queryStatusList(UserBaseAo ao,
                                         final RetrofitCallback<List<QueryStatusListBean>> retrofitCallback) {
        BusinessAo<UserBaseAo> box = new BusinessAo<>();

        box.business = ao;

        ApiBase.CallExecutor.create(getApi().queryStatusList(box), retrofitCallback).execute();
    }

    /**
     * Fetches banners via queryBannerList and delivers them as TamiBannerInfo entries.
     */
    public static void loadBanners(TamiBannerAo ao, RetrofitCallback<List<TamiBannerInfo>> retrofitCallback) {
        BusinessAo<TamiBannerAo> box = new BusinessAo<>();
        box.business = ao;
        ApiBase.CallExecutor.create(getApi().queryBannerList(box), retrofitCallback).execute();
    }

    /**
     * Passes the fans-record query to queryFansRecord and returns a QueryFansRecordBean.
     */
    public static void queryFansRecord(QueryFansRecordAo Ao, final RetrofitCallback<QueryFansRecordBean> retrofitCallback) {
        BusinessAo<QueryFansRecordAo> callbackAo = new BusinessAo<>();
        callbackAo.business = Ao;
        ApiBase.CallExecutor.create(getApi().queryFansRecord(callbackAo), retrofitCallback).execute();
    }


    /**
     * Passes the charge-award query to queryChargeAwardInfo and returns a
     * QueryChargeAwardInfoBean.
     */
    public static void queryChargeAward(QueryChargeAwardInfo Ao, final RetrofitCallback<QueryChargeAwardInfoBean> retrofitCallback) {
        BusinessAo<QueryChargeAwardInfo> callbackAo = new BusinessAo<>();
        callbackAo.business = Ao;
        ApiBase.CallExecutor.create(getApi().queryChargeAwardInfo(callbackAo), retrofitCallback).execute();
    }

    /**
     * Reports deep-link data through reportDeepLinkInfo; the reply is untyped.
     */
    public static void reportDeepLink(ReportDeepLinkInfo Ao, final RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<ReportDeepLinkInfo> callbackAo = new BusinessAo<>();
        callbackAo.business = Ao;
        ApiBase.CallExecutor.create(getApi().reportDeepLinkInfo(callbackAo), retrofitCallback).execute();
    }

    /**
     * Searches users with the given SearchUserAo via searchUser and returns a SearchUserBean.
     */
    public static void searchUser(SearchUserAo searchUserAo, final RetrofitCallback<SearchUserBean> retrofitCallback) {
        BusinessAo<SearchUserAo> callbackAo = new BusinessAo<>();
        callbackAo.business = searchUserAo;
        ApiBase.CallExecutor.create(getApi().searchUser(callbackAo), retrofitCallback).execute();
    }

    /**
     * Builds a SearchRoomAo from the bare room id and requests searchRoom, which yields a single
     * RoomBean.
     */
    public static void searchRoom(String roomId, RetrofitCallback<RoomBean> retrofitCallback) {
        SearchRoomAo searchRoomAo = new SearchRoomAo();
        searchRoomAo.roomId = roomId;
        BusinessAo<SearchRoomAo> callbackAo = new BusinessAo<>();
        callbackAo.business = searchRoomAo;
        ApiBase.CallExecutor.create(getApi().searchRoom(callbackAo), retrofitCallback).execute();
    }

    /**
     * Calls queryUsersRoomState with the RoomAo and returns a list of RoomBean entries.
     */
    public static void searchRooms(RoomAo roomAo, final RetrofitCallback<List<RoomBean>> retrofitCallback) {
        BusinessAo<RoomAo> roomAoCallbackAo = new BusinessAo<>();
        roomAoCallbackAo.business = roomAo;
        ApiBase.CallExecutor.create(getApi().queryUsersRoomState(roomAoCallbackAo), retrofitCallback).execute();
    }

    /**
     * Uses the same request and result types as firstRechargeCheck, but sends them to
     * queryUserPayInfo.
     */
    public static void checkFirstRecharge(FirstRechargeCheckAo checkAo, final RetrofitCallback<FirstRechargeCheckBean> retrofitCallback) {
        BusinessAo<FirstRechargeCheckAo> rechargeCheckAoBusinessAo = new BusinessAo<>();
        rechargeCheckAoBusinessAo.business = checkAo;
        ApiBase.CallExecutor.create(getApi().queryUserPayInfo(rechargeCheckAoBusinessAo), retrofitCallback).execute();
    }

    /**
     * Sends the reply through replyUserHost, with an untyped result.
     */
    public static void replyUserHost(ReplyUserHostAo ao, RetrofitCallback<Object> retrofitCallback) {
        BusinessAo<ReplyUserHostAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        ApiBase.CallExecutor.create(getApi().replyUserHost(businessAo), retrofitCallback).execute();
    }

    /**
     * Asks ServiceFactory for the ApiService on every request, so this class holds no service
     * instance of its own.
     */
    private static ApiService getApi() {
        return ServiceFactory.create(ApiService.class);
    }
}
