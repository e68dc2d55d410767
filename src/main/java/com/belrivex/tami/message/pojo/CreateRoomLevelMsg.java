/*
 * Holds a grade number with a head image link and a nickname.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class CreateRoomLevelMsg implements Serializable {
    public int grade;
    public String headImg;
    public String nickname;
}
