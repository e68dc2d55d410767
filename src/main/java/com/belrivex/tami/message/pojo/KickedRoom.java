package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class KickedRoom implements Serializable {
    public String roomId;
    public String userId;
    /**
     * Who kicked: null when the system did; identity 2 is the room owner.
     */
    public String operatorNickName;
    public String operatorDisplayId;
    public Integer operatorIdentity;
    public String operatorHeadImg;
    public String reason;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
