package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class KickedRoom implements Serializable {
    public String roomId;
    public String userId;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
