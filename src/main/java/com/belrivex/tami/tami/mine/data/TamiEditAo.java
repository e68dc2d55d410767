/*
 * Paged edit request on BaseAo, with a nested ExtraParams holder whose offset starts at 0 and
 * source at "cece".
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiEditAo extends BaseAo {
    public String userId;
    public String deleteId;
    public String newAddress;
    /**
     * page and pageSize are boxed, so they stay null until set, unlike allAction, which defaults
     * to 0.
     */
    public Integer page;
    public Integer pageSize;
    public String token;
    public int allAction;
    public String consumerUserId;
    public String consumerAppId;
    public String device;

    public static class ExtraParams {
        public String code;
        public String type;
        public String name;
        public Integer limit;
        public Integer offset = 0;
        public Integer count;
        public String source = "cece";
    }
}
