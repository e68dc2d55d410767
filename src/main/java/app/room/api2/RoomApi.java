/*
 * Declares the Retrofit endpoints the room feature uses to reach its backend. Every method POSTs
 * to the root path "/", and the server picks the operation from the appId and method headers; some
 * calls add a module header naming a backend service such as vivalive-voice-room or
 * vivalive-activity. Each call sends a BusinessAo envelope around a call-specific payload as the
 * request body. Each returns an RxJava Flowable carrying the decoded response envelope, which is
 * MiddleBaseDataWrapper except in five calls that use RoomDataWrapper. The interface holds no
 * state, and nothing is sent until a returned Flowable is subscribed.
 */
package app.room.api2;

import com.app.activitylib.game.RoomGameAo;
import com.app.activitylib.game.RoomGameBean;
import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.RoomInviteStart;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.filter.AllFilterBean;
import com.obnotro.app.room.filter.FilterAo;
import com.obnotro.app.room.game.pk.CreateGamePkAo;
import com.obnotro.app.room.game.pk.GamePkInfo;
import com.obnotro.app.room.game.pk.ListGamePkConfig;
import com.obnotro.app.room.gift.wish.WishGiftAndSupportBean;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.level.Room_RoomLevelAo;
import com.obnotro.app.room.level.Room_RoomLevelBean;
import com.obnotro.app.room.login.Room_QueryRouterDomainsAo;
import com.obnotro.app.room.login.Room_QueryRouterDomainsBean;
import com.obnotro.app.room.mine.data.Room_RoomBonusAo;
import com.obnotro.app.room.mine.data.Room_RoomBonusBean;
import com.obnotro.app.room.mine.data.Room_RoomThemeAo;
import com.obnotro.app.room.mine.data.Room_RoomThemeBean;
import com.obnotro.app.room.pk.CreatePkGameAo;
import com.obnotro.app.room.pk.QueryPkAo;
import com.obnotro.app.room.pk.VotePkGameAo;
import com.obnotro.app.room.pk.bean.BattleTimeBean;
import com.obnotro.app.room.room.applyer.ApplyerBean;
import com.obnotro.app.room.room.data.Ao.BlockUserAo;
import com.obnotro.app.room.room.data.Ao.ChangeRoomTypeAo;
import com.obnotro.app.room.room.data.CleanChatAo;
import com.obnotro.app.room.room.data.Ao.ConvertCoinAo;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.Ao.GatherAO;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import com.obnotro.app.room.room.data.Ao.GhostReport;
import com.obnotro.app.room.room.data.Ao.InviteUserAo;
import com.obnotro.app.room.room.data.Ao.MatchRoomAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.MessageAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.PickBean;
import com.obnotro.app.room.room.data.Ao.QueryApplyerAo;
import com.obnotro.app.room.room.data.Ao.QueryLevelInfoAo;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.QueryTargetAo;
import com.obnotro.app.room.room.data.Ao.ReportUserAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.Ao.RoomUserAo;
import com.obnotro.app.room.room.data.Ao.SearchRoomAo;
import com.obnotro.app.room.room.data.Ao.TagAo;
import com.obnotro.app.room.room.data.Ao.TopicAo;
import com.obnotro.app.room.room.data.Ao.UpdateApplyerAo;
import com.obnotro.app.room.room.data.BeanConvertCoinConfigBean;
import com.obnotro.app.room.room.data.ConfigBean;
import com.obnotro.app.room.room.data.FansDialogBean;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.app.room.room.data.InviteUserBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MessageBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.OnlineFriendBean;
import com.obnotro.app.room.room.data.QueryAdminListBean;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;
import com.obnotro.app.room.room.data.RankInfo4CharmBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomCalBean;
import com.obnotro.app.room.room.data.RoomCpGiftBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.data.TargetBean;
import com.obnotro.app.room.room.data.TopicBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation. Because the path is identical for every call, the appId
 * and method headers alone decide which backend operation runs, so a new endpoint must carry its
 * own correct header pair.
 */
public interface RoomApi {

    /**
     * Its payload type is Object, so callers should rely on the envelope's outcome rather than its
     * data. It and queryApplySeatQueue both name the apply-seat queue in their headers.
     */
    @Headers({"appId:v.v.r.updateApplySeatQueue", "method:updateApplySeatQueue"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> updateApplySeatQueue(@Body BusinessAo<UpdateApplyerAo> ao);

    /**
     * Takes the same GatherAO payload and yields the same RoomInviteStart type as gatherUser, so
     * one response handler can serve both calls.
     */
    @Headers({"appId:v.v.r.queryGatherInfo", "method:queryGatherInfo"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomInviteStart>> queryGatherInfo(@Body BusinessAo<GatherAO> ao);

    /**
     * Its result type, PkInfoMessage, is shared with queryPkInfo and vote, so a single
     * PkInfoMessage consumer can handle creating, querying and voting.
     */
    @Headers({"appId:v.acti.createPkGame", "method:createPkGame", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<PkInfoMessage>> createPkGame(@Body BusinessAo<CreatePkGameAo> ao);

    /**
     * Has no module header, unlike queryFansGuildInfo below. MemberAo is the payload shared by
     * most of the member and seat list queries here.
     */
    @Headers({"appId:v.v.r.queryRoomSeatInfoList", "method:queryRoomSeatInfoList"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<MicroBean>>> queryRoomSeatInfoList(@Body BusinessAo<MemberAo> ao);

    /**
     * Routed to vivalive-voice-room by its module header and sent with a plain RoomAo payload.
     */
    @Headers({"appId:v.v.r.queryFansGuildInfo", "method:queryFansGuildInfo", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<FansDialogBean>> queryFansGuildInfo(@Body BusinessAo<RoomAo> ao);

    /**
     * 查询在线房间人员
     */
    @Headers({"appId:v.v.r.queryOnlineRoomUserList", "method:queryOnlineRoomUserList"})
    @POST("/")
    Flowable<RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>> queryOnlineRoomUserList(@Body BusinessAo<MemberAo> ao);

    /**
     * One of five calls taking PickAo, with appendPick, queryPickInfo, pick and queryVmPickGift.
     * All five fill the same payload type but expect different result types.
     */
    @Headers({"appId:v.v.r.querySeatCounterList", "method:querySeatCounterList", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomCalBean>>> querySeatCounterList(@Body BusinessAo<PickAo> ao);

    /**
     * Returns a single PickGiftBean, while queryVmPickGift returns a list of RoomCpGiftBean for
     * the same PickAo payload.
     */
    @Headers({"appId:v.v.r.appendPick", "method:appendPick", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<PickGiftBean>> appendPick(@Body BusinessAo<PickAo> ao);

    /**
     * 查询1豆兑换多少金币
     */
    @Headers({"appId:v.ac.beanConvertCoinConfig", "method:beanConvertCoinConfig", "module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<BeanConvertCoinConfigBean>>> beanConvertCoinConfig(@Body BusinessAo<BaseAo> ao);

    /**
     * Has the same body and result types as queryGatherInfo, so only the appId and method headers
     * tell the two operations apart.
     */
    @Headers({"appId:v.v.r.gatherUser", "method:gatherUser"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomInviteStart>> gatherUser(@Body BusinessAo<GatherAO> ao);

    /**
     * The result is a raw Map, so callers read fields by key with no compile-time checking.
     * applyOnSeat uses the same MicroAo payload and the same raw Map result.
     */
    @Headers({"appId:v.v.r.updateSeatInfo", "method:updateSeatInfo"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> updateSeatInfo(@Body BusinessAo<MicroAo> ao);

    /**
     * 使用房间主题
     */
    @Headers({"appId:v.ac.useRoomTheme", "method:useRoomTheme", "module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> useRoomTheme(@Body BusinessAo<Room_RoomThemeAo> ao);

    /**
     * Yields an Integer rather than a bean. queryTopic and querySelectedTopic take the same
     * TopicAo, so one payload type serves the update and both reads.
     */
    @Headers({"appId:v.v.r.updateRoomTopic", "method:updateRoomTopic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Integer>> updateRoomTopic(@Body BusinessAo<TopicAo> ao);

    /**
     * Returns TopicBean items, while querySelectedTopic returns TopicDetailData for the same
     * TopicAo body, so the two lists are not interchangeable.
     */
    @Headers({"appId:v.v.r.queryTopic", "method:queryTopic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TopicBean>>> queryTopic(@Body BusinessAo<TopicAo> ao);

    /**
     * Its Object result means success is judged from the envelope alone. The RoomAo payload is
     * shared with many calls here, so the fields that matter depend on the operation.
     */
    @Headers({"appId:v.v.r.manageRoomUser", "method:manageRoomUser"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> manageRoomUser(@Body BusinessAo<RoomAo> ao);

    /**
     * Returns one ApplyerBean for the whole request rather than a list, built from a
     * QueryApplyerAo payload.
     */
    @Headers({"appId:v.v.r.queryApplySeatQueue", "method:queryApplySeatQueue"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<ApplyerBean>> queryApplySeatQueue(@Body BusinessAo<QueryApplyerAo> ao);

    /**
     * Returns a single RoomBean. searchRoom, queryRoomInfo, queryUserRoomInfo and enterRoom return
     * the same type, so code that renders a RoomBean can take the result of any of them.
     */
    @Headers({"appId:v.v.r.matchRoom", "method:matchRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> matchRoom(@Body BusinessAo<MatchRoomAo> ao);

    /**
    * 查询等级的信息
    *
    */
    @Headers({"appId:v.a.level.queryLevelInfo", "method:queryLevelInfo", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryLevelInfoBean>> queryLevelInfo(@Body BusinessAo<QueryLevelInfoAo> ao);

    /**
     * Goes to vivalive-account, like beanConvertCoinConfig. That call returns the conversion
     * configuration, while this one yields only an Integer.
     */
    @Headers({"appId:v.ac.convertCoin", "method:convertCoin", "module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Integer>> convertCoin(@Body BusinessAo<ConvertCoinAo> ao);

    /**
     * One of the two calls sent to module vivalive-ms; the other is queryConfigList.
     */
    @Headers({"appId:v.ms.queryRouterDomains", "method:queryRouterDomains", "module:vivalive-ms"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_QueryRouterDomainsBean>> queryRouterDomains(@Body BusinessAo<Room_QueryRouterDomainsAo> ao);

    /**
     * The result is an untyped Map. Note that checkCreateRoom sends MemberAo, not the RoomAo used
     * here.
     */
    @Headers({"appId:v.v.r.createRoom", "method:createRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> createRoom(@Body BusinessAo<RoomAo> ao);

    /**
     * Sends RoomUserAo, the same payload that updateUserRole uses, and receives a list of
     * RoomBean.
     */
    @Headers({"appId:v.v.r.queryUsersRole", "method:queryUsersRole"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomBean>>> queryUsersRole(@Body BusinessAo<RoomUserAo> ao);

    /**
     * 查询离线房间人员
     */
    @Headers({"appId:v.v.r.queryOfflineSeatUserInfoList", "method:queryOfflineSeatUserInfoList"})
    @POST("/")
    Flowable<RoomDataWrapper<List<MemberBean>>> queryOfflineSeatUserInfoList(@Body BusinessAo<MemberAo> ao);

    /**
     * The Java name differs from the method header value query4ServerMock. Any search for the
     * backend operation must therefore use the header text.
     */
    @Headers({"appId:v.ms.config", "method:query4ServerMock", "module:vivalive-ms"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<ConfigBean>>> queryConfigList(@Body BusinessAo<TagAo> ao);

    /**
     * The result is an untyped Map, read by key.
     */
    @Headers({"appId:v.v.r.closeChat", "method:closeChat"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> closeChat(@Body BusinessAo<RoomAo> ao);

    /**
     * One of the PickAo calls routed to vivalive-voice-room. It returns a dedicated
     * QueryPickInfoBean.
     */
    @Headers({"appId:v.v.r.queryPickInfo", "method:queryPickInfo", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryPickInfoBean>> queryPickInfo(@Body BusinessAo<PickAo> ao);

    //查询房间内pk信息
    @Headers({"appId:v.acti.queryPkInfo", "method:queryPkInfo", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<PkInfoMessage>> queryPkInfo(@Body BusinessAo<QueryPkAo> ao);

    /**
     * Unlike the member queries that use RoomDataWrapper, this returns its MemberBean list inside
     * MiddleBaseDataWrapper, so it is unwrapped with the common envelope handling.
     */
    @Headers({"appId:v.v.r.queryOnMicUsersByChannel", "method:queryOnMicUsersByChannel"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<MemberBean>>> queryOnMicUsersByChannel(@Body BusinessAo<MemberAo> ao);

    /**
     * 查询房间主题
     */
    @Headers({"appId:v.ac.queryRoomTheme", "method:queryRoomTheme", "module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<Room_RoomThemeBean>>> queryRoomTheme(@Body BusinessAo<Room_RoomThemeAo> ao);

    /**
     * Sends a RoomChatCommentAo, while pullMsgList reads MessageBean items through MessageAo. The
     * send and pull calls share neither payload nor result types.
     */
    @Headers({"appId:v.v.r.sendMsg", "method:sendMsg"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> sendMsg(@Body BusinessAo<RoomChatCommentAo> ao);

    /**
     * Takes RoomAo and returns a list of RoomBean, the same result shape as queryUsersRole, though
     * the two body types differ.
     */
    @Headers({"appId:v.v.r.queryUsersRoomState", "method:queryUsersRoomState"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomBean>>> queryUsersRoomState(@Body BusinessAo<RoomAo> ao);

    /**
     * One of the five calls whose response uses RoomDataWrapper rather than MiddleBaseDataWrapper.
     * Code that unwraps it must target that envelope type.
     */
    @Headers({"appId:v.v.r.manageJoinRoom", "method:manageJoinRoom"})
    @POST("/")
    Flowable<RoomDataWrapper<Map>> manageJoinRoom(@Body BusinessAo<RoomJoinManageAo> ao);

    /**
     * Takes MemberAo rather than the RoomAo that createRoom sends, so the check and the create
     * fill different payload types.
     */
    @Headers({"appId:v.v.r.checkCreateRoom", "method:checkCreateRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> checkCreateRoom(@Body BusinessAo<MemberAo> ao);

    /* block user */
    @Headers({"appId:v.u.blockUser", "method:blockUser", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> blockUser(@Body BusinessAo<BlockUserAo> ao);

    /**
     * Returns a single RoomBean, not a list, for the given SearchRoomAo.
     */
    @Headers({"appId:v.v.r.searchRoom", "method:searchRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> searchRoom(@Body BusinessAo<SearchRoomAo> ao);

    /**
     * 检查是否屏蔽
     */
    @Headers({"appId:v.u.isBlockUser", "method:isBlockUser", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> isBlockUser(@Body BusinessAo<BlockUserAo> ao);

    /**
     * 查询主播心愿礼物和应援值
     */
    @Headers({"appId:v.statis.queryWishGiftAndSupport", "method:queryWishGiftAndSupport", "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<WishGiftAndSupportBean>> queryWishGiftAndSupport(@Body BusinessAo<GetAnchorRoleAo> ao);

    /**
     * Reads one RoomBean for a RoomAo, with no module header.
     */
    @Headers({"appId:v.v.r.queryRoomInfo", "method:queryRoomInfo"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> queryRoomInfo(@Body BusinessAo<RoomAo> ao);

    /**
     * Like manageJoinRoom, wraps an untyped Map in RoomDataWrapper, so neither the common envelope
     * handling nor typed fields apply.
     */
    @Headers({"appId:v.v.r.updateRoomInfo", "method:updateRoomInfo"})
    @POST("/")
    Flowable<RoomDataWrapper<Map>> updateRoomInfo(@Body BusinessAo<RoomAo> ao);

    /**
     * Shares its appId and method headers with kickOutRoomUser, so both reach the same backend
     * operation. They differ only in the body: MemberAo here, RoomAo there.
     */
    @Headers({"appId:v.v.r.kickOutUser", "method:kickOutUser"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> kickOutUser(@Body BusinessAo<MemberAo> ao);

    /**
     * 踢出房间（带原因）
     */
    @Headers({"appId:v.v.r.kickOutUser", "method:kickOutUser"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> kickOutRoomUser(@Body BusinessAo<RoomAo> ao);

    /**
     * 查询房间人员
     */
    @Headers({"appId:v.v.r.queryRoomMemberList", "method:queryRoomMemberList"})
    @POST("/")
    Flowable<RoomDataWrapper<List<MemberBean>>> queryRoomMemberList(@Body BusinessAo<MemberAo> ao);

    /**
     * Yields a Boolean wrapper. Auto-unboxing a null Boolean throws NullPointerException, so check
     * the value before treating it as a boolean.
     */
    @Headers({"appId:v.v.r.queryUserIsInRoom", "method:queryUserIsInRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Boolean>> queryUserIsInRoom(@Body BusinessAo<RoomAo> ao);

    //pick其他人信息
    @Headers({"appId:v.v.r.pick", "method:pick", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<PickBean>> pick(@Body BusinessAo<PickAo> ao);

    /**
     * Sends an InviteUserAo and returns a typed InviteUserBean rather than a raw Map.
     */
    @Headers({"appId:v.v.r.inviteUser", "method:inviteUser"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<InviteUserBean>> inviteUser(@Body BusinessAo<InviteUserAo> ao);

    /**
     * Uses QueryPkAo, the same payload as queryPkInfo, but returns a list of BattleTimeBean
     * instead of PkInfoMessage.
     */
    @Headers({"appId:v.acti.queryPersonalPkTimeOption", "method:queryPersonalPkTimeOption", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<BattleTimeBean>>> queryPersonalPkTimeOption(@Body BusinessAo<QueryPkAo> ao);

    /**
     * Takes the same MicroAo payload and untyped Map result as updateSeatInfo.
     */
    @Headers({"appId:v.v.r.applyOnSeat", "method:applyOnSeat"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> applyOnSeat(@Body BusinessAo<MicroAo> ao);

    /**
     * Sent to module user, as are blockUser and isBlockUser, which form the only three calls with
     * that module.
     */
    @Headers({"appId:v.u.reportUser", "method:reportUser", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> reportUser(@Body BusinessAo<ReportUserAo> ao);

    //创建Game的pk信息
    @Headers({"appId:v.acti.createGamePk", "method:createGamePk", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<GamePkInfo>> createGamePk(@Body BusinessAo<CreateGamePkAo> ao);

    /**
     * Returns a list of RoomCpGiftBean for a PickAo payload.
     */
    @Headers({"appId:v.v.r.queryVmPickGift", "method:queryVmPickGift", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomCpGiftBean>>> queryVmPickGift(@Body BusinessAo<PickAo> ao);

    /**
     * CleanChatAo comes from the room.data package rather than room.data.Ao. The result is Object,
     * so only the envelope outcome is meaningful.
     */
    @Headers({"appId:v.v.r.clearChatMsg", "method:clearChatMsg"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> clearChatMsg(@Body BusinessAo<CleanChatAo> ao);

    /**
     * Its Object result means callers act only on the envelope outcome.
     */
    @Headers({"appId:v.v.r.leaveRoom", "method:leaveRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> leaveRoom(@Body BusinessAo<RoomAo> ao);

    /**
     * Sends ChangeRoomTypeAo to vivalive-voice-room and returns Object.
     */
    @Headers({"appId:v.v.r.changeRoomType", "method:changeRoomType", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> changeRoomType(@Body BusinessAo<ChangeRoomTypeAo> ao);

    //拉取Game的pk信息
    @Headers({"appId:v.acti.queryGamePkInfo", "method:queryGamePkInfo", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<GamePkInfo>> queryGamePkInfo(@Body BusinessAo<CreateGamePkAo> ao);

    /**
     * The body type GhostReport is passed directly inside BusinessAo. The result is Object.
     */
    @Headers({"appId:v.v.r.ghostReport", "method:ghostReport", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> ghostReport(@Body BusinessAo<GhostReport> ao);

    /**
     * Sends RoomAo and reads only the envelope outcome, since the result type is Object.
     */
    @Headers({"appId:v.v.r.privateChatCallback", "method:privateChatCallback"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> privateChatCallback(@Body BusinessAo<RoomAo> ao);

    /**
     * Pairs Room_RoomLevelAo with Room_RoomLevelBean and carries no module header.
     */
    @Headers({"appId:v.v.r.queryRoomLevelDetail", "method:queryRoomLevelDetail"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_RoomLevelBean>> queryRoomLevelDetail(@Body BusinessAo<Room_RoomLevelAo> ao);

    /**
     * Shares Room_RoomBonusAo with queryRoomBonusDetail but returns an untyped Map instead of
     * Room_RoomBonusBean.
     */
    @Headers({"appId:v.v.r.takeBonus", "method:takeBonus"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map>> takeBonus(@Body BusinessAo<Room_RoomBonusAo> ao);

    /**
     * Returns a single MemberBean, whereas the other member queries return lists.
     */
    @Headers({"appId:v.v.r.queryRoomOwnerInfo", "method:queryRoomOwnerInfo", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<MemberBean>> queryRoomOwnerInfo(@Body BusinessAo<RoomAo> ao);

    /**
     * Another RoomAo-to-RoomBean call without a module header.
     */
    @Headers({"appId:v.v.r.queryUserRoomInfo", "method:queryUserRoomInfo"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> queryUserRoomInfo(@Body BusinessAo<RoomAo> ao);

    /**
     * Sent to vivalive-anchor, as is queryLevelInfo; these are the only two calls with that
     * module.
     */
    @Headers({"appId:v.a.queryFilterOfList", "method:queryFilterOfList", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<AllFilterBean>> queryFilterOfList(@Body BusinessAo<FilterAo> ao);

    /**
     * Its Object result means callers act only on the envelope outcome.
     */
    @Headers({"appId:v.v.r.accessRoomCallBack", "method:accessRoomCallBack"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> accessRoomCallBack(@Body BusinessAo<RoomAo> ao);

    /**
     * Returns a RoomBean, the same type that matchRoom and searchRoom yield.
     */
    @Headers({"appId:v.v.r.enterRoom", "method:enterRoom"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomBean>> enterRoom(@Body BusinessAo<RoomAo> ao);

    /**
     * Sends the same RoomUserAo as queryUsersRole but returns Object.
     */
    @Headers({"appId:v.v.r.updateUserRole", "method:updateUserRole"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> updateUserRole(@Body BusinessAo<RoomUserAo> ao);

    /**
     * Returns a list of MessageBean for a MessageAo payload.
     */
    @Headers({"appId:v.v.r.pullMsgList", "method:pullMsgList"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<MessageBean>>> pullMsgList(@Body BusinessAo<MessageAo> ao);

    /**
     * Returns one FansListBean rather than a list, for a FansListAo payload.
     */
    @Headers({"appId:v.v.r.queryFansList", "method:queryFansList", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<FansListBean>> queryFansList(@Body BusinessAo<FansListAo> ao);

    /**
     * The only call sent to module vivalive-game. It takes RoomGameAo from the activity library.
     */
    @Headers({"appId:v.game.queryGameDetail", "method:queryGameDetail", "module:vivalive-game"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomGameBean>> queryGameDetail(@Body BusinessAo<RoomGameAo> ao);

    /**
     * Takes UserBaseAo, as queryOnlineFriends does, and returns a QueryAdminListBean.
     */
    @Headers({"appId:v.v.r.queryAdminList","method:queryAdminList","module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<QueryAdminListBean>> queryAdminList(@Body BusinessAo<UserBaseAo> ao);

    /** 查询房间魅力值排行*/
    @Headers({"appId:v.statis.queryRankInfo4Charm", "method:queryRankInfo4Charm", "module:vivalive-statistic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RankInfo4CharmBean>> queryRankInfo4Charm(@Body BusinessAo<QueryLevelInfoAo> ao);

    /** 查询正在使用房间话题*/
    @Headers({"appId:v.v.r.querySelectedTopic", "method:querySelectedTopic"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TopicDetailData>>> querySelectedTopic(@Body BusinessAo<TopicAo> ao);

    /** 查询目标人多个信息*/
    @Headers({"appId:v.v.r.queryTargetInfo", "method:queryTargetInfo", "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<TargetBean>>> queryTargetInfo(@Body BusinessAo<QueryTargetAo> ao);

    /**
     * The only call whose payload is CommonAo. It is routed to vivalive-activity with the other
     * game PK calls.
     */
    @Headers({"appId:v.acti.listGamePkConfig", "method:listGamePkConfig","module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<ListGamePkConfig>> listGamePkConfig(@Body BusinessAo<CommonAo> ao);

    /**
     * Takes the same UserBaseAo payload as queryAdminList and returns a list of OnlineFriendBean.
     */
    @Headers({"appId:v.v.r.queryOnlineFriends","method:queryOnlineFriends","module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<OnlineFriendBean>>> queryOnlineFriends(@Body BusinessAo<UserBaseAo> ao);

    /**查询房间福利详情*/
    @Headers({"appId:v.v.r.queryRoomBonusDetail", "method:queryRoomBonusDetail"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_RoomBonusBean>> queryRoomBonusDetail(@Body BusinessAo<Room_RoomBonusAo> ao);

    /**pk投票*/
    @Headers({"appId:v.acti.vote", "method:vote", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<PkInfoMessage>> vote(@Body BusinessAo<VotePkGameAo> ao);
}
