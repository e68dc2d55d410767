/*
 * User reference (userId, appId) plus status; GetUserOnlineStatusAo lists these.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class GetUserAo implements Serializable {

    public String userId;
    public String appId;
    public int status;
}
