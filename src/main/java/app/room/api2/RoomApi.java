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
import com.obnotro.app.room.room.data.Ao.CleanChatAo;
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

import f.c.i_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import r.r.a_2;
import r.r.k_2;
import r.r.o_2;

/**
 * All calls in this interface pass the same "/" and take one argument wrapped in BusinessAo, so
 * the appId, method and optional module strings are the only thing that tells one call from
 * another. Keep each string list exactly as it is when renaming a Java method. Most calls return
 * MiddleBaseDataWrapper. The online, offline and room member queries, manageJoinRoom and
 * updateRoomInfo return RoomDataWrapper instead, so their callers read a different envelope. The
 * online member list is declared as CopyOnWriteArrayList, which lets callers iterate it while
 * other code adds or removes members.
 */
public interface RoomApi {

    /**
     * Uses UpdateApplyerAo, while queryApplySeatQueue below reads the same seat queue through
     * QueryApplyerAo. The two request types are separate, so a field added to one is not present
     * in the other.
     */
    @k_2({"appId:v.v.r.updateApplySeatQueue", "method:updateApplySeatQueue"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> updateApplySeatQueue(@a_2 BusinessAo<UpdateApplyerAo> ao);

    /**
     * queryGatherInfo and gatherUser share GatherAO and both return RoomInviteStart. Only the
     * appId and method strings decide whether this call reads or starts a gather.
     */
    @k_2({"appId:v.v.r.queryGatherInfo", "method:queryGatherInfo"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomInviteStart>> queryGatherInfo(@a_2 BusinessAo<GatherAO> ao);

    /**
     * createPkGame and createGamePk have separate appIds and return different types, PkInfoMessage
     * and GamePkInfo. They are not interchangeable.
     */
    @k_2({"appId:v.acti.createPkGame", "method:createPkGame", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<PkInfoMessage>> createPkGame(@a_2 BusinessAo<CreatePkGameAo> ao);

    @k_2({"appId:v.v.r.queryRoomSeatInfoList", "method:queryRoomSeatInfoList"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<MicroBean>>> queryRoomSeatInfoList(@a_2 BusinessAo<MemberAo> ao);

    /**
     * queryFansGuildInfo returns FansDialogBean, while queryFansList returns FansListBean from the
     * same module.
     */
    @k_2({"appId:v.v.r.queryFansGuildInfo", "method:queryFansGuildInfo", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<FansDialogBean>> queryFansGuildInfo(@a_2 BusinessAo<RoomAo> ao);

    /**
     * 查询在线房间人员
     */
    @k_2({"appId:v.v.r.queryOnlineRoomUserList", "method:queryOnlineRoomUserList"})
    @o_2("/")
    i_2<RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>> queryOnlineRoomUserList(@a_2 BusinessAo<MemberAo> ao);

    @k_2({"appId:v.v.r.querySeatCounterList", "method:querySeatCounterList", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<RoomCalBean>>> querySeatCounterList(@a_2 BusinessAo<PickAo> ao);

    @k_2({"appId:v.v.r.appendPick", "method:appendPick", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<PickGiftBean>> appendPick(@a_2 BusinessAo<PickAo> ao);

    /**
     * 查询1豆兑换多少金币
     */
    @k_2({"appId:v.ac.beanConvertCoinConfig", "method:beanConvertCoinConfig", "module:vivalive-account"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<BeanConvertCoinConfigBean>>> beanConvertCoinConfig(@a_2 BusinessAo<BaseAo> ao);

    @k_2({"appId:v.v.r.gatherUser", "method:gatherUser"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomInviteStart>> gatherUser(@a_2 BusinessAo<GatherAO> ao);

    /**
     * Raw Map result: no payload shape is fixed here, so callers read values by key and cast them.
     * The same applies to every other Map-returning call in this interface.
     */
    @k_2({"appId:v.v.r.updateSeatInfo", "method:updateSeatInfo"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> updateSeatInfo(@a_2 BusinessAo<MicroAo> ao);

    /**
     * 使用房间主题
     */
    @k_2({"appId:v.ac.useRoomTheme", "method:useRoomTheme", "module:vivalive-account"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> useRoomTheme(@a_2 BusinessAo<Room_RoomThemeAo> ao);

    /**
     * updateRoomTopic and queryTopic share TopicAo. The first returns an Integer and the second a
     * TopicBean list.
     */
    @k_2({"appId:v.v.r.updateRoomTopic", "method:updateRoomTopic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Integer>> updateRoomTopic(@a_2 BusinessAo<TopicAo> ao);

    @k_2({"appId:v.v.r.queryTopic", "method:queryTopic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<TopicBean>>> queryTopic(@a_2 BusinessAo<TopicAo> ao);

    /**
     * An Object result means the payload type is not specified. Callers of this and the other
     * Object-returning calls can use only the envelope.
     */
    @k_2({"appId:v.v.r.manageRoomUser", "method:manageRoomUser"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> manageRoomUser(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.queryApplySeatQueue", "method:queryApplySeatQueue"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<ApplyerBean>> queryApplySeatQueue(@a_2 BusinessAo<QueryApplyerAo> ao);

    @k_2({"appId:v.v.r.matchRoom", "method:matchRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomBean>> matchRoom(@a_2 BusinessAo<MatchRoomAo> ao);

    /**
    * 查询等级的信息
    *
    */
    @k_2({"appId:v.a.level.queryLevelInfo", "method:queryLevelInfo", "module:vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<QueryLevelInfoBean>> queryLevelInfo(@a_2 BusinessAo<QueryLevelInfoAo> ao);

    /**
     * convertCoin returns an Integer payload, which callers receive boxed and which may be null.
     */
    @k_2({"appId:v.ac.convertCoin", "method:convertCoin", "module:vivalive-account"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Integer>> convertCoin(@a_2 BusinessAo<ConvertCoinAo> ao);

    @k_2({"appId:v.ms.queryRouterDomains", "method:queryRouterDomains", "module:vivalive-ms"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Room_QueryRouterDomainsBean>> queryRouterDomains(@a_2 BusinessAo<Room_QueryRouterDomainsAo> ao);

    /**
     * createRoom and checkCreateRoom take different request types, RoomAo and MemberAo. A field
     * needed by both has to be set on each.
     */
    @k_2({"appId:v.v.r.createRoom", "method:createRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> createRoom(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.queryUsersRole", "method:queryUsersRole"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<RoomBean>>> queryUsersRole(@a_2 BusinessAo<RoomUserAo> ao);

    /**
     * 查询离线房间人员
     */
    @k_2({"appId:v.v.r.queryOfflineSeatUserInfoList", "method:queryOfflineSeatUserInfoList"})
    @o_2("/")
    i_2<RoomDataWrapper<List<MemberBean>>> queryOfflineSeatUserInfoList(@a_2 BusinessAo<MemberAo> ao);

    /**
     * The Java name queryConfigList differs from both its appId and its method string. Search for
     * and change this call by the strings, not by the Java name.
     */
    @k_2({"appId:v.ms.config", "method:query4ServerMock", "module:vivalive-ms"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<ConfigBean>>> queryConfigList(@a_2 BusinessAo<TagAo> ao);

    @k_2({"appId:v.v.r.closeChat", "method:closeChat"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> closeChat(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.queryPickInfo", "method:queryPickInfo", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<QueryPickInfoBean>> queryPickInfo(@a_2 BusinessAo<PickAo> ao);

    //查询房间内pk信息
    @k_2({"appId:v.acti.queryPkInfo", "method:queryPkInfo", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<PkInfoMessage>> queryPkInfo(@a_2 BusinessAo<QueryPkAo> ao);

    @k_2({"appId:v.v.r.queryOnMicUsersByChannel", "method:queryOnMicUsersByChannel"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<MemberBean>>> queryOnMicUsersByChannel(@a_2 BusinessAo<MemberAo> ao);

    /**
     * 查询房间主题
     */
    @k_2({"appId:v.ac.queryRoomTheme", "method:queryRoomTheme", "module:vivalive-account"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<Room_RoomThemeBean>>> queryRoomTheme(@a_2 BusinessAo<Room_RoomThemeAo> ao);

    @k_2({"appId:v.v.r.sendMsg", "method:sendMsg"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> sendMsg(@a_2 BusinessAo<RoomChatCommentAo> ao);

    @k_2({"appId:v.v.r.queryUsersRoomState", "method:queryUsersRoomState"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<RoomBean>>> queryUsersRoomState(@a_2 BusinessAo<RoomAo> ao);

    /**
     * Uses RoomDataWrapper rather than MiddleBaseDataWrapper. Changing the wrapper changes what
     * every caller reads.
     */
    @k_2({"appId:v.v.r.manageJoinRoom", "method:manageJoinRoom"})
    @o_2("/")
    i_2<RoomDataWrapper<Map>> manageJoinRoom(@a_2 BusinessAo<RoomJoinManageAo> ao);

    /**
     * checkCreateRoom takes MemberAo, not the RoomAo used by createRoom.
     */
    @k_2({"appId:v.v.r.checkCreateRoom", "method:checkCreateRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> checkCreateRoom(@a_2 BusinessAo<MemberAo> ao);

    /* block user */
    @k_2({"appId:v.u.blockUser", "method:blockUser", "module:user"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> blockUser(@a_2 BusinessAo<BlockUserAo> ao);

    @k_2({"appId:v.v.r.searchRoom", "method:searchRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomBean>> searchRoom(@a_2 BusinessAo<SearchRoomAo> ao);

    /**
     * 检查是否屏蔽
     */
    @k_2({"appId:v.u.isBlockUser", "method:isBlockUser", "module:user"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> isBlockUser(@a_2 BusinessAo<BlockUserAo> ao);

    /**
     * 查询主播心愿礼物和应援值
     */
    @k_2({"appId:v.statis.queryWishGiftAndSupport", "method:queryWishGiftAndSupport", "module:vivalive-statistic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<WishGiftAndSupportBean>> queryWishGiftAndSupport(@a_2 BusinessAo<GetAnchorRoleAo> ao);

    @k_2({"appId:v.v.r.queryRoomInfo", "method:queryRoomInfo"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomBean>> queryRoomInfo(@a_2 BusinessAo<RoomAo> ao);

    /**
     * Uses RoomDataWrapper rather than MiddleBaseDataWrapper, like manageJoinRoom.
     */
    @k_2({"appId:v.v.r.updateRoomInfo", "method:updateRoomInfo"})
    @o_2("/")
    i_2<RoomDataWrapper<Map>> updateRoomInfo(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.kickOutUser", "method:kickOutUser"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> kickOutUser(@a_2 BusinessAo<MemberAo> ao);

    /**
     * 查询房间人员
     */
    @k_2({"appId:v.v.r.queryRoomMemberList", "method:queryRoomMemberList"})
    @o_2("/")
    i_2<RoomDataWrapper<List<MemberBean>>> queryRoomMemberList(@a_2 BusinessAo<MemberAo> ao);

    /**
     * The payload is a boxed Boolean, so a caller that unboxes it has to handle null first.
     */
    @k_2({"appId:v.v.r.queryUserIsInRoom", "method:queryUserIsInRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Boolean>> queryUserIsInRoom(@a_2 BusinessAo<RoomAo> ao);

    //pick其他人信息
    @k_2({"appId:v.v.r.pick", "method:pick", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<PickBean>> pick(@a_2 BusinessAo<PickAo> ao);

    @k_2({"appId:v.v.r.inviteUser", "method:inviteUser"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<InviteUserBean>> inviteUser(@a_2 BusinessAo<InviteUserAo> ao);

    /**
     * Takes the same QueryPkAo as queryPkInfo but returns the list of time options instead of the
     * current PK.
     */
    @k_2({"appId:v.acti.queryPersonalPkTimeOption", "method:queryPersonalPkTimeOption", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<BattleTimeBean>>> queryPersonalPkTimeOption(@a_2 BusinessAo<QueryPkAo> ao);

    @k_2({"appId:v.v.r.applyOnSeat", "method:applyOnSeat"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> applyOnSeat(@a_2 BusinessAo<MicroAo> ao);

    @k_2({"appId:v.u.reportUser", "method:reportUser", "module:user"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> reportUser(@a_2 BusinessAo<ReportUserAo> ao);

    //创建Game的pk信息
    @k_2({"appId:v.acti.createGamePk", "method:createGamePk", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<GamePkInfo>> createGamePk(@a_2 BusinessAo<CreateGamePkAo> ao);

    @k_2({"appId:v.v.r.queryVmPickGift", "method:queryVmPickGift", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<RoomCpGiftBean>>> queryVmPickGift(@a_2 BusinessAo<PickAo> ao);

    @k_2({"appId:v.v.r.clearChatMsg", "method:clearChatMsg"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> clearChatMsg(@a_2 BusinessAo<CleanChatAo> ao);

    @k_2({"appId:v.v.r.leaveRoom", "method:leaveRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> leaveRoom(@a_2 BusinessAo<RoomAo> ao);

    /**
     * changeRoomType carries a module string, unlike updateRoomInfo, which also changes room data.
     */
    @k_2({"appId:v.v.r.changeRoomType", "method:changeRoomType", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> changeRoomType(@a_2 BusinessAo<ChangeRoomTypeAo> ao);

    //拉取Game的pk信息
    @k_2({"appId:v.acti.queryGamePkInfo", "method:queryGamePkInfo", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<GamePkInfo>> queryGamePkInfo(@a_2 BusinessAo<CreateGamePkAo> ao);

    /**
     * ghostReport goes to the voice-room module, while reportUser goes to the user module with
     * ReportUserAo. They are separate calls.
     */
    @k_2({"appId:v.v.r.ghostReport", "method:ghostReport", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> ghostReport(@a_2 BusinessAo<GhostReport> ao);

    @k_2({"appId:v.v.r.privateChatCallback", "method:privateChatCallback"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> privateChatCallback(@a_2 BusinessAo<RoomAo> ao);

    /**
     * queryRoomLevelDetail takes Room_RoomLevelAo, not the QueryLevelInfoAo used by queryLevelInfo
     * in the anchor module.
     */
    @k_2({"appId:v.v.r.queryRoomLevelDetail", "method:queryRoomLevelDetail"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Room_RoomLevelBean>> queryRoomLevelDetail(@a_2 BusinessAo<Room_RoomLevelAo> ao);

    /**
     * takeBonus and queryRoomBonusDetail share Room_RoomBonusAo. The first returns a raw Map and
     * the second a Room_RoomBonusBean.
     */
    @k_2({"appId:v.v.r.takeBonus", "method:takeBonus"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Map>> takeBonus(@a_2 BusinessAo<Room_RoomBonusAo> ao);

    @k_2({"appId:v.v.r.queryRoomOwnerInfo", "method:queryRoomOwnerInfo", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<MemberBean>> queryRoomOwnerInfo(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.queryUserRoomInfo", "method:queryUserRoomInfo"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomBean>> queryUserRoomInfo(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.a.queryFilterOfList", "method:queryFilterOfList", "module:vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<AllFilterBean>> queryFilterOfList(@a_2 BusinessAo<FilterAo> ao);

    /**
     * accessRoomCallBack, privateChatCallback and leaveRoom all take RoomAo and return Object, so
     * only their method strings set them apart.
     */
    @k_2({"appId:v.v.r.accessRoomCallBack", "method:accessRoomCallBack"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> accessRoomCallBack(@a_2 BusinessAo<RoomAo> ao);

    /**
     * enterRoom returns RoomBean, the same type as queryRoomInfo and queryUserRoomInfo, so callers
     * can handle all three results the same way.
     */
    @k_2({"appId:v.v.r.enterRoom", "method:enterRoom"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomBean>> enterRoom(@a_2 BusinessAo<RoomAo> ao);

    @k_2({"appId:v.v.r.updateUserRole", "method:updateUserRole"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> updateUserRole(@a_2 BusinessAo<RoomUserAo> ao);

    /**
     * pullMsgList takes MessageAo, while sendMsg takes RoomChatCommentAo and clearChatMsg takes
     * CleanChatAo. The three message calls have separate request types.
     */
    @k_2({"appId:v.v.r.pullMsgList", "method:pullMsgList"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<MessageBean>>> pullMsgList(@a_2 BusinessAo<MessageAo> ao);

    /**
     * queryFansList returns FansListBean, while queryFansGuildInfo returns FansDialogBean from the
     * same module.
     */
    @k_2({"appId:v.v.r.queryFansList", "method:queryFansList", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<FansListBean>> queryFansList(@a_2 BusinessAo<FansListAo> ao);

    /**
     * This is the only call to the game module. It uses RoomGameAo and RoomGameBean.
     */
    @k_2({"appId:v.game.queryGameDetail", "method:queryGameDetail", "module:vivalive-game"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RoomGameBean>> queryGameDetail(@a_2 BusinessAo<RoomGameAo> ao);

    /**
     * queryAdminList and queryOnlineFriends take UserBaseAo rather than a room request type.
     */
    @k_2({"appId:v.v.r.queryAdminList","method:queryAdminList","module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<QueryAdminListBean>> queryAdminList(@a_2 BusinessAo<UserBaseAo> ao);

    /** 查询房间魅力值排行*/
    @k_2({"appId:v.statis.queryRankInfo4Charm", "method:queryRankInfo4Charm", "module:vivalive-statistic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<RankInfo4CharmBean>> queryRankInfo4Charm(@a_2 BusinessAo<QueryLevelInfoAo> ao);

    /** 查询正在使用房间话题*/
    @k_2({"appId:v.v.r.querySelectedTopic", "method:querySelectedTopic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<TopicDetailData>>> querySelectedTopic(@a_2 BusinessAo<TopicAo> ao);

    /** 查询目标人多个信息*/
    @k_2({"appId:v.v.r.queryTargetInfo", "method:queryTargetInfo", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<TargetBean>>> queryTargetInfo(@a_2 BusinessAo<QueryTargetAo> ao);

    /**
     * Takes CommonAo, not CreateGamePkAo. The PK config list is requested without the fields used
     * to create or query a game PK.
     */
    @k_2({"appId:v.acti.listGamePkConfig", "method:listGamePkConfig","module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<ListGamePkConfig>> listGamePkConfig(@a_2 BusinessAo<CommonAo> ao);

    /**
     * Shares UserBaseAo with queryAdminList and returns a list of OnlineFriendBean.
     */
    @k_2({"appId:v.v.r.queryOnlineFriends","method:queryOnlineFriends","module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<OnlineFriendBean>>> queryOnlineFriends(@a_2 BusinessAo<UserBaseAo> ao);

    /**查询房间福利详情*/
    @k_2({"appId:v.v.r.queryRoomBonusDetail", "method:queryRoomBonusDetail"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Room_RoomBonusBean>> queryRoomBonusDetail(@a_2 BusinessAo<Room_RoomBonusAo> ao);

    /**pk投票*/
    @k_2({"appId:v.acti.vote", "method:vote", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<PkInfoMessage>> vote(@a_2 BusinessAo<VotePkGameAo> ao);
}
