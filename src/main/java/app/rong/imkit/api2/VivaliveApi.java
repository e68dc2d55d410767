/*
 * Declares the Retrofit calls for the chat module's backend. Every call is a POST to "/" on
 * whatever base URL ServiceFactory supplies, so the server tells them apart only by the appId,
 * method and (where given) module headers. Each request body is a BusinessAo envelope, and each
 * reply is an RxJava Flowable of MiddleBaseDataWrapper around the typed result. VivaliveRequests
 * is the layer that builds the envelope and runs these calls. Because the path is shared, a new
 * call needs its own header set; copying the path alone is not enough.
 */
package app.rong.imkit.api2;

import app.rong.imkit.bean.AITalkAo;
import app.rong.imkit.bean.AITalkResult;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import app.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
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
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime, so each method is only its annotations and
 * signature. Changing a header string or a parameter type changes what goes on the wire.
 */
public interface VivaliveApi {

    /**
     * These three header values select the server-side handler. This call sends module "user",
     * while the other calls here name vivalive modules or none.
     */
    @Headers({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(@Body BusinessAo<VsUserAo> requestAo);

    /**
     * app查询用户直播间状态
     */
    @Headers({"appId:v.v.r.queryUsersRoomState", "method:queryUsersRoomState"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<ImRoomBean>>> queryUsersRoomState(@Body BusinessAo<ImRoomAo> requestAo);

    /**
     * 上报应用事件
     */
    @Headers({"appId:v.acti.appEventInform", "method:appEventInform", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> appEventInform(@Body BusinessAo requestAo);

    /**
     * 批量查询用户角色状态
     */
    @Headers({"appId: v.a.batchQueryRoleAndStateInfo", "method:batchQueryRoleAndStateInfo", "module: vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<BatchQueryRoleAndStateInfoBean>>> batchQueryRoleAndStateInfo(@Body BusinessAo<BatchQueryRoleAndStateInfoAo> requestAo);

    /**
     * 系统消息列表
     */
    @Headers({"appId:v.video.message.MessageService.getOfficialList", "method:getOfficialList", "module:vivalive-message"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<SystemMessageBean>>> getOfficialList(@Body BusinessAo<IMUserAo> requestAo);

    /**
     * 主持私聊
     */
    @Headers({"appId:v.a.amateur.reply", "method:reply", "module:vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> reply(@Body BusinessAo<ReplyUserHostAo> requestAo);

    /**
     * 通知主播
     */
    @Headers({"appId: v.a.notifyAnchor", "method:notifyAnchor", "module: vivalive-anchor"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> notifyAnchor(@Body BusinessAo<NotifyAo> requestAo);

    /**
     * 用户阅读机器人消息
     */
    @Headers({"appId:v.acti.userReadAngleMessage", "method:userReadAngleMessage", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> userReadAngleMessage(@Body BusinessAo<RobotMessageBean> requestAo);

    /**
     * 保存私聊消息
     */
    @Headers({"appId:v.video.message.MessageService.imMessageAdd", "method:imMessageAdd", "module:vivalive-message"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> imMessageAdd(@Body BusinessAo requestAo);

    /**
     * AI聊天
     */
    @Headers({"appId:v.acti.aiTalk", "method:aiTalk", "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<AITalkResult>> aiTalk(@Body BusinessAo<AITalkAo> requestAo);

}
