/*
 * Gives callers one static entry point per backend call. Each method puts the caller's request
 * object into the business field of a new BusinessAo. It then gets the Retrofit proxy from api(),
 * calls the matching VivaliveApi method, and hands the resulting Flowable and the callback to
 * ApiBase.CallExecutor. Results and failures reach the caller only through the RetrofitCallback.
 * Nothing is returned, and no state is kept between calls.
 */
package app.rong.imkit.api2;

import app.rong.imkit.bean.AITalkAo;
import app.rong.imkit.bean.AITalkResult;
import app.rong.imkit.bean.AppEventInformAo;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import app.rong.imkit.bean.IMMessageAddAo;
import app.rong.imkit.bean.IMUserAo;
import app.rong.imkit.bean.ImRoomAo;
import app.rong.imkit.bean.ImRoomBean;
import app.rong.imkit.bean.NotifyAo;
import app.rong.imkit.bean.ReplyUserHostAo;
import app.rong.imkit.bean.RobotMessageBean;
import app.rong.imkit.bean.SystemMessageBean;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.VsUserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;

/**
 * Extends ApiBase for access to its CallExecutor, and holds no fields of its own.
 */
public class VivaliveRequests extends ApiBase {

    /**
     * Each request asks ServiceFactory for the interface here instead of caching it in a field.
     */
    private static VivaliveApi api() {
        return ServiceFactory.create(VivaliveApi.class);
    }

    public static void queryUserVsid(VsUserAo requestAo, RetrofitCallback<UserInfoBean> callback) {
        // BusinessAo is used as a raw type, so any request object can be assigned to business
        // without a compile-time check against the interface's generic parameter.
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        // The Flowable from Retrofit stays idle until subscribed. execute() is therefore the step
        // that actually sends the request, and dropping it would silently send nothing.
        ApiBase.CallExecutor.create(api().queryUserVsid(businessAo), callback)
                .execute();
    }

    /**
     * app查询用户直播间状态
     */
    public static void queryUsersRoomState(ImRoomAo requestAo, final RetrofitCallback<List<ImRoomBean>> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().queryUsersRoomState(businessAo), callback)
                .execute();
    }

    /**
     * 上报应用事件
     */
    public static void appEventInform(AppEventInformAo requestAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().appEventInform(businessAo), callback)
                .execute();
    }

    /**
     * 批量查询用户角色状态
     */
    public static void batchQueryRoleAndStateInfo(BatchQueryRoleAndStateInfoAo requestAo, final RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().batchQueryRoleAndStateInfo(businessAo), callback)
                .execute();
    }

    /**
     * 系统消息列表
     */
    public static void getOfficialList(IMUserAo requestAo, final RetrofitCallback<List<SystemMessageBean>> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        // The callback's type must match the list type in the interface declaration, because
        // CallExecutor passes the unwrapped data straight through.
        ApiBase.CallExecutor.create(api().getOfficialList(businessAo), callback)
                .execute();
    }

    /**
     * 主持私聊
     */
    public static void reply(ReplyUserHostAo requestAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().reply(businessAo), callback)
                .execute();
    }

    /**
     * 通知主播
     */
    public static void notifyAnchor(NotifyAo requestAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().notifyAnchor(businessAo), callback)
                .execute();
    }

    /**
     * 用户阅读机器人消息
     */
    public static void userReadAngleMessage(RobotMessageBean requestAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().userReadAngleMessage(businessAo), callback)
                .execute();
    }

    /**
     * 保存私聊消息
     */
    public static void imMessageAdd(IMMessageAddAo requestAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().imMessageAdd(businessAo), callback)
                .execute();
    }

    /**
     * AI聊天
     */
    public static void aiTalk(AITalkAo requestAo, final RetrofitCallback<AITalkResult> callback) {
        // Like every other wrapper, this follows the same three steps: wrap the request, build the
        // call, execute. A new endpoint should follow the same pattern.
        BusinessAo businessAo = new BusinessAo();
        businessAo.business = requestAo;
        ApiBase.CallExecutor.create(api().aiTalk(businessAo), callback)
                .execute();
    }

}
