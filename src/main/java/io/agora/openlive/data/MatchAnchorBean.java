package io.agora.openlive.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of v.r.matchAnchor: a matched anchor, with a prepared video (linkVideoAddress) or a
 * channel to join (cname).
 */
public class MatchAnchorBean implements Serializable {
    public String userId;
    public String linkUserId;
    public String linkAppId;
    public String linkUid;
    public String linkName;
    public String linkAge;
    public String linKPortraitUrl;
    public String linkFreeTimeMills;
    public String linkVideoAddress;
    public String randomVideo;
    // 1: the prepared video plays with sound
    public int setVoice;
    public String grade;
    public String price;
    public String cname;
    public String token;
    public String liveId;
    // chat lines shown one by one while the video plays
    public List<TextBean> msgList;
}
