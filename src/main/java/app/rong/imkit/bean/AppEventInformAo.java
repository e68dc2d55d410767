/*
 * Request payload that reports an app event for a user, extending BaseAo.
 */
package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class AppEventInformAo extends BaseAo {

    public String event;// 事件类型
    public String extra;// 类型唯一标识
    public String userId;
}
