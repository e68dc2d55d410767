/*
 * Plain serializable record of one applicant's IDs, profile, levels and seat type, with public
 * fields and no behavior.
 */
package com.obnotro.app.room.room.applyer;

import java.io.Serializable;

public class ApplyerDetailData implements Serializable {
    public String appId;
    public String userId;
    public String nickname;
    public int gender;//1Male 0Female
    public String headImg;
    public String pickNickname;
    public String pickHeadImg;
    public int userGrade;//User's own level
    public int nobleLevel;
    public int identification;
    /**
     * Age is stored as text, unlike the integer level fields.
     */
    public String age;
    public int seatType;
}
