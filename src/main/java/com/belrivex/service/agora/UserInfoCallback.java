/*
 * Callback that delivers a user's nickname and head image for a given channel type.
 */
package com.belrivex.service.agora;

public interface UserInfoCallback {

    void getUserInfo(String channelType, String userId, String nickName, String headImg);
}
