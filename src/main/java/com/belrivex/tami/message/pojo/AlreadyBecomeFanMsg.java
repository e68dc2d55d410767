/*
 * Notice that the user has become a fan, carrying both avatars and the fan level and title.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:已经成为用户的粉丝
 */
public class AlreadyBecomeFanMsg implements Serializable {

    public String anchorHeadImg;
    public int fansLevel;
    public String fansTitle;
    public String headImg;
}
