/*
 * Sender profile and message for a room, with topics held as one String rather than a list.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class TopicPushInfo implements Serializable {
    public String roomId;
    public String msg;
    public String avatar;
    public String nickname;
    public String userId;
    public String appId;
    public int userGrade;
    public String topics;
    public String type;
}
