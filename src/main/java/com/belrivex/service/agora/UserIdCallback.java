/*
 * Callback that receives a user ID together with its channel type.
 */
package com.belrivex.service.agora;

public interface UserIdCallback {
    void getUserId(String channelType,String userId);
}
