/*
 * Holds the removed user's name and image plus the operator's; operatorIdentity is boxed, so it
 * may be null.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class KickedRoomOther implements Serializable {
    public String nickName;
    public Integer operatorIdentity;
    public String operatorNickName;
    public String headImg;
    public String operatorHeadImg;
}
