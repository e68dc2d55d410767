package com.obnotro.app.room.room.data;

import com.belrivex.tami.common.user.BaseAo;

import java.util.List;

public class UpAnchorInfoAo extends BaseAo {

    /**
    fansTitle	String	y	主播粉丝头衔
    whatsapp	String	y	whatsappId
    description	String	y	描述信息
    covers	String	n	资源封面
    userId	String	y	信息提交用户 ID
    * */
    public String fansTitle;
    public String whatsapp;
    public String description;
    public String covers;
    public String userId;

    /**
     * mLists does not appear in the field table above.
     */
    public List<String> mLists;

}
