/*
 * Holds gift points, nickname and avatar, all as strings.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class UserPoints implements Serializable {
    public String giftPoints;
    public String nickname;
    public String headImg;
}
