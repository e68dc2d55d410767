/*
 * Describes a topic tag with its text, image, gradient colour ends and notice, plus the list of
 * TopicDetailData topics filed under it.
 */
package com.obnotro.app.room.room.data;

import com.belrivex.tami.message.pojo.TopicDetailData;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {
   public int tagType;
   public String tag;
   public String tagDesc;
   public String tagUrl;
   public String upTag;
   public String tagColorStart;
   public String tagColorEnd;
   public String incomeNotice;
   public int tagId;
   public List<TopicDetailData> topics;
}
