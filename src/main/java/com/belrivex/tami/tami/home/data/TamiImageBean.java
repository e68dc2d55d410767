/*
 * An image string plus angleAppId, angleUserId and nickName.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class TamiImageBean implements Serializable {
    public String angleAppId;
    public String angleUserId;
    public String image;
    public String nickName;
}
