/*
 * Describes a room as shown in room lists and used on entry: identity, owner, cover, password,
 * grade progress, game state and fan state. It implements MultiItemEntity so a list adapter lays
 * out each room by itemType, which defaults to ROOM_NORMAL. Helper methods derive the grade total,
 * a non-null tag, the password check and whether fan seat backgrounds show.
 */
package com.obnotro.app.room.room.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable , MultiItemEntity{

    public int grade;
    public int exp;
    public int expToNextGrade;
    /**
     * Adds the current exp and the exp still needed, giving the span of the grade; for example,
     * exp 120 with expToNextGrade 80 gives 200.
     */
    public int getAllGradle(){
        return exp + expToNextGrade;
    }
    public String title;
    public String tag;
    public String countryCode;
    public int charmLevel;
    /**
     * Gson reads this count from onlineNumber, numbers or onlineUserNum.
     */
    @SerializedName(value = "onlineNumber", alternate = {"numbers", "onlineUserNum"})
    public int onlineNumber;
    public int roomMembers;
    public String cover;
    public String gameCover;
    public Integer napTickTime;
    public String appId;
    //是否是官方房
    public boolean official;
    public String roomId;// 房间号
    public Integer streamType = 1;// 线路类型：1,
    public String userId;
    public String token;// 声网token，客户端登录到声网需要的token,
    public int needPassword;// 房间是否需要密码 0 不需要 1 需要,
    public String password;// 房间密码 只在needPassword=1时有效

    public int roomMode;// 房间模式 0单主播,1双主播
    public String userName;// 用户昵称
    public String topic;
    public boolean curUserInRoomFlag;
    public String curUserNickName;
    public int uid;//用户id
    public int roomOfUid;// 用户所在的房间，未在房间则为0
    public String curUserId;


    public String textTag;
    public String curHeadImg;

    public String roomOfUserId;//   用户所在的房间，未在房间则为0


    public String announcement;//   公告

    public int isSuperAdmin;
    public boolean recommendFlag;    // 是否推荐,
    public String nationalFlag;        // 国界,
    public int status;    // 0 在线 1 离线
    public String avatarUrl;// 头像url
    public String lang;
    public int heat;
    public List<PropDetailsBean> propDetails; //巡航船 世界旗 房间头像框
    public int type = 0; // 0 普通 1 巡航 4全服飘屏
    public int bossSeatPrice;
    public String ownerAppId;
    public String ownerUserId;
    /**
     * Starts at -1, as gameCategory does, so an unset value differs from the listed 0.
     */
    public int ludoStatus = -1; //0关 1开
    public int gameCategory = -1;//0 未知 1 游戏直播 2 LUDO 直播
    public boolean showGameType;//房间列表是否展示游戏标签
    public int messageState;
    public int takeMicMode;

    public long counterLeft; //定时倒计时
    public int counterState;//状态 1 开启 2 关闭

    // 固定值,不是来接口上，用于本地逻辑判断
    // 普通聊天房
    public static int ROOM_NORMAL = 1;
    // 搜索房间
    public static int ROOM_FILTER = 2;

    /**
     * ROOM_NORMAL and ROOM_FILTER are static but not final, so this default takes whatever
     * ROOM_NORMAL holds when the object is built.
     */
    public int itemType = ROOM_NORMAL; // RecyclerView使用item类型

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Never returns null: a missing tag becomes an empty string.
     */
    public String getTagFirst() {
        return tag == null ? "" : tag;
    }

    //是否有粉丝卡特权
    public boolean fans;
    // 粉丝等级
    public int fansLevel;
    // 粉丝名称
    public String fansTitle;
    public long dailyIncome;
    // ludo 混排
    public boolean mixCardDenied;
    // 是否在游戏中
    public boolean inPk;
    // 是否在抽奖
    public boolean inLuckyWheel;

    public int seatFansLevel;

    public int getIdentification() {
        return identification;
    }

    public int identification;


    /**
     * Only exactly 1 means a password is needed; any other value, including 0, does not.
     */
    public boolean isNeedPwd(){
        return needPassword == 1;
    }

    public void setNeedPassword(int needPassword) {
        this.needPassword = needPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    //粉丝麦位相关
    public boolean showFansBg(){
        // True only when seatFansLevel is positive and type is 2 or 3. For example, seatFansLevel
        // 3 with type 2 gives true, with type 1 gives false, and seatFansLevel 0 always gives
        // false.
        return   seatFansLevel>0&&( type==2||type==3);
    }

    @Override
    public String toString() {
        return "RoomBean{" + "title='" + title + '\'' + ", tag='" + tag + '\'' + ", onlineNumber=" + onlineNumber
            + ", roomMembers=" + roomMembers + ", cover='" + cover + '\'' + ", appId='" + appId + '\'' + ", roomId='"
            + roomId + '\'' + ", streamType=" + streamType + ", userId='" + userId + '\'' + ", token='" + token + '\''
            + ", userName='" + userName + '\'' + ", needPassword=" + needPassword + ", roomMode=" + roomMode
            + ", exp=" + exp + ", grade=" + grade + ", expToNextGrade=" + expToNextGrade + ", curUserInRoomFlag="
            + curUserInRoomFlag + ", curUserNickName='" + curUserNickName + '\'' + ", uid=" + uid + ", roomOfUid="
            + roomOfUid + ", curUserId='" + curUserId + '\'' + ", curHeadImg='" + curHeadImg + '\'' + ", roomOfUserId='"
            + roomOfUserId + '\'' + ", announcement='" + announcement + '\'' + ", countryCode='" + countryCode + '\''
            + ", nationalFlag='" + nationalFlag + '\'' + ", identification=" + identification + '}';
    }

    /**
     * One prop attached to the room, held in the propDetails list.
     */
    public static class PropDetailsBean implements Serializable {
        public String propEffect; //特效图片
        public int propId;// 商品编号
        public int propType;// 商品类型：1,
        public String propUrl;    // 商品图片,
        public String propTitle; // 商品标题

        @Override
        public String toString() {
            return "PropDetailsBean{" + "propEffect='" + propEffect + '\'' + ", propId=" + propId + ", propType="
                + propType + ", propUrl='" + propUrl + '\'' + ", propTitle='" + propTitle + '\'' + '}';
        }
    }
}
