/*
 * Holds a page of admin entries with the page limit and total count; each entry's displayId is
 * boxed and may be null.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class QueryAdminListBean implements Serializable {

    public List<ListBean> list;
    public int limit;
    public int total;

    public static class ListBean implements Serializable {
        public String headImg;
        public String appId;
        public String nickname;
        public String userId;
        public int uid;
        public Integer displayId;
    }
}
