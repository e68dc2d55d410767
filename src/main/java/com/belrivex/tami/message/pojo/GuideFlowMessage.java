/*
 * Holds a guide text with its room, the nickname and head image shown with it, and the room user
 * id, read through getters. GuideSendGiftMessage has the same fields but is a separate type.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GuideFlowMessage implements Serializable {
    public String guideContent;
    public String roomId;
    public String nickName;
    public String headImg;
    public String roomUserId;

    public String getGuideContent() {
        return guideContent;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRoomUserId() {
        return roomUserId;
    }
}
