package app.rong.imkit.bean;

import java.io.Serializable;

/**
 * 邀请对方连麦
 */
public class RequestForLianM implements Serializable {
    /**
     * Defaults to "1", the first listed kind, unless set.
     */
    public String lianmaiType = "1";  //1:主播 2:其他

    public String uid;//达人 ID
    public String liveId; //达人登录 ID
    public String cname;//达人通道 ID
    public String userId;//达人 User ID
    public String appId;////达人 App ID
    public long eventTime; //event 触发时间，long 噢
    public String androidId;
    /**
     * This is text, unlike eventTime. Parse it before comparing.
     */
    public String linkFreeTimeMills;//剩余连麦免费秒数

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
