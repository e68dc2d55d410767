/*
 * Edit request extending BaseAo with user, token, device, target and paging fields. EditOptions
 * holds per-edit tag, remark, name and paging values.
 */
package com.belrivex.tami.common.user;

public class TamiEditAo extends BaseAo {
    public String userId;

    public String token;
    public String newAddress;
    public String device;
    public int allAction;
    public String deleteId;
    public String consumerUserId;
    public String consumerAppId;
    public Integer page;
    public Integer pageSize;

    public static class EditOptions {
        public String tag;
        public String remark;
        /**
         * flag defaults to 0 and label to "cece" unless set.
         */
        public Integer flag = 0;
        public String name;
        public String label = "cece";//默认tag

        public Integer offset;
        public Integer limit;


    }
}
