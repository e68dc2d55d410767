/*
 * Retrofit interface for live-room backend calls, all posted to the service root path. The backend
 * method is chosen by the appId, method and, in all but one declaration, module headers rather
 * than by the URL. Each body wraps its request object in BusinessAo, and each reply arrives as a
 * Flowable of MiddleBaseDataWrapper around the result type.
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
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RoomApi {
	/**
	 * Takes an AnchorLimitFansLevelAo and returns the fans-level threshold bean from the anchor
	 * module.
	 */
	@Headers({"appId:v.a.queryAnchorLinkThreshold", "method:queryAnchorLinkThreshold",
			"module:vivalive-anchor"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<AnchorLimitFansLevelBean>> queryAnchorLinkThreshold(@Body BusinessAo<AnchorLimitFansLevelAo> params);

	/**
	 * The only declaration without a module header; returns a list of online users.
	 */
	@Headers({"appId:v.v.r.queryInvitationFriends", "method:queryInvitationFriends"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<List<UserOnlineBean>>> queryInvitationFriends(@Body BusinessAo<CommonAo> params);

	// 根据用户id查询房间信息
	@Headers({"appId:v.v.r.queryRoomInfoByUserId", "method:queryRoomInfoByUserId",
			"module:vivalive-voice-room"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<QueryUserRoomBean>> queryRoomInfoByUserId(@Body BusinessAo<UserBaseAo> params);

	// 房间内的贵宾礼物
	@Headers({"appId:v.v.r.sendBossGift", "method:sendBossGift",
			"module:vivalive-voice-room"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<Map>> sendBossGift(@Body BusinessAo<GiftAo> params);

	// 批量获取房间内用户的角色
	@Headers({"appId: v.a.batchQueryRoleAndStateInfo", "method:batchQueryRoleAndStateInfo",
			"module: vivalive-anchor"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<List<BatchQueryRoleAndStateInfoBean>>> batchQueryRoleAndStateInfo(@Body BusinessAo<BatchQueryRoleAndStateInfoAo> params);

	/**
	 * Routed to the order module, unlike sendBossGift, which sends the same GiftAo to the
	 * voice-room module; both return an untyped Map.
	 */
	@Headers({"appId:v.o.sendGiftVc", "method:sendGiftVc",
			"module:vivalive-order"})
	@POST("/")
	Flowable<MiddleBaseDataWrapper<Map>> sendGiftVc(@Body BusinessAo<GiftAo> params);
}
