/*
 * Static entry points that wrap caller parameters in BusinessAo, build the matching RoomApi call
 * and hand it to ApiBase.CallExecutor together with the caller's RetrofitCallback. Every method
 * follows the same three steps, so adding an endpoint means a RoomApi declaration plus a wrapper
 * here that passes the same callback type the declaration returns.
 */
package app.roomapi;

import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.BatchQueryRoleAndStateInfoAo;
import com.belrivex.tami.common.bean.BatchQueryRoleAndStateInfoBean;
import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.QueryUserRoomBean;
import com.belrivex.tami.common.bean.UserOnlineBean;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;
import java.util.Map;

import app.network.ApiBase;
import app.network.ServiceFactory;

/**
 * 直播间接口
 */
public class RoomRequests extends ApiBase {
    /**
     * A RoomApi is requested from ServiceFactory on every call; this class keeps no reference to
     * it.
     */
    private static RoomApi api() {
        return ServiceFactory.create(RoomApi.class);
    }

    /**
     * 查询主播门槛
     */
    public static void queryAnchorLimitFansLevel(AnchorLimitFansLevelAo params, final RetrofitCallback<AnchorLimitFansLevelBean> callback) {
        BusinessAo<AnchorLimitFansLevelAo> ao = new BusinessAo<>();
        // The caller's object becomes the business payload; nothing else is set on the wrapper
        // here.
        ao.business = params;
        // The Flowable from RoomApi is paired with the callback and started by execute.
        ApiBase.CallExecutor.create(api().queryAnchorLinkThreshold(ao), callback).execute();
    }

    /**
     * 房间内的贵宾礼物
     */
    public static void sendBossGift(GiftAo params, RetrofitCallback<Map> callback) {
        BusinessAo<GiftAo> ao = new BusinessAo<>();
        ao.business = params;
        // The result type is a raw Map, so callers read fields by key.
        ApiBase.CallExecutor.create(api().sendBossGift(ao), callback).execute();
    }

    /**
     * 根据用户id查询房间信息
     */
    public static void queryRoomByUserId(UserBaseAo params, final RetrofitCallback<QueryUserRoomBean> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = params;
        // Same pattern with a UserBaseAo payload; the callback receives the QueryUserRoomBean.
        ApiBase.CallExecutor.create(api().queryRoomInfoByUserId(ao), callback).execute();
    }

    /**
     * 获取房间内人员角色信息
     */
    public static void queryRoleAndStateInfo(BatchQueryRoleAndStateInfoAo params, final RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>> callback) {
        BusinessAo<BatchQueryRoleAndStateInfoAo> ao = new BusinessAo<>();
        ao.business = params;
        // The reply is a list with one BatchQueryRoleAndStateInfoBean per entry returned by the
        // server.
        ApiBase.CallExecutor.create(api().batchQueryRoleAndStateInfo(ao), callback).execute();
    }

    public static void sendGiftVc(GiftAo params, RetrofitCallback<Map> callback) {
        BusinessAo<GiftAo> ao = new BusinessAo<>();
        ao.business = params;
        // Uses the order-module endpoint rather than the voice-room one used by sendBossGift.
        ApiBase.CallExecutor.create(api().sendGiftVc(ao), callback).execute();
    }

    public static void queryInvitationFriends(CommonAo params, RetrofitCallback<List<UserOnlineBean>> callback) {
        BusinessAo<CommonAo> ao = new BusinessAo<>();
        ao.business = params;

        // The callback receives the list of UserOnlineBean items.
        ApiBase.CallExecutor.create(api().queryInvitationFriends(ao), callback).execute();
    }
}
