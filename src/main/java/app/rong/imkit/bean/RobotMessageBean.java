/*
 * Groups the robot message items for one message and user, along with the user's and the anchor's
 * app IDs.
 */
package app.rong.imkit.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RobotMessageBean implements Serializable {
    public String extendType;//对应Message.getExtendType  Injected.getMessage消息序列化（String） 会自动完成映射
    public String msgId;//messageUId进行md5加密 保证存储的key唯一
    public String robotType;// 消息类型0:文本消息1:静态图文消息5:语音信件消息7:图片信件消息
    public String userId;   //message.getUserID


    public List<ERobtBean> eRobtBeans;
    //nextMsgId这个值具有唯一性如果填在了list中第一个，后续的全部无效
    public String nextMsgId;

    public String appId;// 个人ID：(UID)个人AppID
    public String angleUserId;//主播ID
    public String angleAppId;//主播AppID

    public boolean isRobotM() {
        // Compares the string with "11". A null robotType gives false instead of throwing.
        return TextUtils.equals(robotType, "11");
    }
}
