/*
 * One topic: its int id, text, tag, selector avatar and a selected flag.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class TopicDetailData implements Serializable {
    public String topic;
    public String selectorAvatar;
    public boolean isSelected;
    public int topicId;
    public String tag;
}
