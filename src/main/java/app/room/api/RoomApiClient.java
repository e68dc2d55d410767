/*
 * Wraps each room-related backend call in one static method. The caller's request object goes into
 * the business field of a new BusinessAo envelope. The matching RoomApiService call is built on a
 * service obtained from ServiceFactory, and ApiBase.CallExecutor runs it and reports to the given
 * RetrofitCallback. No state is kept between calls, so the methods can be used in any order. Each
 * callback is typed to the payload inside the wrapper that the service method returns, not to the
 * wrapper itself. Only requestJoinRoomList chooses between endpoints and adds paging values.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomApiClient {

    /**
     * Asks ServiceFactory for a RoomApiService on every request; whether an instance is reused is
     * left to ServiceFactory.
     */
    private static RoomApiService service() {
        return ServiceFactory.create(RoomApiService.class);
    }

    public static void requestIMUserToken(IMUserAo userAo, final RetrofitCallback<IMUserTokenBean> callback) {
        BusinessAo<IMUserAo> body = new BusinessAo<>();
        body.business = userAo;
        ApiBase.CallExecutor.create(service().addImUser(body), callback).execute();
    }

    public static void requestAnchorRole(GetAnchorRoleAo detailAO, final RetrofitCallback<GetAnchorRoleBean> callback) {
        BusinessAo<GetAnchorRoleAo> body = new BusinessAo<>();
        body.business = detailAO;
        ApiBase.CallExecutor.create(service().getAnchorRole(body), callback).execute();
    }

    /**
     * Banner and official-message results arrive as a plain List, while the country and room lists
     * use CopyOnWriteArrayList; each matches the type declared in RoomApiService.
     */
    public static void requestBannerList(Room_BannerAo bannerAo, RetrofitCallback<List<Room_BannerInfo>> callback) {
        BusinessAo<Room_BannerAo> body = new BusinessAo<>();
        body.business = bannerAo;
        ApiBase.CallExecutor.create(service().getBannerList(body), callback).execute();
    }

    public static void requestOfficialMessages(IMUserAo userAo, final RetrofitCallback<List<SystemMessageBean>> callback) {
        BusinessAo<IMUserAo> body = new BusinessAo<>();
        body.business = userAo;
        ApiBase.CallExecutor.create(service().getOfficialMessageList(body), callback).execute();
    }

    public static void requestJoinActivity(JoinActivityAo activityAo, final RetrofitCallback<SendLuckyGiftBean> callback) {
        BusinessAo<JoinActivityAo> body = new BusinessAo<>();
        body.business = activityAo;
        ApiBase.CallExecutor.create(service().joinActivity(body), callback).execute();
    }

    public static void requestDatingRoomInvite(GatherAO gatherAO, final RetrofitCallback<QueryDatingRoomInviteBean> callback) {
        BusinessAo<GatherAO> body = new BusinessAo<>();
        body.business = gatherAO;
        ApiBase.CallExecutor.create(service().queryDatingRoomHostInvite(body), callback).execute();
    }

    public static void requestCountryList(RetrofitCallback<CopyOnWriteArrayList<Room_CountryBean>> callback) {
        BusinessAo<BaseAo> body = new BusinessAo<>();
        // The envelope still carries a freshly constructed BaseAo, because this request takes no
        // caller input.
        body.business = new BaseAo();
        ApiBase.CallExecutor.create(service().queryExploreCountryList(body), callback).execute();
    }

    /**
     * type picks the room list: 1 goes to queryJoinRoomList, 2 to queryNewRoomList, 3 to
     * queryExploreRoomList, and any other value to queryPopularRoomList, so type 0 and type 7 both
     * give the popular list. memberAo is sent as the body and also supplies pageNo and pageSize as
     * paging headers, so it must not be null.
     */
    public static void requestJoinRoomList(int type, MemberAo memberAo, RetrofitCallback<CopyOnWriteArrayList<RoomBean>> callback) {
        BusinessAo<MemberAo> body = new BusinessAo<>();
        body.business = memberAo;
        // All four branches produce the same RoomDataWrapper type, so one variable serves every
        // endpoint and one execute call follows the switch.
        Flowable<RoomDataWrapper<CopyOnWriteArrayList<RoomBean>>> call;
        switch (type) {
            case 1:
                call = service().queryJoinRoomList(body, memberAo.pageNo, memberAo.pageSize);
                break;
            case 2:
                call = service().queryNewRoomList(body, memberAo.pageNo, memberAo.pageSize);
                break;
            case 3:
                call = service().queryExploreRoomList(body, memberAo.pageNo, memberAo.pageSize);
                break;
            default:
                call = service().queryPopularRoomList(body, memberAo.pageNo, memberAo.pageSize);
                break;
        }
        ApiBase.CallExecutor.create(call, callback).execute();
    }

    public static void requestUserVsInfo(VsUserAo userAo, final RetrofitCallback<UserInfoBean> callback) {
        BusinessAo<VsUserAo> body = new BusinessAo<>();
        body.business = userAo;
        ApiBase.CallExecutor.create(service().queryUserVsInfo(body), callback).execute();
    }

    public static void requestSummaryRank(RoomRankAo roomAo, RetrofitCallback<SummaryRankBean> callback) {
        BusinessAo<RoomRankAo> body = new BusinessAo<>();
        body.business = roomAo;
        ApiBase.CallExecutor.create(service().getSummaryRankList(body), callback).execute();
    }
}
