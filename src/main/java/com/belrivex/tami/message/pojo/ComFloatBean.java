/*
 * Groups display text, image links, room details, a password flag and type codes as public fields
 * without methods.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class ComFloatBean implements Serializable {
    /**
     * Nested detail object; null when not set.
     */
    public ComFlostBeanExtraInfoBean extraInfo;
    public String triggerAvatar;
    public int showNum;
    public String imageUrl;
    public String cname;
    public String roomId;
    public int needPassword;
    public String title;
    public String desc;
    public int type;
    public String gameType;
    public String extra;
}
