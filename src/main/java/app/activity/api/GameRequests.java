/*
 * Gives the rest of the app one static method per GameApi call, each taking a RetrofitCallback.
 * Every method follows the same path: wrap the payload in a new BusinessAo, call the matching
 * GameApi method to get a Flowable, and pass that Flowable with the callback to
 * CallExecutor.create(...).execute(). Results and errors reach the caller only through the
 * callback. A single GameApi instance is held in a static field and shared by all these methods.
 * Two methods build their payload from the logged-in user's id.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.UserInfoUtils2;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GameRequests extends ApiBase {

    /**
     * Shared proxy created by ServiceFactory; read it only through getApi, since the field stays
     * null until the first request.
     */
    private static GameApi api;

    /**
     * Creates the proxy on the first call and returns the same instance afterwards, so GameApi is
     * built only when a request is made.
     */
    private static GameApi getApi() {
        if (api == null) {
            api = ServiceFactory.create(GameApi.class);
        }
        return api;
    }

    /**
     * 通知服务器修改计数器开关状态
     */
    public static void counterSwitch(SwitchAo switchAo, RetrofitCallback<Object> callback) {
        final BusinessAo<SwitchAo> business = new BusinessAo<>();
        business.business = switchAo;
        CallExecutor.create(getApi().counterSwitch(business), callback).execute();
    }

    /**
     * 查询当前用户的游戏分类
     */
    public static void queryActivityCategories(RetrofitCallback<List<ActivityBean>> callback) {
        final BusinessAo<ActivityAo> business = new BusinessAo<>();
        final ActivityAo ao = new ActivityAo();
        // The server receives the current user's id as a string read from UserInfoUtils2 at call
        // time, so the caller passes no parameters.
        ao.userId = UserInfoUtils2.getUserIdString();
        business.business = ao;
        CallExecutor.create(getApi().getGameCategory(business), callback).execute();
    }

    /**
     * 游戏状态查询
     *
     * @param ao        获取游戏信息的ao
     * @param callback  对应解析结果 UpdateGameInfoBean
     */
    public static void getGameInfo(GetGameAo ao, RetrofitCallback<UpdateGameInfoBean> callback) {
        final BusinessAo<GetGameAo> business = new BusinessAo<>();
        business.business = ao;
        CallExecutor.create(getApi().getGameInfo(business), callback).execute();
    }

    /**
     * 查询活动弹窗显示
     *
     * @param activityAo 请求参数
     * @param callback   返回参数
     */
    public static void queryActivityPop(ActivityAo  activityAo, RetrofitCallback<List<ActivityPopBean>> callback) {
        final BusinessAo<ActivityAo> business = new BusinessAo<>();
        business.business = activityAo;
        CallExecutor.create(getApi().queryActivity(business), callback).execute();
    }

    /**
     * 查询计时器配置
     */
    public static void queryCalculatorConfig(@NotNull RetrofitCallback<List<CalTimeBean>> callback) {
        BusinessAo<BaseAo> business = new BusinessAo<>();
        // A newly constructed BaseAo is set as the payload so the body keeps the BusinessAo shape
        // even though this call takes no caller input.
        business.business = new BaseAo();
        CallExecutor.create(getApi().queryCalculatorConfig(business), callback).execute();
    }

    /**
     * 根据首充配置的金额出参
     */
    public static void queryFirstCharge(BaseAo ao, RetrofitCallback<RechargeBean> callback) {
        BusinessAo<RechargeAo> business = new BusinessAo<>();
        // The RechargeAo is built from the current user's id string read at call time.
        business.business = new RechargeAo(UserInfoUtils2.getUserIdString());
        CallExecutor.create(getApi().queryFirstChargeConfig(business), callback).execute();
    }

    /**
     * 查询房间宝箱到达等级
     */
    public static void queryRoomBoxLevel(Map map, RetrofitCallback<List<GemBoxBean>> callback) {
        // The caller's map becomes the payload with no keys added here.
        BusinessAo<Map> business = new BusinessAo<>();
        business.business = map;
        CallExecutor.create(getApi().queryRoomBoxLevel(business), callback).execute();
    }

    public static void queryUserVsid(RoomGameAo userEditAo, final RetrofitCallback<UserInfoBean> callback) {
        BusinessAo<RoomGameAo> ao = new BusinessAo<>();
        ao.business = userEditAo;
        CallExecutor.create(getApi().queryUserVsid(ao), callback).execute();
    }

    /**
     * 更新用户操作状态
     */
    public static void updateGameInfo(UpdateGameAo gameAo, final RetrofitCallback<UpdateGameInfoBean> callback) {
        BusinessAo<UpdateGameAo> ao = new BusinessAo<>();
        ao.business = gameAo;
        CallExecutor.create(getApi().updateGameInfo(ao), callback).execute();
    }

    /**
     * 红包游戏
     * 更新用户操作状态
     */
    public static void updateGameInfoCoins(UpdateGameAo gameAo, final RetrofitCallback<LuckyCoinsInfo> callback) {
        // Same headers as updateGameInfo, but the result is read as LuckyCoinsInfo for the
        // red-packet game.
        BusinessAo<UpdateGameAo> ao = new BusinessAo<>();
        ao.business = gameAo;
        CallExecutor.create(getApi().updateGameInfoCoins(ao), callback).execute();
    }


}
