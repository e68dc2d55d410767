/*
 * Event holder built from a type string and a list of TopicDetailData, both set by its only
 * constructor.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 话题推送（2312）解析后发出的事件
 */
public class TopicMessage implements Serializable {
    public String type;
    public List<TopicDetailData> topics;

    public TopicMessage(String type, List<TopicDetailData> topics) {
        this.type = type;
        this.topics = topics;
    }
}
