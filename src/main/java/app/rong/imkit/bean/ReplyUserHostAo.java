package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class ReplyUserHostAo extends BaseAo {

    public String userId;//我的 User ID
    /**
     * An unset value stays 0, which is neither accept nor reject.
     */
    public int type;//1:接收 2:拒绝
    public String inviteId;//邀请 ID
    //公会 info:
    public String guildAppId;//公会的 App ID
    public String guildUserId;//公会的 User ID
}
