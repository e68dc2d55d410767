/*
 * Holds room details that Gson fills from JSON, and nests PropDetailsBean for the room's props.
 * onlineNumber also accepts the JSON names numbers and onlineUserNum. Besides the raw fields, it
 * derives total experience, a non-null tag and whether a password is needed. identification is
 * private with only a getter: Gson sets it by reflection, while other code can only read it.
 */
package app.rong.imkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImRoomBean implements Serializable {
    public String title;//房间标题
    public String tag;//标签
    /**
     * When reading JSON, Gson maps any of the three keys onto this field; if more than one appears
     * in the same object, the last one read wins. When writing, Gson always uses onlineNumber.
     */
    @SerializedName(alternate = {"numbers", "onlineUserNum"}, value = "onlineNumber")
    public int onlineNumber;//实际在线人数 房间在线人数
    public int roomMembers;//房间人数
    public String cover;//房间封面
    public String appId;//个人的appid
    public String userName;
    public String roomId;//房间id
    /**
     * Boxed, with a default of 1. Gson keeps that default when the key is absent, but an explicit
     * JSON null sets the field to null.
     */
    public Integer streamType = 1;//房间类型
    public String userId;//个人的userid
    public String token;//房间令牌
    public int needPassword;//是否需要密码
    public int roomMode;// 房间模式,0:表示编辑,1:表示直播
    public int exp;  //当前经验值
    public int grade;  //当前等级
    public int expToNextGrade;  //下一级要求的经验
    public boolean curUserInRoomFlag; //当前用户是否关注过此房间,关注:true 未关注:false
    public String curUserNickName;
    public int uid;
    public int roomOfUid;    //房间主人的uid
    public String curUserId; //当前登录用户id
    public String curHeadImg; //当前登录用户头像
    public String roomOfUserId;//房间主人的userId
    public String ownerUserId;
    public String ownerAppId;
    public String announcement;//房间公告
    public String countryCode;
    public String nationalFlag;
    private int identification;//当前用户身份 :  "0-普通用户、1-管理员、2-主播“
    public int heat;  //房间热度
    public boolean official;// : false// (是否是官方房)
    public String topic;
    public int counterState;// 是否直接进入背包 1-是如果角色不满足接口返回提示

    public int getAllGradle() {
        // Adds current experience to the experience still needed. For example, exp 120 plus
        // expToNextGrade 80 gives 200.
        return exp + expToNextGrade;
    }

    public int getIdentification() {
        return identification;
    }

    public String getTagFirst() {
        // Returns the tag unchanged when it is set, and an empty string instead of null, so
        // callers can use it without a null check.
        return tag == null ? "" : tag;
    }

    public int type = 0; // 客户端处理逻辑标记位，表示 正常点击进入，还是 点击加号输入密码等操作，进入

    public boolean isNeedPwd() {
        // Only 1 means a password is required; 0 or any other value means it is not.
        return needPassword == 1;
    }

    public List<PropDetailsBean> propDetails;

    /**
     * The only setter in the class. It changes just the flag that isNeedPwd reads.
     */
    public void setNeedPassword(int needPassword) {
        this.needPassword = needPassword;
    }

    @Override
    public String toString() {
        // Leaves out ownerUserId, ownerAppId, heat, official, topic, counterState, type and
        // propDetails.
        return "RoomBean{" +
                "title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                ", onlineNumber=" + onlineNumber +
                ", roomMembers=" + roomMembers +
                ", cover='" + cover + '\'' +
                ", appId='" + appId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", streamType=" + streamType +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", needPassword=" + needPassword +
                ", roomMode=" + roomMode +
                ", exp=" + exp +
                ", grade=" + grade +
                ", expToNextGrade=" + expToNextGrade +
                ", curUserInRoomFlag=" + curUserInRoomFlag +
                ", curUserNickName='" + curUserNickName + '\'' +
                ", uid=" + uid +
                ", roomOfUid=" + roomOfUid +
                ", curUserId='" + curUserId + '\'' +
                ", curHeadImg='" + curHeadImg + '\'' +
                ", roomOfUserId='" + roomOfUserId + '\'' +
                ", announcement='" + announcement + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", identification=" + identification +
                '}';
    }

    /**
     * One prop attached to the room, held as plain fields; its toString prints all five.
     */
    public static class PropDetailsBean implements Serializable {
        public String propEffect;
        public int propId;
        public int propType;
        public String propUrl;
        public String propTitle;

        @Override
        public String toString() {
            return "PropDetailsBean{" +
                    "propEffect='" + propEffect + '\'' +
                    ", propId=" + propId +
                    ", propType=" + propType +
                    ", propUrl='" + propUrl + '\'' +
                    ", propTitle='" + propTitle + '\'' +
                    '}';
        }
    }
}
