/*
 * Request parameters for creating a PK game in a room: the creating user, a duration, a channel
 * and the list of joined users.
 */
package com.obnotro.app.room.pk;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class CreatePkGameAo extends BaseAo {

    public String roomId;
    public String userId;
    public long durationTime;
    public int channel;
    public List<JoinedUserAo> users;

    /**
     * Identifies one joined user by app id and user id; it is Serializable so the list can be
     * serialized with the request.
     */
    public static class JoinedUserAo implements Serializable {
        public String appId;
        public String userId;

        public JoinedUserAo(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }
    }

}
