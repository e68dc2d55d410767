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
import com.obnotro.app.room.room.data.Ao.IMUserAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.EventBusBean.QueryDatingRoomInviteBean;
import com.obnotro.app.room.room.data.GetAnchorRoleBean;
import com.obnotro.app.room.room.data.IMUserTokenBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.data.SummaryRankBean;
import com.obnotro.app.room.room.data.SystemMessageBean;
import com.obnotro.app.room.room.rank.RoomRankAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import f.c.i_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import r.r.k_2;
import r.r.o_2;

/**
 * Every method here targets the same path "/". Only the strings in each k_2 annotation (appId,
 * method and, for most, module) tell the operations apart, so those strings must stay exact.
 * Renaming a Java method does not change which operation it reaches.
 */
public interface RoomApiService {

    /**
     * The four room-list queries take the same body, page parameters and return type. This lets
     * RoomApiClient.requestJoinRoomList swap between them by type. Unlike the calls further down,
     * they carry no module entry.
     */
    @k_2({"appId:v.v.r.queryNewRoomInfoList", "method:queryNewRoomInfoList"})
    @o_2("/")
    i_2<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryNewRoomList(@r.r.a_2 BusinessAo<MemberAo> ao, @r.r.i_2("pageNo") Integer pageNo, @r.r.i_2("pageSize") Integer pageSize);

    @k_2({"appId:v.v.r.queryPopularRoomInfoList", "method:queryPopularRoomInfoList"})
    @o_2("/")
    i_2<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryPopularRoomList(@r.r.a_2 BusinessAo<MemberAo> ao, @r.r.i_2("pageNo") Integer pageNo, @r.r.i_2("pageSize") Integer pageSize);

    @k_2({"appId:v.v.r.queryJoinRoomInfoList", "method:queryJoinRoomInfoList"})
    @o_2("/")
    i_2<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryJoinRoomList(@r.r.a_2 BusinessAo<MemberAo> memberAo, @r.r.i_2("pageNo") Integer pageNo, @r.r.i_2("pageSize") Integer pageSize);

    /**
     * The body wraps an empty BaseAo, so the operation gets no caller data.
     */
    @k_2({"appId:v.v.r.queryExploreCountryList", "method:queryExploreCountryList"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<CopyOnWriteArrayList<Room_CountryBean>>> queryExploreCountryList(@r.r.a_2 BusinessAo<BaseAo> memberAo);

    @k_2({"appId:v.v.r.queryExploreRoomInfoList", "method:queryExploreRoomInfoList"})
    @o_2("/")
    i_2<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> queryExploreRoomList(@r.r.a_2 BusinessAo<MemberAo> memberAo, @r.r.i_2("pageNo") Integer pageNo, @r.r.i_2("pageSize") Integer pageSize);

    /**
     * From here on, results come wrapped in MiddleBaseDataWrapper rather than RoomDataWrapper.
     */
    @k_2({"appId:v.video.vcm.vcmService.Bannerlist", "method:init", "module:vivalive-vcm"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<Room_BannerInfo>>> getBannerList(@r.r.a_2 BusinessAo<Room_BannerAo> ao);

    @k_2({"appId:v.video.message.MessageService.getOfficialList", "method:getOfficialList", "module:vivalive-message"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<SystemMessageBean>>> getOfficialMessageList(@r.r.a_2 BusinessAo<IMUserAo> ao);

    @k_2({"appId:v.a.getAnchorRole", "method:getAnchorRole", "module:vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<GetAnchorRoleBean>> getAnchorRole(@r.r.a_2 BusinessAo<GetAnchorRoleAo> ao);

    @k_2({"appId:v.video.message.MessageService.addImUser", "method:addImUser", "module:vivalive-message"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<IMUserTokenBean>> addImUser(@r.r.a_2 BusinessAo<IMUserAo> ao);

    @k_2({"appId:v.acti.joinActivity", "method:joinActivity", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<SendLuckyGiftBean>> joinActivity(@r.r.a_2 BusinessAo<JoinActivityAo> ao);

    @k_2({"appId:v.v.r.queryDatingRoomHostInvite", "method:queryDatingRoomHostInvite", "module:vivalive-voice-room"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<QueryDatingRoomInviteBean>> queryDatingRoomHostInvite(@r.r.a_2 BusinessAo<GatherAO> ao);

    @k_2({"appId:v.statis.summaryRankList", "method:summaryRankList", "module:vivalive-statistic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<SummaryRankBean>> getSummaryRankList(@r.r.a_2 BusinessAo<RoomRankAo> ao);

    @k_2({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsInfo(@r.r.a_2 BusinessAo<VsUserAo> ao);
}
