/*
 * Request for adding an IM message; toAppId copies the inherited appId once, at construction.
 */
package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class IMMessageAddAo extends BaseAo {
    public String imType = "0"; // 0:文本消息|1:图片
    public String toAppId = appId;
    public String toUid = "999999999";
    public String uid;
    public String content;
}
