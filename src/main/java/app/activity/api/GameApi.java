/*
 * Declares the Retrofit service for the activity, game, user and voice-room calls that
 * GameRequests wraps. Every method posts to the root path "/" and names the backend operation
 * through three fixed headers, appId, method and module, so the headers rather than the URL select
 * the call. Each request body is a BusinessAo whose business field carries that call's own
 * payload. Each response is a Flowable of MiddleBaseDataWrapper around the expected result type.
 * Calling a method only builds the Flowable, and GameRequests hands each one to CallExecutor.
 */
package app.activity.api;

import com.app.activitylib.bean.CalTimeBean;
import com.app.activitylib.calculate.SwitchAo;
import com.app.activitylib.game.RoomGameAo;
import com.app.activitylib.gembox.GemBoxBean;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.app.activitylib.luckybox.bean.GetGameAo;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.app.activitylib.priority.bean.ActivityAo;
import com.app.activitylib.priority.bean.ActivityPopBean;
import com.app.activitylib.recharge.RechargeAo;
import com.app.activitylib.recharge.RechargeBean;
import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * updateGameInfo and updateGameInfoCoins send identical headers, so they reach the same backend
 * operation; they differ only in the type the response is parsed into, UpdateGameInfoBean or
 * LuckyCoinsInfo, and GameRequests exposes one wrapper for each. counterSwitch declares Object as
 * its result type, so its response data has no specific model. Changing a header string changes
 * which server operation a method calls, even though the path stays "/".
 */
public interface GameApi {

    /**
     * 查询用户信息
     */
    @Headers({
            "appId:v.u.queryUserVsid",
            "method:queryUserVsid",
            "module:user"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(@Body BusinessAo<RoomGameAo> ao);


    /**
     * 根据首充配置的金额出参
     */
    @Headers({
            "appId:v.acti.queryFirstChargeConfig",
            "method:queryFirstChargeConfig",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RechargeBean>> queryFirstChargeConfig(@Body BusinessAo<RechargeAo> ao);

    /**
     * 查询房间宝箱到达等级
     */
    @Headers({
            "appId:v.acti.queryRoomBoxLevel",
            "method:queryRoomBoxLevel",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<GemBoxBean>>> queryRoomBoxLevel(@Body BusinessAo<Map> ao);


    /**
     * 查询游戏分类
     */
    @Headers({"appId:v.acti.getGameCategory",
            "method:getGameCategory",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<ActivityBean>>> getGameCategory(@Body BusinessAo<ActivityAo> ao);

    /**
     * 查询计时器配置
     */
    @Headers({
            "appId:v.v.r.queryCalculatorConfig",
            "method:queryCalculatorConfig",
            "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<CalTimeBean>>> queryCalculatorConfig(@Body BusinessAo<BaseAo> ao);

    /**
     * 更新金币游戏信息
     */
    @Headers({"appId:v.acti.updateGameInfo",
            "method:updateGameInfo",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<LuckyCoinsInfo>> updateGameInfoCoins(@Body BusinessAo<UpdateGameAo> ao);

    /**
     * 查询活动弹窗显示
     */
    @Headers({"appId:v.acti.queryActivity",
            "method:queryActivity",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<ActivityPopBean>>> queryActivity(@Body BusinessAo<ActivityAo> ao);

    /**
     * 获取游戏信息
     */
    @Headers({"appId:v.acti.getGameInfo",
            "method:getGameInfo",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UpdateGameInfoBean>> getGameInfo(@Body BusinessAo<GetGameAo> ao);


    /**
     * 更新游戏信息
     */
    @Headers({"appId:v.acti.updateGameInfo",
            "method:updateGameInfo",
            "module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UpdateGameInfoBean>> updateGameInfo(@Body BusinessAo<UpdateGameAo> ao);

    /**
     * 修改计数器开关状态
     */
    @Headers({"appId:v.v.r.counterSwitch",
            "method:counterSwitch",
            "module:vivalive-voice-room"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> counterSwitch(@Body BusinessAo<SwitchAo> business);


}
