package com.obnotro.app.room.room.data.EventBusBean;

import java.io.Serializable;
import java.util.List;

public class MentionUserBean implements Serializable {
    public String userId;
    public String appId;
    public String nickName;
    public String age;
    public String avatarUrl;
    public int genderFlag;
    public long uid;
    public int identification;
    public SpannableString spannableString;

    public static class SpannableString implements Serializable {
        public ForegroundColorSpan,int,int,int span;

        public void setSpan(ForegroundColorSpan,int,int,int span) {
            this.span = span;
        }
    }
}
