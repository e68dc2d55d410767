package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class IMUserAo extends BaseAo {
    public String userId;// App 用户 ID（调用方生成）
    public String headImg;// 头像云链接
    public String nickName;// 昵称
    public String token;// 上传图片并产生云链接
    public String language;   //语言首选项

    // 分页参数*************/
    public Integer maxId;
    /**
     * These are boxed, so unset paging fields are null, not 0.
     */
    public Integer pageNo;
    public Integer pageSize;
}
