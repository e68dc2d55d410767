package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * 主播状态
 *
 */
public class AnchorStatus implements Serializable{
    /**
     * appId :
     * userId :用户id
     * id  :用户在直播间id
     * status :News.AnchorStatus
     *   （0：停播，1：正常直播）
     */

    public String appId;
    public String userId;
    public String id;
    /**
     * status is a String, so the documented 0 and 1 must be compared as text.
     */
    public String status;

}
