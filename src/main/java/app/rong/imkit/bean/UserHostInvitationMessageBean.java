/*
 * A guild invitation message carrying the guild's avatar, IDs, name and display ID, and the invite
 * ID that a reply refers to.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class UserHostInvitationMessageBean implements Serializable {
    public String guildHeadImg;//公会用户的头像，需要去裸链接数据管理网站上传图片获取到云链接
    public String guildUid;//公会的 Account ID
    public String guildNickname;//公会的名称；
    public String guildUserId;
    public String guildDisplayId; //公会显示 ID（备注）

    public String guildAppId;
    public String inviteId;
}
