/*
 * One item of a robot message; type defaults to -1, outside 0, 1 and 2.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class ERobtBean implements Serializable {
    public int type = -1;//1语音，0文字,2:图片
    public String msgId;//标识messageUId拼接的id,语音和文字需要翻译时将type类型拼在此id前面#type#
    public String content;//用于展示到ui
}
