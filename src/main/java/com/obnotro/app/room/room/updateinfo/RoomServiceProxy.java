/*
 * Static entry points for room-related server calls. Most methods put a request object into a
 * BusinessAo as its business field, take the matching endpoint from a RoomApi obtained through
 * ServiceFactory, and pass that call with the caller's RetrofitCallback to CallExecutor, which is
 * then executed. Results reach callers only through that callback, since nothing is returned. A
 * few methods build the request object themselves from plain arguments and the user id, and
 * reportGhost supplies its own callback that ignores the result.
 */
package com.obnotro.app.room.room.updateinfo;

import com.app.activitylib.game.RoomGameAo;
import com.app.activitylib.game.RoomGameBean;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.RoomInviteStart;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.filter.AllFilterBean;
import com.obnotro.app.room.filter.FilterAo;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.level.Room_RoomLevelAo;
import com.obnotro.app.room.level.Room_RoomLevelBean;
import com.obnotro.app.room.login.Room_QueryRouterDomainsAo;
import com.obnotro.app.room.login.Room_QueryRouterDomainsBean;
import com.obnotro.app.room.mine.data.Room_RoomBonusAo;
import com.obnotro.app.room.mine.data.Room_RoomBonusBean;
import com.obnotro.app.room.mine.data.Room_RoomThemeAo;
import com.obnotro.app.room.mine.data.Room_RoomThemeBean;
import com.obnotro.app.room.pk.CreatePkGameAo;
import com.obnotro.app.room.pk.QueryPkAo;
import com.obnotro.app.room.pk.VotePkGameAo;
import com.obnotro.app.room.pk.bean.BattleTimeBean;
import com.obnotro.app.room.room.data.Ao.ChangeRoomTypeAo;
import com.obnotro.app.room.room.data.Ao.GatherAO;
import com.obnotro.app.room.room.data.Ao.GhostReport;
import com.obnotro.app.room.room.data.Ao.MatchRoomAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.SearchRoomAo;
import com.obnotro.app.room.room.data.Ao.TagAo;
import com.obnotro.app.room.room.data.ConfigBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomCalBean;
import com.obnotro.app.room.room.data.RoomCpGiftBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ServiceFactory;
import app.network.ApiBase;
import app.room.api2.RoomApi;
import app.user.UserInfoUtils2;

import java.util.List;
import java.util.Map;

public class RoomServiceProxy extends ApiBase {
    public static void queryRouterDomains(Room_QueryRouterDomainsAo ao, RetrofitCallback<Room_QueryRouterDomainsBean> callback){
    }

    /**
     * Builds the QueryPkAo here: roomId comes from the caller and userId from UserInfoUtils2, so
     * the query is tied to the user id that utility reports.
     */
    public static void queryPkInfo(String roomId, RetrofitCallback<PkInfoMessage> callback){
        BusinessAo<QueryPkAo> request = new BusinessAo<>();
        QueryPkAo ao = new QueryPkAo();
        ao.roomId = roomId;
        ao.userId = UserInfoUtils2.getUserIdString();
        request.business = ao;
        CallExecutor.create(getApi().queryPkInfo(request), callback).execute();
    }

    /**
     * Uses the same request type as queryPkInfo but sets only userId, leaving roomId unset, and
     * sends it to the queryPersonalPkTimeOption endpoint; the callback gets a list of
     * BattleTimeBean.
     */
    public static void queryPkBattleTimes(RetrofitCallback<List<BattleTimeBean>> callback) {
        BusinessAo<QueryPkAo> request = new BusinessAo<>();
        QueryPkAo ao = new QueryPkAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        request.business = ao;
        CallExecutor.create(getApi().queryPersonalPkTimeOption(request), callback).execute();
    }

    /**
     * The caller's CreatePkGameAo is placed in the wrapper without any fields filled here.
     */
    public static void createPkGame(CreatePkGameAo ao, RetrofitCallback<PkInfoMessage> callback){
        BusinessAo<CreatePkGameAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().createPkGame(request), callback).execute();
    }

    /**
     * Posts to the vote endpoint; the declared reply is a full PkInfoMessage rather than a bare
     * acknowledgement.
     */
    public static void votePkGame(VotePkGameAo ao, RetrofitCallback<PkInfoMessage> callback){
        BusinessAo<VotePkGameAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().vote(request), callback).execute();
    }


    // 查询房间等级信息
    public static void queryRoomLevel(Room_RoomLevelAo roomLevelAo, RetrofitCallback<Room_RoomLevelBean> callback){
        BusinessAo<Room_RoomLevelAo> request = new BusinessAo<>();
        request.business = roomLevelAo;
        CallExecutor.create(getApi().queryRoomLevelDetail(request), callback).execute();
    }

    // 查询房间奖励信息
    public static void queryRoomBonus(Room_RoomBonusAo roomLevelAo, RetrofitCallback<Room_RoomBonusBean> callback){
        BusinessAo<Room_RoomBonusAo> request = new BusinessAo<>();
        request.business = roomLevelAo;
        CallExecutor.create(getApi().queryRoomBonusDetail(request), callback).execute();
    }
    // 发送房间奖励信息
    public static void sendRoomBonus(Room_RoomBonusAo roomLevelAo, RetrofitCallback<Map> callback){
        // Uses the takeBonus endpoint with the same Room_RoomBonusAo type as queryRoomBonus; the
        // reply is passed on as an untyped Map.
        BusinessAo<Room_RoomBonusAo> request = new BusinessAo<>();
        request.business = roomLevelAo;
        CallExecutor.create(getApi().takeBonus(request), callback).execute();
    }

    // 查询房间皮肤
    public static void queryRoomThemes(Room_RoomThemeAo themeAo, RetrofitCallback<List<Room_RoomThemeBean>> callback){
        BusinessAo<Room_RoomThemeAo> request = new BusinessAo<>();
        request.business = themeAo;
        CallExecutor.create(getApi().queryRoomTheme(request), callback).execute();
    }

    /**
     * Maps to the useRoomTheme endpoint; the result type is Object, so callers get no typed reply.
     */
    public static void saveRoomTheme(Room_RoomThemeAo themeAo, RetrofitCallback<Object> callback){
        BusinessAo<Room_RoomThemeAo> request = new BusinessAo<>();
        request.business = themeAo;
        CallExecutor.create(getApi().useRoomTheme(request), callback).execute();
    }

    /**
     * Shared by the name and tag screens in this package: each sets the fields it changes on the
     * RoomAo it received and sends the whole object, and success is reported as a raw Map.
     */
    public static void updateRoomInfo(RoomAo ao, RetrofitCallback<Map> callback){
        BusinessAo<RoomAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().updateRoomInfo(request), callback).execute();
    }

    public static void pickGift(PickAo ao, RetrofitCallback<PickGiftBean> callback){
        BusinessAo<PickAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().appendPick(request), callback).execute();
    }

    /**
     * Backed by the querySeatCounterList endpoint, and uses PickAo as its request type, as
     * pickGift and queryCpGifts do.
     */
    public static void queryRoomCalendar(PickAo ao, RetrofitCallback<List<RoomCalBean>> callback){
        BusinessAo<PickAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().querySeatCounterList(request), callback).execute();
    }

    public static void queryCpGifts(PickAo ao, RetrofitCallback<List<RoomCpGiftBean>> callback){
        BusinessAo<PickAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().queryVmPickGift(request), callback).execute();
    }

    public static void changeRoomType(ChangeRoomTypeAo ao, RetrofitCallback<Object> callback){
        BusinessAo<ChangeRoomTypeAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().changeRoomType(request), callback).execute();
    }

    /**
     * Sends the RoomGameAo to the queryGameDetail endpoint and hands back a RoomGameBean.
     */
    public static void startRoomGame(RoomGameAo ludoAo, RetrofitCallback<RoomGameBean> callback){
        BusinessAo<RoomGameAo> request = new BusinessAo<>();
        request.business = ludoAo;
        CallExecutor.create(getApi().queryGameDetail(request), callback).execute();
    }

    public static void gatherUsers(GatherAO gatherAO, RetrofitCallback<RoomInviteStart> callback) {
        BusinessAo<GatherAO> request = new BusinessAo<>();
        request.business = gatherAO;
        CallExecutor.create(getApi().gatherUser(request), callback).execute();
    }
    /**
     * Both gather methods take a GatherAO and return RoomInviteStart; this one calls
     * queryGatherInfo, while gatherUsers calls gatherUser.
     */
    public static void sendGather(GatherAO gatherAO, RetrofitCallback<RoomInviteStart> callback) {
        BusinessAo<GatherAO> request = new BusinessAo<>();
        request.business = gatherAO;
        CallExecutor.create(getApi().queryGatherInfo(request), callback).execute();
    }

    /**
     * Only roomId is set on the SearchRoomAo; a null or empty id is sent unchanged, with no local
     * check.
     */
    public static void searchRoom(final String roomId, RetrofitCallback<RoomBean> callback){
        SearchRoomAo searchRoomAo = new SearchRoomAo();
        searchRoomAo.roomId = roomId;

        BusinessAo<SearchRoomAo> request = new BusinessAo<>();
        request.business = searchRoomAo;
        CallExecutor.create(getApi().searchRoom(request), callback).execute();
    }

    public static void matchRoom(MatchRoomAo ao, RetrofitCallback<RoomBean> callback){
        BusinessAo<MatchRoomAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().matchRoom(request), callback).execute();
    }

    public static void queryFilters(FilterAo ao, RetrofitCallback<AllFilterBean> callback){
        BusinessAo<FilterAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().queryFilterOfList(request), callback).execute();
    }

    /**
     * Sends TagAo to the queryConfigList endpoint, so tags arrive as ConfigBean entries.
     */
    public static void queryTags(TagAo ao, RetrofitCallback<List<ConfigBean>> callback){
        BusinessAo<TagAo> request = new BusinessAo<>();
        request.business = ao;
        CallExecutor.create(getApi().queryConfigList(request), callback).execute();
    }

    public static void reportGhost(GhostReport ao){
        BusinessAo<GhostReport> request = new BusinessAo<>();
        request.business = ao;
        // The inline callback overrides only onSuccess, with an empty body, so the report is sent
        // without telling any caller how it ended.
        CallExecutor.create(getApi().ghostReport(request), new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        }).execute();
    }
    /**
     * Asks ServiceFactory for a RoomApi implementation on every request instead of holding one in
     * a field.
     */
    private static RoomApi getApi() {
        return ServiceFactory.create(RoomApi.class);
    }
}
