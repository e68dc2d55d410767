/*
 * Groups a user's fan, charm and gift levels; boxed charmLevel and level can be null.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class AllLevelBean implements Serializable {
    public String uid;
    public int fansLevel;  //粉丝等级
    public String fansTitle;  //粉丝名号
    public Integer charmLevel;  //魅力等级
    public Integer level;   //送礼等级
}
