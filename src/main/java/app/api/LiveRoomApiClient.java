/*
 * Wraps each LiveRoomApi endpoint in a static fire-and-forget method that reports through a
 * RetrofitCallback. Every method follows one path: put the caller's payload into a new BusinessAo
 * as its business field, get a LiveRoomApi from ServiceFactory, call the matching endpoint to get
 * a Flowable, and pass that Flowable with the callback to CallExecutor, which runs it.
 * checkBeforeLianMai alone adds a step before the request, waiting for an asynchronous user lookup
 * to supply the ids it sends. No state is kept between calls.
 */
package app.api;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserAuthAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import app.network.ApiBase;
import app.network.ServiceFactory;

import app.service.ServiceLocator;
import app.listeners.pair.QuadCallback;
import app.model2.SwitchState;

import io.reactivex.Flowable;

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
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.common.user.VsUserAo;

public class LiveRoomApiClient  extends ApiBase {

    /**
     * Asks ServiceFactory for an implementation each time it is called; every public method and
     * getLiveApi go through here, so a change to how the API is built applies to all of them.
     */
    private static LiveRoomApi createLiveApi(){
        return  ServiceFactory.create(LiveRoomApi.class);
    }

    public static  void queryUserVsid(VsUserAo aoObj, final RetrofitCallback<UserInfoBean> callback){
        
		// A raw BusinessAo is used, so any payload type compiles here; the endpoint's generic
		// parameter is not checked at this call.
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<UserInfoBean>> call =createLiveApi().queryUserVsid(bo);
        // The method returns right after this; results and errors arrive only through the
        // callback, as CallExecutor delivers them.
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void getLinkPrice(LinkRequestAo aoObj, final RetrofitCallback<LinkPriceResult> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<LinkPriceResult>> call =createLiveApi().getLinkPrice(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void getUserFreeVideoStatus(UserBaseAo aoObj, final RetrofitCallback<SwitchState> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<SwitchState>> call =createLiveApi().getUserFreeVideoStatus(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void appEventInform(TamiAppEventInformAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().appEventInform(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void appCallBackOneToOne(AppCallBackAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().appCallBackOneToOne(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void requestLink(LinkRequestAo aoObj, final RetrofitCallback<RequestLinkBean> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<RequestLinkBean>> call =createLiveApi().requestLink(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	/**
	 * Takes a string id rather than a request object; the id goes to the IArgoraService lookup,
	 * and the request is built from what that lookup returns.
	 */
	public static  void checkBeforeLianMai(String aoObjStrId, final RetrofitCallback<CheckBeforeLianMaiResult> callback){
        
		// The request is sent only from inside onQuad, so if the lookup never calls back, no
		// request goes out and the callback is never invoked.
		ServiceLocator.getService(IArgoraService.class).getUserInfo(aoObjStrId,new QuadCallback(){

			@Override
			public void onQuad(String nickname,String userId,String appId,String id) {
				UserAuthAo aoObj =new UserAuthAo();
				aoObj.userId = userId;
				aoObj.appId = appId;
				BusinessAo bo = new BusinessAo();
                bo.business = aoObj;
				// Goes through getLiveApi, which just returns createLiveApi(), so it gets the API
				// the same way as the other methods.
				Flowable<MiddleBaseDataWrapper<CheckBeforeLianMaiResult>> call =getLiveApi().checkBeforeLianMai(bo);
                CallExecutor.create(call,callback).execute();
				
			}
		});
    }
    
	public static  void acceptLink(LinkRequestAo aoObj, final RetrofitCallback<LinkSuccessBean> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<LinkSuccessBean>> call =createLiveApi().acceptLink(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void huntCallRechargeRemind(HuntCallRechargeRemindAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().huntCallRechargeRemind(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void matchAnchor(UserBaseAo aoObj, final RetrofitCallback<MatchAnchorBean> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<MatchAnchorBean>> call =createLiveApi().matchAnchor(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void refuseLink(LinkRequestAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().refuseLink(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	/**
	 * Same payload and result types as matchAnchor; only the endpoint differs.
	 */
	public static  void randomMatchAnchor(UserBaseAo aoObj, final RetrofitCallback<MatchAnchorBean> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<MatchAnchorBean>> call =createLiveApi().randomMatchAnchor(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void cancelLink(LinkRequestAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().cancelLink(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void fainLink(FainLinkAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().fainLink(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void userRefuseVideoWithRobot(RefuseRobotAo aoObj, final RetrofitCallback<Object> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<Object>> call =createLiveApi().userRefuseVideoWithRobot(bo);
        CallExecutor.create(call,callback).execute();
    }
    
	public static  void queryAnchorOrUserLevel(QueryLevelAo aoObj, final RetrofitCallback<QueryLevelBean> callback){
        
		BusinessAo bo = new BusinessAo();
		bo.business = aoObj;
        Flowable<MiddleBaseDataWrapper<QueryLevelBean>> call =createLiveApi().queryAnchorOrUserLevel(bo);
        CallExecutor.create(call,callback).execute();
    }
    

    /**
     * Public access to the same ServiceFactory-built API the static methods use, for callers that
     * need the Flowable itself rather than a callback.
     */
    public  static  LiveRoomApi getLiveApi() {
        return createLiveApi();
    }


}
