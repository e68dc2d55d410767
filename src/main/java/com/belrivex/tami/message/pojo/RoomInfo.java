/*
 * Serializable holder of one user's room and profile data, read and written through public fields;
 * isGirl derives a flag from the sex code and isRobot derives one from the role code.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

public class RoomInfo implements Serializable {

    /**
     * Role codes that role is compared against; only ROLE_ROBOT (4) is read inside this class.
     */
    private static final int ROLE_NORMAL = 0;
    private static final int ROLE_TEST = 1;
    private static final int ROLE_ADMIN = 2;
    private static final int ROLE_ANCHOR = 3;
    private static final int ROLE_ROBOT = 4;// 机器人
    private static final int ROLE_OPERATOR = 5;
    private static final int ROLE_FAMILY = 6;

    public String appId;
    public String cname;
    public String resource;
    public String token;
    public int uid;
    public String userId;
    public String nickname;
    public String headImg;
    public String city;
    //0=female  1=male
    public int sex;
    public int age;
    public long gold;

    public int likeNum;
    public int streamType;
    public int role;// 角色
    public boolean showLayer;


    /**
     * Only 0 counts as female, so 1 or any other unexpected value returns false.
     */
    public boolean isGirl() {
        return sex == 0;
    }

    public boolean isRobot(){
        return role == ROLE_ROBOT;
    }
}
