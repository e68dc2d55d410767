/*
 * Client-side entry point for room network requests, plus builders for the popup menus shown on
 * room seats. Each request method puts its argument into the business field of a new BusinessAo.
 * It then creates the call from the shared RoomApi returned by getApi and hands that call, with
 * the caller's callback, to CallHelper.CallExecutor to execute. Several room-scoped requests
 * return early without ever touching the callback when the Ao is null or its roomId is "-1". The
 * menu builders read the current room state from the RoomManager singleton and return new
 * ActionItem lists whose contents depend on the tapped seat, its mute state and whether the room
 * is a live room.
 */
package app.room.api2;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.obnotro.app.room.game.pk.CreateGamePkAo;
import com.obnotro.app.room.game.pk.GamePkInfo;
import com.obnotro.app.room.game.pk.ListGamePkConfig;
import com.obnotro.app.room.gift.wish.WishGiftAndSupportBean;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.BlockUserAo;
import com.obnotro.app.room.room.data.CleanChatAo;
import com.obnotro.app.room.room.data.Ao.ConvertCoinAo;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import com.obnotro.app.room.room.data.Ao.InviteUserAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.MessageAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.PickBean;
import com.obnotro.app.room.room.data.Ao.QueryLevelInfoAo;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.QueryTargetAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.Ao.RoomUserAo;
import com.obnotro.app.room.room.data.BeanConvertCoinConfigBean;
import com.obnotro.app.room.room.data.FansDialogBean;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.app.room.room.data.InviteUserBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MessageBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.OnlineFriendBean;
import com.obnotro.app.room.room.data.QueryAdminListBean;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;
import com.obnotro.app.room.room.data.RankInfo4CharmBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.TargetBean;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.CallHelper;
import app.network.ServiceFactory;
import app.room.util.R;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomService2 extends ApiBase
{
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance also sees a fully
     * constructed object, not a partly initialised one.
     */
    private static volatile RoomService2 instance;
    /**
     * Created on the first request by getApi and then reused by every later request, by both the
     * static submitMicro and the instance methods.
     */
    private static RoomApi api;
    public static final int CODE_SEAT_UPDATE_A = 103041005;
    public static final int CODE_SEAT_UPDATE_B = 103041040;
    public static final int CODE_SEAT_UPDATE_C = 103041006;
    public static final int CODE_SEAT_UPDATE_D = 103041004;

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private RoomService2(){}

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static RoomService2 getInstance(){
        if (instance == null){
            synchronized (RoomService2.class){
                if (instance == null){
                    instance = new RoomService2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the RoomApi proxy through ServiceFactory only while the field is still null; after
     * that the same proxy is returned for every endpoint.
     */
    private static RoomApi getApi(){
        if (api == null){
            api = ServiceFactory.create(RoomApi.class);
        }
        return api;
    }

    /**
     * 提交麦位操作
     */
    public static void submitMicro(MicroAo microAo, RetrofitCallback<Map> callback){
        // Static, unlike the other request methods, so callers can use it without getInstance; it
        // still shares the same api proxy through getApi.
        BusinessAo<MicroAo> reqAo = new BusinessAo<>();
        reqAo.business = microAo;
        // Sent to the applyOnSeat endpoint; the callback is typed for a raw Map body.
        CallHelper.CallExecutor.create( getApi().applyOnSeat(reqAo), callback).execute();
    }


    /**
     * 查询房间管理员列表
     */
    public void queryAdminList(UserBaseAo baseAo, RetrofitCallback<QueryAdminListBean>callback ){
        // Same pattern as every request method here: the Ao becomes the business payload, the api
        // builds the call, and the executor runs it with the callback.
        BusinessAo<UserBaseAo> reqAo = new BusinessAo<>();
        reqAo.business = baseAo;
        CallHelper.CallExecutor.create(getApi().queryAdminList(reqAo), callback).execute();
    }

    /**
     *  查询粉丝团信息
     */
    public void getFansDialog( RoomAo ao, RetrofitCallback<FansDialogBean>callback ){
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The RoomAo goes to the fans-guild-info endpoint and is not checked for null or a "-1"
        // roomId, unlike getRoomInfo.
        CallHelper.CallExecutor.create(getApi().queryFansGuildInfo(reqAo), callback).execute();
    }

    /**
     * 查询粉丝列表
     */
    public void getFansList(FansListAo ao, RetrofitCallback<FansListBean>callback){
        BusinessAo<FansListAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Fans list paging or filtering, if any, is carried entirely by the FansListAo the caller
        // fills in; nothing is added here.
        CallHelper.CallExecutor.create(getApi().queryFansList(reqAo), callback).execute();
    }


    /**
     * 生成PK
     */
    public void createGamePk(CreateGamePkAo ao, RetrofitCallback<GamePkInfo> callback ){
        BusinessAo<CreateGamePkAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Creation and startGamePk both send a CreateGamePkAo and expect a GamePkInfo, but they
        // target different endpoints.
        CallHelper.CallExecutor.create( getApi().createGamePk(reqAo), callback).execute();
    }

    /**
     * 查询等级信息
     */
    public void queryLevelInfo( QueryLevelInfoAo ao, RetrofitCallback<QueryLevelInfoBean>callback){
        BusinessAo<QueryLevelInfoAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryLevelInfo(reqAo), callback).execute();
    }

    /**
     * 用户列表
     */
    public void getMemberList(MemberAo ao, RetrofitCallback<List<MemberBean>> callback ){
        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Members come from the room-member-list endpoint as a plain List, in contrast to
        // getMembersConcurrent.
        CallHelper.CallExecutor.create( getApi().queryRoomMemberList(reqAo), callback).execute();
    }

    /**
     *  房间花名册列表
     */
    public void getMemberRoster(MemberAo ao, RetrofitCallback<List<MemberBean>> callback ){
        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The roster is read from the offline-seat user info endpoint, not the member-list
        // endpoint used by getMemberList, though both take a MemberAo and yield List<MemberBean>.
        CallHelper.CallExecutor.create( getApi().queryOfflineSeatUserInfoList(reqAo), callback).execute();
    }

    /**
     * 在线好友列表
     */
    public void getOnlineFriends(UserBaseAo ao, RetrofitCallback<List<OnlineFriendBean>> callback ){
        BusinessAo<UserBaseAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryOnlineFriends(reqAo), callback).execute();
    }

    /**
     * Same request shape as getMemberList but sent to the online-room-user endpoint, with the
     * result typed as a CopyOnWriteArrayList, which can be iterated while another thread changes
     * it.
     */
    public void getMembersConcurrent(MemberAo ao, RetrofitCallback<CopyOnWriteArrayList<MemberBean>> callback ){
        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryOnlineRoomUserList(reqAo), callback).execute();
    }

    /**
     *  查询点赞信息
     */
    public void queryPickInfo(PickAo ao, RetrofitCallback<QueryPickInfoBean> callback ){
        BusinessAo<PickAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The PickAo type is also the body for pickUser, so one Ao serves both the query and the
        // action.
        CallHelper.CallExecutor.create( getApi().queryPickInfo(reqAo), callback).execute();
    }

    /**
     * 魅力榜信息
     */
    public void getCharmRank(QueryLevelInfoAo ao, RetrofitCallback<RankInfo4CharmBean>callback ){
        // QueryLevelInfoAo doubles as the body for the charm ranking as well as for
        // queryLevelInfo.
        BusinessAo<QueryLevelInfoAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryRankInfo4Charm(reqAo), callback).execute();
    }

    /**
     * 房间详情
     */
    public void getRoomInfo(RoomAo ao, RetrofitCallback<RoomBean> callback){
        // Guard: a null Ao or a roomId of "-1" returns at once and the callback is never called.
        // For example, a RoomAo with roomId "-1" sends nothing, so a caller waiting on the
        // callback hears nothing back.
        if (ao == null || "-1".equals(ao.roomId)){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryRoomInfo(reqAo), callback).execute();
    }

    /**
     * 获取用户详情
     */
    public void getMemberDetails(MemberAo ao, RetrofitCallback<List<MemberBean>> callback){
        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The details are fetched from the endpoint for on-mic users by channel and are typed as a
        // list, not a single MemberBean.
        CallHelper.CallExecutor.create( getApi().queryOnMicUsersByChannel(reqAo), callback).execute();
    }

    /**
     * 获取房主信息
     */
    public void getOwnerMember(RoomAo ao, RetrofitCallback<MemberBean> callback){
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The owner is requested with the plain RoomAo and no roomId guard.
        CallHelper.CallExecutor.create( getApi().queryRoomOwnerInfo(reqAo), callback).execute();
    }

    /**
     * 麦位列表
     */
    public void getMicroList(MemberAo ao, RetrofitCallback<List<MicroBean>> callback){
        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The seat list is requested with a MemberAo, not a RoomAo.
        CallHelper.CallExecutor.create( getApi().queryRoomSeatInfoList(reqAo), callback).execute();
    }


    public void queryTargets(QueryTargetAo ao, RetrofitCallback<List<TargetBean>> callback){
        BusinessAo<QueryTargetAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Sent to the target-info endpoint, with one TargetBean per entry in the returned list.
        CallHelper.CallExecutor.create( getApi().queryTargetInfo(reqAo), callback).execute();
    }

    /**
     * 房间是否有效
     */
    public void checkRoomValid(RoomAo ao, RetrofitCallback<Boolean> callback){
        // Same null and "-1" guard as getRoomInfo; validity is asked of the user-is-in-room
        // endpoint and typed as a Boolean.
        if (ao == null || "-1".equals(ao.roomId)){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryUserIsInRoom(reqAo), callback).execute();
    }

    /**
     * No roomId guard here, unlike getRoomList; user roles are queried and typed as a list of
     * RoomBean.
     */
    public void queryRoomUsers(RoomUserAo ao, final RetrofitCallback<List<RoomBean>> callback){
        BusinessAo<RoomUserAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryUsersRole(reqAo), callback).execute();
    }

    /**
     * 房间列表
     */
    public void getRoomList(RoomAo ao, final RetrofitCallback<List<RoomBean>> callback){
        // Same "-1" guard, which skips the users-room-state request and leaves the callback
        // uncalled.
        if (ao == null || "-1".equals(ao.roomId)){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().queryUsersRoomState(reqAo), callback).execute();
    }

    /**
     *  许愿数据
     */
    public void getWishGift(GetAnchorRoleAo ao, RetrofitCallback<WishGiftAndSupportBean> callback ){
        BusinessAo<GetAnchorRoleAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // GetAnchorRoleAo is the request body for wish gift and support data, which come back
        // together in one bean.
        CallHelper.CallExecutor.create( getApi().queryWishGiftAndSupport(reqAo), callback).execute();
    }

    /**
     * 发送聊天内容
     */
    public void sendChatComment(RoomChatCommentAo ao, RetrofitCallback<Map> callback ){
        BusinessAo<RoomChatCommentAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Chat text goes out through the sendMsg endpoint, and the reply is typed as a raw Map.
        CallHelper.CallExecutor.create( getApi().sendMsg(reqAo), callback).execute();
    }


    /**
     * 更新麦位信息
     */
    public void updateSeatInfo(MicroAo microAo, RetrofitCallback<Map> callback){
        // Writes a StackTraceLogger entry tagged updateSeatInfo on every call, before the request
        // is built.
        StackTraceLogger.logTagged("updateSeatInfo", "updateSeatInfo  ");
        BusinessAo<MicroAo> reqAo = new BusinessAo<>();
        reqAo.business = microAo;
        CallHelper.CallExecutor.create( getApi().updateSeatInfo(reqAo), callback).execute();
    }

    public void setRoomUser(RoomUserAo ao, RetrofitCallback<Object> callback){
        BusinessAo<RoomUserAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Sent to the updateUserRole endpoint; the callback is typed as Object, so callers get no
        // structured result type.
        CallHelper.CallExecutor.create( getApi().updateUserRole(reqAo), callback).execute();
    }


    /**
     * 获取兑换金币配置
     */
    public void getBeanConvertCoinConfig(BaseAo businessAo, RetrofitCallback<List<BeanConvertCoinConfigBean>> callback){
        BusinessAo<BaseAo> reqAo = new BusinessAo<>();
        reqAo.business = businessAo;
        // The config request takes a plain BaseAo and expects a list of conversion options.
        CallHelper.CallExecutor.create( getApi().beanConvertCoinConfig(reqAo), callback).execute();
    }

    /**
     * 拉黑用户
     */
    public void blockUser(BlockUserAo ao, RetrofitCallback<Map> callback){
        BusinessAo<BlockUserAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Blocking and unblockUser share the BlockUserAo body but use different endpoints.
        CallHelper.CallExecutor.create( getApi().blockUser(reqAo), callback).execute();
    }

    /**
     * 清除聊天信息
     */
    public void cleanChat(RetrofitCallback<Object> callback){
        // Builds its own Ao from global state instead of taking one: the room id comes from
        // RoomManager and the user id from UserInfoUtils2.
        BusinessAo<CleanChatAo> reqAo = new BusinessAo<>();
        CleanChatAo ao = new CleanChatAo();
        // Needs the current room data and room bean to be set and roomId to be a decimal integer
        // string; otherwise this throws a NullPointerException or NumberFormatException before any
        // request. For example, "12345" becomes 12345, and "-1" is not filtered here but parses to
        // -1.
        ao.roomId = Integer.parseInt(RoomManager.getInstance().getRoomData().getRoomBean().roomId);
        ao.userId = UserInfoUtils2.getUserIdString();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().clearChatMsg(reqAo), callback).execute();
    }

    /**
     * 关闭私密聊天房
     */
    public void closeChat(RoomAo ao, RetrofitCallback<Map> callback){
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // No roomId guard, so a close request is sent for whatever RoomAo is passed, including
        // null.
        CallHelper.CallExecutor.create( getApi().closeChat(reqAo), callback).execute();
    }

    /**
     * 兑换金币
     */
    public void convertCoin(ConvertCoinAo ao, RetrofitCallback<Integer> callback){
        BusinessAo<ConvertCoinAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The callback is typed as Integer, so the executor must deliver a numeric body for this
        // endpoint.
        CallHelper.CallExecutor.create( getApi().convertCoin(reqAo), callback).execute();
    }

    /**
     * 启动Pk
     */
    public void startGamePk( CreateGamePkAo ao, RetrofitCallback<GamePkInfo> callback ){
        BusinessAo<CreateGamePkAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Starting a PK sends the same CreateGamePkAo as createGamePk, but to the game-PK-info
        // query endpoint.
        CallHelper.CallExecutor.create( getApi().queryGamePkInfo(reqAo), callback).execute();
    }

    /**
     * Synchronized on this instance, so the guard check and dispatch of enter-room calls from
     * different threads happen one at a time.
     */
    public synchronized void openRoom(RoomAo ao, RetrofitCallback<RoomBean> callback){
        // Stricter than the other guards: cname must also be non-null, otherwise the method
        // returns silently without calling the callback.
        if (ao == null || "-1".equals(ao.roomId) || ao.cname == null){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().enterRoom(reqAo), callback).execute();
    }

    /**
     * 创建踢出房间菜单项
     */
    public List<ActionItem> getKickOutMenu()
    {
        // A new list on each call, so callers may change it freely; it holds the same single
        // kick-out item as getKickOnlyMenu.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(1004, R.string.str_kick_out, R.drawable.live_pop_kickout));
        return actions;
    }


    /**
     * 创建状态菜单
     */
    public List<ActionItem> getMicroMenu(MicroBean microBean)
    {
        // Order is invite, then lock only outside live rooms, then the mute toggle, then take mic.
        // For example, a muted seat in a live room yields ids 2003, 2009, 2001, and an unmuted
        // seat in a non-live room yields 2003, 2006, 2007, 2001.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(2003, R.string.str_invite, R.drawable.live_pop_invite));

        if(!RoomManager.getInstance().getRoomData().isLiveRoom())
        {
            actions.add(new ActionItem(2006, R.string.str_lock, R.drawable.live_pop_lock));
        }

        // microBean must be non-null; its mute state selects exactly one of turn on (2009) or turn
        // off (2007).
        if (microBean.isMute())
        {
            actions.add(new ActionItem(2009, R.string.str_turn_on, R.drawable.live_pop_turnon));
        } else
        {
            actions.add(new ActionItem(2007, R.string.str_turn_off, R.drawable.live_pop_turnoff));
        }

        actions.add(new ActionItem(2001, R.string.str_take_mic, R.drawable.live_pop_takemic));

        return actions;
    }

    /**
     * 创建邀请状态菜单
     */
    public List<ActionItem> getInviteMenu()
    {
        // Three fixed items with no state checks: invite, unlock, take mic.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(2003, R.string.str_invite, R.drawable.live_pop_invite));

        actions.add(new ActionItem(2008, R.string.str_unlock, R.drawable.live_pop_unlock));

        actions.add(new ActionItem(2001, R.string.str_take_mic, R.drawable.live_pop_takemic));

        return actions;
    }

    /**
     * 创建踢出菜单项
     */
    public List<ActionItem> getKickOnlyMenu()
    {
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(1004, R.string.str_kick_out, R.drawable.live_pop_kickout));
        return actions;
    }

    /**
     * 创建房主点麦菜单
     */
    public List<ActionItem> getHostSeatMenu(MicroBean microBean)
    {
        // Logs under the OkHttpResult tag on each call before building the menu.
        StackTraceLogger.logTagged("OkHttpResult", "房主点麦别人头像");
        List<ActionItem> actions = new ArrayList<>();

        // 麦位既不是房主麦位，也不是已点麦位
        boolean isNeverInvite = true;

        // Either lookup may return null, meaning that kind of seat is absent, and its comparison
        // is then skipped by the null checks below.
        MicroBean bossSeatMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        MicroBean anchorPicedMicoBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();

        // Seats are matched by orderNo only. For example, a boss seat with orderNo 0 and a tapped
        // seat with orderNo 0 clear isNeverInvite, so no invite item appears; tapping orderNo 3
        // with neither seat matching keeps it true.
        if (bossSeatMicroBean != null && bossSeatMicroBean.orderNo == microBean.orderNo)
        {
            isNeverInvite = false;
        } else if (anchorPicedMicoBean != null && anchorPicedMicoBean.orderNo == microBean.orderNo)
        {
            isNeverInvite = false;
        }


        if (isNeverInvite)      // 房主可邀请他人上麦
        {
            actions.add(new ActionItem(2003, R.string.str_invite, R.drawable.live_pop_invite));
        }

        // Kick out and leave are always present; leave here uses id 2010, while the own-seat menus
        // use 2002 for the same str_leave label.
        actions.add(new ActionItem(1004, R.string.str_kick_out, R.drawable.live_pop_kickout));

        actions.add(new ActionItem(2010, R.string.str_leave, R.drawable.live_pop_leave));

        if(!RoomManager.getInstance().getRoomData().isLiveRoom())        // 非直播房允许锁定麦位
        {
            actions.add(new ActionItem(2006, R.string.str_lock, R.drawable.live_pop_lock));
        }

        // For an ordinary unmuted seat in a non-live room the full list is 2003, 1004, 2010, 2006,
        // 2007.
        if (microBean.isMute())
        {
            actions.add(new ActionItem(2009, R.string.str_turn_on, R.drawable.live_pop_turnon));
        } else
        {
            actions.add(new ActionItem(2007, R.string.str_turn_off, R.drawable.live_pop_turnoff));
        }

        return actions;
    }

    /**
     * 创建非房主点麦离开菜单
     */
    public List<ActionItem> getGuestLeaveMenu(MicroBean microBean)
    {
        StackTraceLogger.logTagged("OkHttpResult", "非房主点麦上自己头像");
        List<ActionItem> actions = new ArrayList<>();

        // A single leave item; the microBean argument does not change the result.
        actions.add(new ActionItem(2002, R.string.str_leave, R.drawable.live_pop_leave));

        return actions;
    }

    /**
     * 创建房主点麦自己离开菜单
     */
    public List<ActionItem> getSelfSeatMenu(MicroBean microBean)
    {
        StackTraceLogger.logTagged("OkHttpResult", "房主点麦上自己头像");
        List<ActionItem> actions = new ArrayList<>();

        // Leave comes first, then the mute toggle chosen from microBean, which must be non-null.
        actions.add(new ActionItem(2002, R.string.str_leave, R.drawable.live_pop_leave));

        if (microBean.isMute())
        {
            actions.add(new ActionItem(2009, R.string.str_turn_on, R.drawable.live_pop_turnon));
        } else
        {
            actions.add(new ActionItem(2007, R.string.str_turn_off, R.drawable.live_pop_turnoff));
        }

        return actions;
    }


    /**
     * 邀请用户
     */
    public void inviteUser(InviteUserAo ao, RetrofitCallback<InviteUserBean> callback){
        BusinessAo<InviteUserAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The invite reply is typed as InviteUserBean, unlike most actions here, which reply as a
        // Map or Object.
        CallHelper.CallExecutor.create( getApi().inviteUser(reqAo), callback).execute();
    }

    /**
     * 取消拉黑
     */
    public void unblockUser(BlockUserAo ao, RetrofitCallback<Map> callback){
        BusinessAo<BlockUserAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Unblocking goes through the isBlockUser endpoint with the same BlockUserAo shape as
        // blockUser.
        CallHelper.CallExecutor.create( getApi().isBlockUser(reqAo), callback).execute();
    }

    /**
     * 踢出房间，reasonType 为踢人原因
     */
    public void kickOutUser(RoomAo ao, RetrofitCallback<Object> callback){
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Sent to kickOutRoomUser with the RoomAo exactly as the caller built it.
        CallHelper.CallExecutor.create( getApi().kickOutRoomUser(reqAo), callback).execute();
    }

    /**
     * 更新用户信息
     */
    public void updateMember(MemberAo ao, RetrofitCallback<Object> callback){

        BusinessAo<MemberAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The MemberAo is sent to the api's kickOutUser endpoint, which is distinct from the
        // kickOutRoomUser endpoint used by kickOutUser.
        CallHelper.CallExecutor.create( getApi().kickOutUser(reqAo), callback).execute();
    }
    /**
     * 结束房间
     */
    public void resetRoom(RoomAo ao, RetrofitCallback<Object> callback){
        // Same null and "-1" guard; when it passes, the request goes to the leaveRoom endpoint.
        if (ao == null || "-1".equals(ao.roomId)){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().leaveRoom(reqAo), callback).execute();
    }

    /**
     * 查询PK配置
     */
    public void getGamePkConfig(CommonAo ao, RetrofitCallback<ListGamePkConfig> callback ){
        BusinessAo<CommonAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // The PK configuration is requested with the shared CommonAo type and returned as one
        // ListGamePkConfig.
        CallHelper.CallExecutor.create( getApi().listGamePkConfig(reqAo), callback).execute();
    }
    /**
     * 修改进入房间权限
     */
    public void setRoomJoinManage( RoomJoinManageAo ao, RetrofitCallback<Map> callback){

        BusinessAo<RoomJoinManageAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Join permissions go to the manageJoinRoom endpoint without any roomId guard.
        CallHelper.CallExecutor.create( getApi().manageJoinRoom(reqAo), callback).execute();
    }
    /**
     * 更新房间
     */
    public void updateRoomSetting(RoomAo ao, RetrofitCallback<Map> callback){
        // Guard against null or "-1" before sending to the updateRoomInfo endpoint; no callback is
        // made when it trips.
        if (ao == null || "-1".equals(ao.roomId)){
            return;
        }
        BusinessAo<RoomAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create( getApi().updateRoomInfo(reqAo), callback).execute();
    }

    /**
     * 点赞
     */
    public void pickUser( PickAo ao, RetrofitCallback<PickBean> callback){
        BusinessAo<PickAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Sent to the pick endpoint; the reply is typed as PickBean.
        CallHelper.CallExecutor.create( getApi().pick(reqAo), callback).execute();
    }

    /**
     *  查询消息
     */
    public void getMessages(MessageAo ao, RetrofitCallback<List<MessageBean>> callback ){
        BusinessAo<MessageAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        // Messages are pulled through pullMsgList, and any paging comes only from the MessageAo
        // the caller supplies.
        CallHelper.CallExecutor.create( getApi().pullMsgList(reqAo), callback).execute();
    }


}
