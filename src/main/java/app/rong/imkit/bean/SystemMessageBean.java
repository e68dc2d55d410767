/*
 * One system message record: three gmt timestamp strings, plus recipient, content, image, link,
 * title and display state.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

    public String gmtCreate;
    public String gmtModify;
    public String gmtOut;
    public String toUserId;
    public String content;
    public String imgSrc;
    public int id;
    public int type;
    /**
     * 后台系统消息设置的广告状态 0:前端红点，1:弹窗，2:广告文本 实时控制 **
     */
    public String state;
    public String link;
    public String title;
    public String language;
}
