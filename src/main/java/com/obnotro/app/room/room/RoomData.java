/*
 * Holds the client-side state of the room the user is currently in: the room record, the seat
 * list, members, chat messages, the user's role code, order-room pick state, the boss seat, the
 * voice-channel user list and room event parameters. Four getters (getRoomBean, getMicroBeans,
 * getMemberBeans, getChatResMessageMultiItemList) never return null and hand back a new default
 * object when the field is unset, so edits made to that default are not kept. Seat queries go
 * through getMicroBeans and mostly match a seat by status STATUS_ON_THE_SEAT plus user id,
 * returning the first hit. destroy resets the state when the room is left, while isInTheRoom
 * reports presence by checking the raw room record. Several methods read seats or the room through
 * RoomManager.getInstance().getRoomData() rather than through this object.
 */
package com.obnotro.app.room.room;

import android.text.TextUtils;

import com.app.activitylib.AppActivityManager;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomCpGiftBean;
import com.obnotro.app.room.room.rank.RoomContributionBean;

import app.room.event.ValueFlagEvent;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 房间基础数据
 */
public class RoomData implements Serializable {

    public static final int STATUS_DEFAULT = 0;//默认
    public static final int STATUS_ON_THE_SEAT = 1;//已上麦
    public static final int STATUS_APPLYING = 2;//申请上麦中
    /**
     * Static, so the seat count is shared by every RoomData instance; setIntMicroListSize writes
     * it, getDefaultMicros uses it as the default seat count and isPrivateRoom compares it with
     * INT_ROOM_MODE_PRIVATE_ROOM.
     */
    public static int INT_MICRO_LIST_SIZE = 10;//房间座位数量
    public static final int INT_ROOM_MODE_PRIVATE_ROOM = 2;
    public static final int ORDERROOMSTATE_INTIAL = 0;//点单房心动全麦选完房主后的状态
    public static final int ORDERROOMSTATE_PICKING_ANIMATIONEND = 2;//点单点击宝箱开奖后当前状态为动画结束状态
    public static final int ORDERROOMSTATE_PICKING_ANIMATION_START = 1;//点单房点击宝箱开奖状态
    public static final int ORDERROOMSTATE_HADPICK_ANCHOR = 3;//点单房动画结束，主播点单后为没有选择主播状态
    public static final int ORDERROOMSTATE_LINKING = 4;//主播连麦中状态
    public static final int ORDERROOMSTATE_PICKING = 5; //主播点单动画中状态
    /**
     * Read by isApplyMode; change it through setIntTakeMicroMode so RoomManager and
     * AppActivityManager receive the same value.
     */
    public Integer INT_TAKE_MICRO_MODE = 0;//上下麦模式 0-自由上下麦 1-房主邀请上麦
    private RoomBean roomBean;
    public RoomContributionBean roomContributionBean;//房间贡献
    public RoomCpGiftBean roomCpGiftBean;//CP房-房间礼物收益
    public RoomPkInfoMsg roomPkInfoMsg;
    private RoomAo roomAo;//当前房间事件回调参数
    /**
     * Filled only by destroy and read through getLastRoomAo, which hides null, empty or "-1" room
     * ids.
     */
    private RoomAo lastRoomAo;//上一个房间事件回调参数
    private UserInfoBean bossSeatUserInfoBean;//老板位 上麦用户

    /**
     * User ids currently recorded as in the voice channel; userJoinAgoraChannel skips ids already
     * present.
     */
    public List<String> agoraUserList = new ArrayList<>();

    public boolean isPunish;//处罚状态

    /**
     * Resets state on leaving a room: roomBean is nulled first so isInTheRoom turns false, the mic
     * and speaker flags go back to on, and the game channel is refreshed through the activity
     * service looked up from ServiceLocator.
     */
    public void destroy() {
        roomBean = null;
        // Lists are cleared in place rather than dropped, so anyone holding them sees them empty.
        // identification, the picked anchor and the boss seat are left as they are; lastRoomAo
        // keeps the room event parameters of the room being left.
        lastRoomAo = roomAo;
        roomAo = null;
        if (microBeans != null) {
            microBeans.clear();
        }
        if (memberBeans != null) {
            memberBeans.clear();
        }
        if (chatResMessageMultiItemList != null) {
            chatResMessageMultiItemList.clear();
        }
        openMicro = true;//默认打开麦克风
        openVoice = true;//默认扬声器开启
        if (messageIds != null) {
            messageIds.clear();
        }
        missMsgId = null;
        // 刷新游戏频道
        IActivityService activityService = ServiceLocator.getService(IActivityService.class);
        activityService.refreshGameChannel();
    }

    public boolean isInTheRoom() {
        return this.roomBean != null;
    }

    public int getIdentification() {
        return identification;
    }

    /**
     * Stores the mode and mirrors it into RoomManager and AppActivityManager so all three agree;
     * with null stored, isApplyMode throws NullPointerException when it unboxes the value.
     */
    public void setIntTakeMicroMode(Integer microMode) {
        INT_TAKE_MICRO_MODE = microMode;
        RoomManager.getInstance().setTakeMicMode(INT_TAKE_MICRO_MODE);
        AppActivityManager.getInstance().setTakeMicMode(INT_TAKE_MICRO_MODE);
    }

    /**
     * Writes the static seat count, so it affects every instance and the size of default seat
     * lists built afterwards; a value of 2 makes isPrivateRoom true.
     */
    public void setIntMicroListSize(int i) {
        RoomData.INT_MICRO_LIST_SIZE = i;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * True for codes 0 and 1 (visitor or audience), false for owner 2 and admin 3.
     */
    public boolean isShowAttention() {
        return identification == 0 || identification == 1;
    }

    /**
     * isRoomOwner, isRoomowner and isOwner all test the same owner code 2.
     */
    public boolean isRoomOwner() {
        return identification == 2;
    }

    public boolean isRoomowner() {
        return identification == 2;
    }

    public boolean isOwnerOrAdmin() {
        //房主或房管
        return identification == 2 || identification == 3;
    }

    /**
     * Toggles between visitor 0 and audience 1; any other code, including owner 2 or admin 3,
     * becomes 0.
     */
    public void changeJoin() {
        identification = (identification == 0) ? 1 : 0;
    }

    private int identification;//0-游客 1-观众 2-房主 3-房管
    private int micStatus;
    /**
     * Stored seat list, set by setMicroList; read through getMicroBeans, which falls back to
     * default seats when it is unset or empty.
     */
    private CopyOnWriteArrayList<MicroBean> microBeans;
    private CopyOnWriteArrayList<MemberBean> memberBeans;
    public CopyOnWriteArrayList<MicroBean> anchorList = new CopyOnWriteArrayList<>();
    /**
     * Starts empty so addChatMessages and removeChatMessage can use it directly; destroy clears it
     * in place.
     */
    private List<ChatResMessageMultiItem> chatResMessageMultiItemList = new ArrayList<>();

    private boolean videoOk; //视频小的未否可以显示，有可能渲染晚了小窗口，需要等渲染
    private boolean openMicro = true;//默认打开麦克风
    private boolean openVoice = true;//默认扬声器开
    public List<TopicDetailData> topicDetailDataList = new ArrayList<>();

    private QueryPickInfoBean queryPickInfoBean;//点单信息
    private int orederRoomState = ORDERROOMSTATE_INTIAL;//点单房：点单状态

    private UserInfoBean anchorPickedUserInfoBean;//点单连麦上麦主播

    /**
     * Stays -1 until setPickId stores a value.
     */
    private long pickId = -1;//点单房当前轮的主播ID

    public QueryPickInfoBean getQueryPickInfoBean() {
        return queryPickInfoBean;
    }

    /**
     * Message ids kept alongside the chat list; removeChatMessage passes the removed message's id
     * to it and destroy clears it.
     */
    private LinkedList<Integer> messageIds = new LinkedList<>();
    private Integer missMsgId;

    public void setPKMatchState(boolean isPkMatch) {
    }

    /**
     * Room type codes: 0 chat, 1 order, 2 CP, 3 live. With no room loaded these four checks read
     * the type of a freshly built RoomBean.
     */
    public boolean isChatRoom() {
        return getRoomBean().type == 0;
    }

    public boolean isOrderRoom() {
        return getRoomBean().type == 1;
    }

    public boolean isCPRoom() {
        return getRoomBean().type == 2;
    }

    public boolean isLiveRoom() {
        return getRoomBean().type == 3;
    }

    /**
     * Decided by seat count, not room type: with INT_MICRO_LIST_SIZE at 2 this returns true, at
     * the default 10 it returns false.
     */
    public boolean isPrivateRoom() {
        return INT_MICRO_LIST_SIZE == INT_ROOM_MODE_PRIVATE_ROOM;
    }

    public boolean isApplyMode() {
        return INT_TAKE_MICRO_MODE == 1;
    }

    private long upMicroTime;//上麦的时间

    /**
     * Wall-clock milliseconds; getUpMicroTime returns 0 until this has been called once.
     */
    public void saveUpMicroTime() {
        upMicroTime = System.currentTimeMillis();
    }

    public long getUpMicroTime() {
        return upMicroTime;
    }

    /**
     * Copies the registered user's sex and avatar into the member entry matching both user id and
     * app id and returns that entry; returns null when no user info is registered or no entry
     * matches, including when the member list is unset and an empty list is searched.
     */
    public MemberBean refreshMyMember() {
        UserInfoBean myUserInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (myUserInfo == null) {
            return null;
        }
        List<MemberBean> memberBeans = getMemberBeans();
        for (MemberBean bean : memberBeans) {
            if (bean.isSelf(myUserInfo.userId, myUserInfo.appId)) {
                bean.gender = myUserInfo.sex;
                bean.avatarUrl = myUserInfo.headImg;
                return bean;
            }
        }
        return null;
    }

    /**
     * Same refresh for the seat list, but only seated entries are checked and they are matched by
     * user id alone; the changes land on the seat's userInfo.
     */
    public MicroBean refreshMyUserInfo() {
        UserInfoBean myUserInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (myUserInfo == null) {
            return null;
        }
        List<MicroBean> microBeans = getMicroBeans();
        for (MicroBean bean : microBeans) {
            if (bean.status == STATUS_ON_THE_SEAT) {
                if (TextUtils.equals(bean.userInfo.userId, myUserInfo.userId)) {
                    bean.userInfo.gender = myUserInfo.sex;
                    bean.userInfo.avatarUrl = myUserInfo.headImg;
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Reads the raw member list, so it returns null both when members are unset and when nobody
     * has that user id.
     */
    public MemberBean getMemberBerByUserId(String userId) {
        if (memberBeans != null) {
            for (MemberBean bean : memberBeans) {
                if (TextUtils.equals(bean.userId, userId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Null when the user id, the contribution data or its rank list is missing, or when no rank
     * entry has that user id.
     */
    public RoomContributionBean.ContributionBean getRankDataByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        if (roomContributionBean == null) {
            return null;
        }
        if (roomContributionBean.rankList == null) {
            return null;
        }
        for (RoomContributionBean.ContributionBean bean : roomContributionBean.rankList) {
            if (TextUtils.equals(bean.userId, userId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Builds INT_MICRO_LIST_SIZE empty seats numbered from 0, e.g. 10 seats with orderNo 0 to 9; a
     * new list is made on each call, so nothing written to it is stored.
     */
    private CopyOnWriteArrayList<MicroBean> getDefaultMicros() {
        CopyOnWriteArrayList<MicroBean> beans = new CopyOnWriteArrayList<>();
        for (int i = 0; i < INT_MICRO_LIST_SIZE; i++) {
            MicroBean microBean = new MicroBean();
            microBean.status = STATUS_DEFAULT;
            microBean.orderNo = i;
            beans.add(microBean);
        }
        return beans;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public RoomBean getRoomBean() {
        // Never null; use isInTheRoom to test room presence, because this returns a blank RoomBean
        // when no room is loaded.
        return roomBean == null ? new RoomBean() : roomBean;
    }

    public void setMicroList(CopyOnWriteArrayList<MicroBean> microBeans) {
        this.microBeans = microBeans;
    }

    /**
     * The stored list is returned only when it holds at least one seat; an unset or empty list
     * yields default seats.
     */
    public CopyOnWriteArrayList<MicroBean> getMicroBeans() {
        //有床位才显示 没有床位还是默认
        if (microBeans == null || microBeans.isEmpty()) {
            return getDefaultMicros();
        }
        return microBeans;
    }

    public CopyOnWriteArrayList<MemberBean> getMemberBeans() {
        // A new empty list is returned when unset; adding to it does not set the field.
        return memberBeans == null ? new CopyOnWriteArrayList<MemberBean>() : memberBeans;
    }

    public void setMemberBeans(CopyOnWriteArrayList<MemberBean> memberBeans) {
        this.memberBeans = memberBeans;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    //获取麦序上空位位置
    public int getEmptyMicro() {
        List<MicroBean> list = getMicroBeans();
        for (MicroBean bean : list) {
            if (bean.status == STATUS_DEFAULT) {
                return bean.orderNo;
            }
        }
        return -1;
    }

    //获取麦序上userId对应的麦序
    public int getMicroOrderNo(String userId) {
        List<MicroBean> list = getMicroBeans();
        for (MicroBean bean : list) {
            if (bean.status == STATUS_ON_THE_SEAT && TextUtils.equals(bean.userInfo.userId, userId)) {
                return bean.orderNo;
            }
        }
        return -1;
    }

    /**
     * Same lookup keyed by the numeric uid field instead of the user id string.
     */
    public int getMicroOrderNoByUid(int uid) {
        List<MicroBean> list = getMicroBeans();
        for (MicroBean bean : list) {
            if (bean.status == STATUS_ON_THE_SEAT && bean.userInfo.uid == uid) {
                return bean.orderNo;
            }
        }
        return -1;
    }

    //获取麦序用户
    public MicroBean getMicroBean(MemberBean userBean) {
        //只找特别的 其他的麦序都是默认麦序
        List<MicroBean> list = getMicroBeans();
        for (MicroBean bean : list) {
            if (bean.status == STATUS_ON_THE_SEAT) {
                if (userBean.isSelf(bean.userInfo.userId, bean.userInfo.appId)) {
                    return bean;
                }
            }
        }
        MicroBean defaultBean = new MicroBean();
        defaultBean.userInfo = userBean;
        return defaultBean;
    }

    /**
     * 获取麦上所有人
     */

    public List<MemberBean> getMicroMembers() {
        List<MemberBean> beans = new ArrayList<>();
        List<MicroBean> list = getMicroBeans();
        for (MicroBean bean : list) {
            if (bean.status == STATUS_ON_THE_SEAT) {
                beans.add(bean.userInfo);
            }
        }
        return beans;
    }

    /**
     * 是否在麦上
     * true:已经在麦上
     * false：不在麦上
     */

    public boolean isOnTheLink() {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.userInfo == null) {
                continue;
            }
            if (bean.isSelf(RoomManager.getCurrentUserId())) {
                if (bean.status == STATUS_ON_THE_SEAT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 麦上是否有主播(房主)
     */

    public boolean isOwnerSeatHadPerson() {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.isOwnerSeat()) {
                if (bean.userInfo != null && bean.status == STATUS_ON_THE_SEAT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把自己所在的麦位标记为下麦
     */
    public void downMicroSelf() {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.userInfo == null) {
                continue;
            }
            if (TextUtils.equals(bean.userInfo.userId, RoomManager.getCurrentUserId())) {
                if (bean.status == STATUS_ON_THE_SEAT) {
                    bean.status = STATUS_DEFAULT;
                    break;
                }
            }
        }
    }


    /**
     * Returns the mute flag of the first seated entry for the current user, and false when the
     * user is not seated.
     */
    public boolean isMicroMute() {
        List<MicroBean> beans = getMicroBeans();
        boolean microIsMute = false;
        for (MicroBean bean : beans) {
            if (bean.isSelf(RoomManager.getCurrentUserId())) {
                if (bean.status == STATUS_ON_THE_SEAT) {
                    microIsMute = bean.isMute();
                    break;
                }
            }
        }
        return microIsMute;
    }

    /**
     * Like isMicroMute for any user, matched by user id and app id; false when that user is not
     * seated.
     */
    public boolean isMicroMuteByUserId(String userId, String appId) {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.isSelf(userId, appId)) {
                if (bean.status == STATUS_ON_THE_SEAT) {
                    return bean.isMute();
                }
            }
        }
        return false;
    }

    public boolean isOpenMicro() {
        return openMicro;
    }

    public void setOpenMicro(boolean openMicro) {
        this.openMicro = openMicro;
    }

    public boolean isOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public void setChatResMessageMultiItemList(List<ChatResMessageMultiItem> chatResMessageMultiItemList) {
        this.chatResMessageMultiItemList = chatResMessageMultiItemList;
    }

    public List<ChatResMessageMultiItem> getChatResMessageMultiItemList() {
        return chatResMessageMultiItemList == null ? new ArrayList<ChatResMessageMultiItem>() : chatResMessageMultiItemList;
    }

    /**
     * The message id is passed to messageIds only when it is non-empty and not the literal text
     * "null"; the item is removed from the chat list in both cases.
     */
    public void removeChatMessage(ChatResMessageMultiItem item) {
        String msgId = item.getChatResMessage().getMsgId();
        if (TextUtils.isEmpty(msgId) || TextUtils.equals("null", msgId)) {
            //空或者null,不删除
        } else {
            messageIds.remove(msgId);
        }
        chatResMessageMultiItemList.remove(item);
    }

    /**
     * 添加回调消息
     */

    public void addChatMessages(ChatResMessageMultiItem resMessageMultiItem) {
        if (resMessageMultiItem == null) {
            return;
        }
        for (int i = 0; i < chatResMessageMultiItemList.size(); i++) {
            ChatResMessageMultiItem itemData = chatResMessageMultiItemList.get(i);

            int type = itemData.getItemType();
            if (2307 == type) {
                if (resMessageMultiItem.getItemType() == 2307) {
                    return;
                }
            }
            if (resMessageMultiItem.getItemType() == -1) {
                String changeRoomNotice = itemData.getChatResMessage().getContent();
                if (resMessageMultiItem.getChatResMessage() != null) {
                    if (TextUtils.equals(changeRoomNotice, resMessageMultiItem.getChatResMessage().getContent())) {
                        return;
                    }
                }
            }
            if (2308 == type) {
                if (resMessageMultiItem.getItemType() == 2308) {
                    return;
                }
            }
            if (2310 == type) {
                if (resMessageMultiItem.getChatResMessage() != null
                        && TextUtils.equals(resMessageMultiItem.getChatResMessage().getContent(), itemData.getChatResMessage().getContent())) {
                    return;
                }
            }
        }

        // A message flagged clean empties the list first, so it ends up as the only item.
        if (resMessageMultiItem.getChatResMessage() != null && resMessageMultiItem.getChatResMessage().isClean()) {
            chatResMessageMultiItemList.clear();
        }

        chatResMessageMultiItemList.add(resMessageMultiItem);
        if (resMessageMultiItem.getChatResMessage() != null) {
            // Posted after adding, carrying the message's asy value and clean flag; an item
            // without a chat message is added but posts nothing.
            EventBus.getDefault().post(new ValueFlagEvent(resMessageMultiItem.getChatResMessage().asy, resMessageMultiItem.getChatResMessage().isClean()));
        }
    }

    /**
     * True only for live rooms (type 3) whose roomMode is above 1, e.g. roomMode 2; roomMode 1
     * gives false.
     */
    public boolean isCPLiveRoom() {
        return (getRoomBean().type == 3) && ((getRoomBean().roomMode > 1));
    }

    public void setOrederRoomState(int iOrederRoomState) {
        orederRoomState = iOrederRoomState;
    }

    /**
     * 房间当前点单闯的状态
     *
     * @return 0：初始状态，都空着，1：点单信息储存，房主选择或按钮接下来执行宝箱动画，2：宝箱动画完毕，房主选出点单者，3：点单房点单者选择状态
     */

    public int getOrederRoomState() {
        return orederRoomState;
    }

    public boolean hasPeopleOnMic() {
        List<MemberBean> mems = getMicroMembers();
        return mems.size() > 0;
    }

    public RoomPkInfoMsg getRoomPkInfoMsg() {
        return roomPkInfoMsg;
    }

    public void setQueryPickInfoBean(QueryPickInfoBean queryPickInfoBean) {
        this.queryPickInfoBean = queryPickInfoBean;
    }

    /**
     * Each assignment, null or not, is logged together with its caller through StackTraceLogger.
     */
    public void setAnchorPickedUserInfoBean(UserInfoBean userInfoBean) {
        this.anchorPickedUserInfoBean = userInfoBean;
        if (userInfoBean == null) {
            StackTraceLogger.traceCallerMethod("anchorPickedUserInfoBean is null");
        } else {
            StackTraceLogger.traceCallerMethod("anchorPickedUserInfoBean not null");
        }
    }

    public UserInfoBean getAnchorPickedUserInfoBean() {
        return anchorPickedUserInfoBean;
    }

    public long getPickId() {
        return pickId;
    }

    public void setPickId(long pickId) {
        this.pickId = pickId;
    }

    /**
     * Returns the first seated entry whose user id equals the picked anchor's, read from
     * RoomManager's room data; null when no anchor is picked or that user is not seated.
     */
    public MicroBean getAnchorPicedMicoBean() {

        MicroBean ownerMicoBean = null;
        List<MicroBean> orderRoommicroBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        for (MicroBean microBean : orderRoommicroBeans) {
            if (anchorPickedUserInfoBean != null && microBean.status == STATUS_ON_THE_SEAT && microBean.userInfo != null) {
                if (TextUtils.equals(anchorPickedUserInfoBean.userId, microBean.userInfo.userId)) {
                    ownerMicoBean = microBean;
                    break;
                }
            }
        }
        return ownerMicoBean;
    }

    /**
     * Same search for the boss-seat user; null when none is set or that user is not seated.
     */
    public MicroBean getBossSeatMicroBean() {

        MicroBean ownerMicoBean = null;
        List<MicroBean> orderRoommicroBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        for (MicroBean microBean : orderRoommicroBeans) {
            if (bossSeatUserInfoBean != null && microBean.status == STATUS_ON_THE_SEAT && microBean.userInfo != null) {
                if (TextUtils.equals(bossSeatUserInfoBean.userId, microBean.userInfo.userId)) {
                    ownerMicoBean = microBean;
                    break;
                }
            }
        }
        return ownerMicoBean;
    }

    /**
     * 点单房，当前这一轮主播上麦后是不是房主
     * 只比较第一个麦位
     */

    public boolean pickAnchorIsRoomOwner() {

        MicroBean microBean = getAnchorPicedMicoBean();
        if (microBean != null) {
            List<MicroBean> microBeans = getMicroBeans();
            for (MicroBean microBean1 : microBeans) {
                if (microBean1.isOwnerSeat()) {
                    if (microBean1.orderNo == microBean.orderNo) {
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * 房间是不是点单联合房
     */

    public boolean orderRoomIs9SeatNum() {
        // Reads the raw room record, so outside a room this is false rather than reading a blank
        // RoomBean; true only for roomMode 9.
        RoomBean roomBean = this.roomBean;
        if (roomBean == null) {
            return false;
        }
        return roomBean.roomMode == 9;
    }

    public boolean isPunish() {
        return isPunish;
    }

    public void setPunishState(boolean punish) {
        this.isPunish = punish;
    }

    public RoomCpGiftBean getRoomCpGiftBean() {
        return roomCpGiftBean;
    }

    public void setRoomCpGiftBean(RoomCpGiftBean cpGiftBean) {
        this.roomCpGiftBean = cpGiftBean;
    }

    public void setBossSeatUserInfoBean(UserInfoBean bossSeatUserInfoBean) {
        if (bossSeatUserInfoBean == null) {
            StackTraceLogger.traceCallerLocation("PKEvent", "ownerMicoBean setBossSeatUserInfoBean  null");
        } else {
            StackTraceLogger.traceCallerLocation("PKEvent", "ownerMicoBean setBossSeatUserInfoBean not null " + bossSeatUserInfoBean.nickname);
        }
        this.bossSeatUserInfoBean = bossSeatUserInfoBean;
    }

    public UserInfoBean getBossSeatUserInfoBean() {
        return bossSeatUserInfoBean;
    }

    /**
     * With no stored parameters, builds new ones from RoomManager's current room id, or from "-1"
     * when that id is empty; the built object is not stored, so each such call creates another.
     */
    public RoomAo getRoomAo() {
        if (roomAo == null) {
            String roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            if (!TextUtils.isEmpty(roomId)) {
                return new RoomAo(roomId);
            }
            return new RoomAo("-1");//房间数据为null
        }
        return roomAo;
    }

    /**
     * Null when destroy has not run, or when the stored parameters have an empty room id or the
     * "-1" id that getRoomAo uses when no room id is known.
     */
    public RoomAo getLastRoomAo() {
        if (lastRoomAo == null) {
            return null;
        }
        if (TextUtils.isEmpty(lastRoomAo.roomId)) {
            return null;
        }
        if (TextUtils.equals(lastRoomAo.roomId, "-1")) {
            return null;
        }
        return lastRoomAo;
    }


    public void setRoomAo(RoomAo roomAo) {
        this.roomAo = roomAo;
    }

    /**
     * Works on a copy of the seats and returns true when any seat has role 3, status 1 (seated)
     * and a user.
     */
    public boolean cpRoomHadAnchor() {
        CopyOnWriteArrayList<MicroBean> micos = getMicroBeans();

        CopyOnWriteArrayList<MicroBean> microBeansT = new CopyOnWriteArrayList<>();
        microBeansT.addAll(micos);
        for (MicroBean microBean : microBeansT) {
            if (microBean.role == 3 && microBean.status == 1 && microBean.userInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自己是不是房主
     */
    public boolean selfIsOwnerSeat() {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.isOwnerSeat()) {
                if (bean.userInfo != null && bean.status == STATUS_ON_THE_SEAT && TextUtils.equals(bean.userInfo.userId, UserInfoUtils2.getUserIdString())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean selfIsMasterSeat() {
        List<MicroBean> beans = getMicroBeans();
        for (MicroBean bean : beans) {
            if (bean.isOwnerSeat()) {
                if (bean.userInfo != null && bean.status == STATUS_ON_THE_SEAT && TextUtils.equals(bean.userInfo.userId, UserInfoUtils2.getUserIdString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both the app id and the user id must equal the registered user's; false when no boss-seat
     * user is set.
     */
    public boolean selfIsBossSeat() {
        if (bossSeatUserInfoBean == null) {
            return false;
        }
        return (TextUtils.equals(bossSeatUserInfoBean.appId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId)
                && TextUtils.equals(bossSeatUserInfoBean.userId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId));
    }

    /**
     * Same test against the picked anchor; false when no anchor is picked.
     */
    public boolean selfIsAnchorPicked() {
        if (anchorPickedUserInfoBean == null) {
            return false;
        }
        return (TextUtils.equals(anchorPickedUserInfoBean.appId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId)
                && TextUtils.equals(anchorPickedUserInfoBean.userId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId));
    }

    /**
     * Unlike selfIsOwnerSeat, any seat counts: true when a seated entry's user id equals the room
     * record's userId, read through RoomManager's room data.
     */
    public boolean OwnerSeatInMic() {
        RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
        final String userId = roomBean.userId;
        List<MicroBean> microBeans = getMicroBeans();
        for (MicroBean microBean : microBeans) {
            if (microBean.userInfo == null) {
                continue;
            }

            if (microBean.status == RoomData.STATUS_ON_THE_SEAT) {
                if (TextUtils.equals(microBean.userInfo.userId, userId)) {
                    //房主在麦上
                    return true;
                }
            }
        }
        return false;
    }

    public void setPkInfo(RoomPkInfoMsg roomPkInfoMsg) {
        this.roomPkInfoMsg = roomPkInfoMsg;
    }

    /**
     * number is a list index, not an orderNo; the call is ignored when the stored list is unset or
     * number is not below its size, e.g. index 10 on a 10-seat list. Default seats are never
     * touched.
     */
    public void setMicroItem(int number, MicroBean microBean) {
        if (microBeans != null) {
            if (microBeans.size() > number) {
                microBeans.set(number, microBean);
            }
        }
    }

    /**
     * Returns the live list itself, so changes by the caller affect this object.
     */
    public List<String> getAgoraUserList() {
        return agoraUserList;
    }

    /**
     * Exact match through TextUtils.equals, so a null id matches only a null entry.
     */
    public boolean userIsInAgoraChannel(String receiverId) {
        for (String s : agoraUserList) {
            if (TextUtils.equals(s, receiverId)) {
                return true;
            }
        }
        return false;
    }

    public void userJoinAgoraChannel(String userId) {
        if (!agoraUserList.contains(userId)) {
            this.agoraUserList.add(userId);
        }
    }

    /**
     * Scans from the end; once any entry matches, removes the first occurrence of the id through
     * remove(Object) and stops.
     */
    public void deleteUserInAgoraChannel(String userId) {
        for (int i = agoraUserList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(userId, agoraUserList.get(i))) {
                agoraUserList.remove(userId);
                break;
            }
        }

    }

    /**
     * Rebuilds the shared public anchorList in place from the seats minus boss seats, walking
     * backwards so removals do not shift indices not yet visited; any earlier reference to
     * anchorList sees the new contents.
     */
    public CopyOnWriteArrayList<MicroBean> getAnchorSeatList() {
        anchorList.clear();
        anchorList.addAll(getMicroBeans());
        for (int i = anchorList.size() - 1; i >= 0; i--) {
            if (anchorList.get(i).isBossSeat()) {
                anchorList.remove(i);
            }
        }
        return anchorList;
    }

    public boolean isVideoOk() {
        return videoOk;
    }

    public void setVideoOk(boolean videoOk) {
        this.videoOk = videoOk;
    }

    /**
     * True only for the visitor code 0.
     */
    public boolean unJoin() {
        return identification == 0;
    }

    public boolean isOwner() {
        return identification == 2;
    }

    /**
     * Copies the seats, drops the first one (index 0) and returns true as soon as any remaining
     * seat is seated with a user; e.g. with 10 seats and only seat 3 occupied the result is true,
     * with only seat 0 occupied it is false.
     */
    public boolean allAnchorSeatHadLeastOnePerson() {
        CopyOnWriteArrayList<MicroBean> mics = getMicroBeans();
        CopyOnWriteArrayList<MicroBean> synchronizedMicBeans = new CopyOnWriteArrayList();
        synchronizedMicBeans.addAll(mics);
        synchronizedMicBeans.remove(0);
        for (MicroBean microBean : synchronizedMicBeans) {
            if (microBean.status == STATUS_ON_THE_SEAT && microBean.userInfo != null) {
                return true;
            }
        }
        return false;
    }
}
