/*
 * Declares the Retrofit endpoints for live-room calls: user lookup, call pricing and free-video
 * status, link requests with their accept, refuse, cancel and fain steps, anchor matching, robot
 * refusal, level queries and event reports. Each method POSTs to the same root path, so the server
 * tells calls apart only by the appId, method and module headers. Each endpoint takes its payload
 * wrapped in a BusinessAo and returns a Flowable of MiddleBaseDataWrapper, which LiveRoomApiClient
 * builds, runs and hands to callbacks.
 */
package app.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserAuthAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import app.model2.SwitchState;

import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.CheckBeforeLianMaiResult;
import io.agora.openlive.data.FainLinkAo;
import io.agora.openlive.data.HuntCallRechargeRemindAo;
import io.agora.openlive.data.LinkPriceResult;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.LinkSuccessBean;
import io.agora.openlive.data.MatchAnchorBean;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import io.agora.openlive.data.RefuseRobotAo;
import io.agora.openlive.data.RequestLinkBean;
import com.belrivex.tami.common.user.VsUserAo;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Body;

public interface LiveRoomApi{

    /**
     * The three header values must match a handler on the server; a new endpoint needs its own
     * appId, method and module, since the shared path routes nothing by itself.
     */
    @Headers( {"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(@Body BusinessAo<VsUserAo>ao);
    
	@Headers( {"appId:v.a.getLinkPrice", "method:getLinkPrice", "module:vivalive-anchor" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<LinkPriceResult>> getLinkPrice(@Body BusinessAo<LinkRequestAo>ao);
    
	@Headers( {"appId:v.o.getUserFreeVideoStatus", "method:getUserFreeVideoStatus", "module:vivalive-order" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<SwitchState>> getUserFreeVideoStatus(@Body BusinessAo<UserBaseAo>ao);
    
	/**
	 * The raw BusinessAo body accepts any payload type; the client sends a TamiAppEventInformAo
	 * here.
	 */
	@Headers( {"appId:v.acti.appEventInform", "method:appEventInform", "module:vivalive-activity" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> appEventInform(@Body BusinessAo ao);
    
	/**
	 * With Object as the data type, callers get no typed result from this call.
	 */
	@Headers( {"appId:v.r.appCallBackOneToOne", "method:appCallBackOneToOne", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> appCallBackOneToOne(@Body BusinessAo<AppCallBackAo>ao);
    
	@Headers( {"appId:v.r.requestLink", "method:requestLink", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<RequestLinkBean>> requestLink(@Body BusinessAo<LinkRequestAo>ao);
    
	/**
	 * Unlike the link calls, this one takes a UserAuthAo; the client fills its userId and appId
	 * from a user lookup before sending it.
	 */
	@Headers( {"appId:v.a.checkBeforeLianMai", "method:checkBeforeLianMai", "module:vivalive-anchor" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<CheckBeforeLianMaiResult>> checkBeforeLianMai(@Body BusinessAo<UserAuthAo>ao);
    
	@Headers( {"appId:v.r.acceptLink", "method:acceptLink", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<LinkSuccessBean>> acceptLink(@Body BusinessAo<LinkRequestAo>ao);
    
	@Headers( {"appId:v.a.huntCallRechargeRemind", "method:huntCallRechargeRemind", "module:vivalive-anchor" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> huntCallRechargeRemind(@Body BusinessAo<HuntCallRechargeRemindAo>ao);
    
	/**
	 * matchAnchor and randomMatchAnchor share the same request and result types and differ only in
	 * their headers.
	 */
	@Headers( {"appId:v.r.matchAnchor", "method:matchAnchor", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<MatchAnchorBean>> matchAnchor(@Body BusinessAo<UserBaseAo>ao);
    
	@Headers( {"appId:v.r.refuseLink", "method:refuseLink", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> refuseLink(@Body BusinessAo<LinkRequestAo>ao);
    
	@Headers( {"appId:v.a.randomMatchAnchor", "method:randomMatchAnchor", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<MatchAnchorBean>> randomMatchAnchor(@Body BusinessAo<UserBaseAo>ao);
    
	@Headers( {"appId:v.r.cancelLink", "method:cancelLink", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> cancelLink(@Body BusinessAo<LinkRequestAo>ao);
    
	@Headers( {"appId:v.r.fainLink", "method:fainLink", "module:vivalive-room" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> fainLink(@Body BusinessAo<FainLinkAo>ao);
    
	@Headers( {"appId:v.acti.userRefuseVideoWithRobot", "method:userRefuseVideoWithRobot", "module:vivalive-activity" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<Object>> userRefuseVideoWithRobot(@Body BusinessAo<RefuseRobotAo>ao);
    
	@Headers( {"appId:v.a.queryAnchorOrUserLevel", "method:queryAnchorOrUserLevel", "module:vivalive-anchor" } )
    @POST( "/" )
    Flowable<MiddleBaseDataWrapper<QueryLevelBean>> queryAnchorOrUserLevel(@Body BusinessAo<QueryLevelAo>ao);
    
}
