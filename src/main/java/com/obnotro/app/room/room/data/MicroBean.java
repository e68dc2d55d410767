/*
 * Describes one microphone seat: its number, type, status, mute flag and the member on it, plus
 * local UI flags for selection and pending applications. The TAG constants name seat events as
 * integers, and the STATUS constants are the values of status. Identity checks go through the
 * nested userInfo, not the deprecated per-user fields.
 */
package com.obnotro.app.room.room.data;

import android.text.TextUtils;

import com.belrivex.tami.common.bean.PropDetailBean;

import app.user.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

//麦位信息的bean
public class MicroBean implements Serializable {

    public static final int TAG_LOCK = 2006;// 锁麦
    public static final int TAG_TURN_OFF = 2007;// 闭麦
    public static final int TAG_UNLOCK = 2008;// 解锁麦
    public static final int TAG_TURN_ON = 2009;// 开麦
    public static final int TAG_LEAVE_OWNER = 2010;//$op$仍在麦位上~
    public static final int TAG_KEEP_OUT = 1004;//踢出房间，禁止5分钟进入任何房间！
    public static final int TAG_INVITE = 2003;//邀请上麦成功
    public static final int TAG_APPLY_ON = 2011; //上麦申请成功！
    public static final int TAG_LEAVE = 2002;       // 下麦成功！
    /**
     * TAG_TACK_MIC_OWNER has the same value 2003 as TAG_INVITE, so the two cannot be told apart by
     * value or used as separate cases in one switch.
     */
    public static final int TAG_TACK_MIC_OWNER = 2003;    // 邀请用户上麦
    public static final int TAG_TACK_MIC_AGREE = 2004;    // 同意上麦
    public static final int TAG_TACK_MIC_REFUSE = 2005;    // 拒绝上麦
    public static final int TAG_TACK_MIC = 2001;//上麦！
    public static final int TAG_APPLY_OFF = 2012;//下麦！
    public static final int STATUS_DEFAULT = 0;        // 默认（可用）
    public static final int STATUS_AT_THE_SEAT = 1;    // 麦上
    public static final int STATUS_LOCK = 2;            //锁麦

    public int type;// 麦位类型，0 为普通麦位，1 为主播麦位
    public List<PropDetailBean> propDetails;
    public int role;//-1本场观众 0普通用户 1业务管理员 2贵族用户
    public int eventType;
    public int orderNo;// 麦位号，从 0-N 依次递增（N 根据个播房类型）,
    public int mute;// 是否禁麦 0 取消禁麦 1 禁麦,
    public int status;// 麦位状态，0 可用，1 麦上，2 锁麦,
    @Deprecated
    public int uid = -1;// 用户ID ,
    @Deprecated
    public String age;// 年龄 ,
    @Deprecated
    public int gender;// 性别 男1,女
    @Deprecated
    public String userName;// 用户昵称,
    @Deprecated
    public String userId;// 用户id ,
    @Deprecated
    public String avatarUrl;/// 头像地址 ,
    @Deprecated
    public int identification;
    public int nobleLevel;
    @Deprecated
    public String appId;
    public int giftPoints;// 麦位魅力积分
    //目标下麦信息特殊处理
    public MemberBean userInfo;

    //当前用户在麦位信息里面需要使用的属性


    public boolean isAtSeat() {
        return status == STATUS_AT_THE_SEAT;
    }

    public boolean isSelf(String uid) {
        return isSelf(uid, AppConfig.getCurrentAppId());
    }

    /**
     * Seat type 1 is the anchor seat, 2 the boss seat and 3 the owner seat; any other value, such
     * as 0, matches none of these checks.
     */
    public boolean isAnchorSeat() {
        return type == 1;
    }

    public boolean isBossSeat() {
        return type == 2;
    }

    public boolean isOwnerSeat() {
        return type == 3;
    }

    public boolean onSeatFlag;//申请上麦中

    public boolean voiceAnchor;//声音达人

    public boolean isMute() {
        return mute == 1;
    }

    /**
     * Values above one million print in millions and values above one thousand print in thousands,
     * floored to one decimal. For example, 2345678 gives 2.3M, 1999 gives 1.9k, 2000 gives 2.0k,
     * and exactly 1000 stays 1000.
     */
    public String getGiftPoints() {
        if (giftPoints > 1000000) {
            double result = new BigDecimal(giftPoints / 1000000.0).setScale(1, BigDecimal.ROUND_FLOOR).doubleValue();
            return result + "M";
        }
        if (giftPoints > 1000) {
            double result = new BigDecimal(giftPoints / 1000.0).setScale(1, BigDecimal.ROUND_FLOOR).doubleValue();
            return result + "k";
        }
        return giftPoints + "";
    }

    public boolean isSelected;
    public boolean isSelectedPickedAnchor;

    public boolean leaveFromFace;// 下麦来源面板
    public boolean isPickSelect;//选择其他人上麦

    @Override
    public String toString() {
        return "MicroBean{" + "eventType=" + eventType + ", orderNo=" + orderNo + ", mute=" + mute + ", status="
            + status + ", userInfo=" + userInfo + '}';
    }


    /**
     * The one-argument form calls this with the current app id.
     */
    public boolean isSelf(String uId, String appId) {
        if (userInfo == null) {
            return false;
        }
        return TextUtils.equals(userInfo.userId, uId)
            && TextUtils.equals(userInfo.appId, appId);
    }


}
