/*
 * Extends BaseAo with room and user ids, a numeric uid, an operation type, a topic id, a language
 * and a tag level.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class TopicAo extends BaseAo {
    public String roomId;
    public String userId;
    public long uid;
    public int operType;
    public String topicId;
    public String lang;
    public int tagLevel;
}
