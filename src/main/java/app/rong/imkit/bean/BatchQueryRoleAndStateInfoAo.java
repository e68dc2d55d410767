package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class BatchQueryRoleAndStateInfoAo extends BaseAo {

    public String ids;// 用英文 ” ， ” 分割 string
    /**
     * This is text, not a Date. Format it with the yyyyMMdd pattern before sending.
     */
    public String time;// yyyyMMdd string
    public String userId;// 自己的 App 用户 ID string
}
