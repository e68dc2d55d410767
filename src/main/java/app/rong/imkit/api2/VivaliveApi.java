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

import f.c.i_2;

import java.util.List;

import r.r.a_2;
import r.r.k_2;
import r.r.o_2;

/**
 * Every call posts to the same path "/". Calls differ only in their appId, method and module
 * strings, which must be copied exactly. Each response is wrapped in MiddleBaseDataWrapper.
 */
public interface VivaliveApi {

    /**
     * This returns one UserInfoBean, while most other queries return lists.
     */
    @k_2({"appId:v.u.queryUserVsid", "method:queryUserVsid", "module:user"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(@a_2 BusinessAo<VsUserAo> requestAo);

    /**
     * app查询用户直播间状态
     */
    @k_2({"appId:v.v.r.queryUsersRoomState", "method:queryUsersRoomState"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<ImRoomBean>>> queryUsersRoomState(@a_2 BusinessAo<ImRoomAo> requestAo);

    /**
     * 上报应用事件
     */
    @k_2({"appId:v.acti.appEventInform", "method:appEventInform", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> appEventInform(@a_2 BusinessAo requestAo);

    /**
     * 批量查询用户角色状态
     */
    @k_2({"appId: v.a.batchQueryRoleAndStateInfo", "method:batchQueryRoleAndStateInfo", "module: vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<BatchQueryRoleAndStateInfoBean>>> batchQueryRoleAndStateInfo(@a_2 BusinessAo<BatchQueryRoleAndStateInfoAo> requestAo);

    /**
     * 系统消息列表
     */
    @k_2({"appId:v.video.message.MessageService.getOfficialList", "method:getOfficialList", "module:vivalive-message"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<SystemMessageBean>>> getOfficialList(@a_2 BusinessAo<IMUserAo> requestAo);

    /**
     * 主持私聊
     */
    @k_2({"appId:v.a.amateur.reply", "method:reply", "module:vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> reply(@a_2 BusinessAo<ReplyUserHostAo> requestAo);

    /**
     * 通知主播
     */
    @k_2({"appId: v.a.notifyAnchor", "method:notifyAnchor", "module: vivalive-anchor"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> notifyAnchor(@a_2 BusinessAo<NotifyAo> requestAo);

    /**
     * 用户阅读机器人消息
     */
    @k_2({"appId:v.acti.userReadAngleMessage", "method:userReadAngleMessage", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> userReadAngleMessage(@a_2 BusinessAo<RobotMessageBean> requestAo);

    /**
     * 保存私聊消息
     */
    @k_2({"appId:v.video.message.MessageService.imMessageAdd", "method:imMessageAdd", "module:vivalive-message"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<Object>> imMessageAdd(@a_2 BusinessAo requestAo);

    /**
     * AI聊天
     */
    @k_2({"appId:v.acti.aiTalk", "method:aiTalk", "module:vivalive-activity"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<AITalkResult>> aiTalk(@a_2 BusinessAo<AITalkAo> requestAo);

}
