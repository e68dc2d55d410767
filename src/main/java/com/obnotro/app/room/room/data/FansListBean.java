/*
 * Holds one page of a fans list: the entries, the page number, the total count, and the current
 * user's own entry kept apart from the list. Each entry is a ListBean with profile, level and
 * spending data, and getStringExpense turns that spending into short display text.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class FansListBean implements Serializable {

    private int pageNo;
    private int total;
    /**
     * The current user's entry, kept separate from list; null until set.
     */
    private ListBean curUser;


    private List<ListBean> list;

    public ListBean getCurUser() {
        return curUser;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotal() {
        return total;
    }

    public void setCurUser(ListBean curUser) {
        this.curUser = curUser;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Boxed fields such as roomId, uid and needPassword can be null, while the primitive ones
     * default to 0.
     */
    public static class ListBean implements Serializable {

        public String appId;
        public long expense;
        public int fansLevel;
        public String fansTitle;
        public String name;
        public Integer needPassword;
        public int nextFansLevel;
        public String online;
        public int process;
        public String profile;
        public int rank;
        public Integer roomId;
        public Integer streamType;
        public Integer charmLevel;
        public Integer richLevel;
        public Integer uid;
        public int upgradeExp;
        public String userId;
        public int level;

        public String getAppId() {
            return appId;
        }

        public long getExpense() {
            return expense;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        /**
         * Values up to 1000 print as whole numbers, values below one million print in thousands
         * and larger ones in millions, both with two decimals. For example, 1000 gives 1000, 1500
         * gives 1.50k and 2500000 gives 2.50M. String.format uses the default locale, so the
         * decimal separator can differ by device.
         */
        public String getStringExpense() {
            if (expense <= 1000) return expense + "";
            if (expense < 1000 * 1000) {
                return String.format("%.2fk", expense / 1000f);
            }
            return String.format("%.2fM", expense / 1000000f);
        }

        public String getUserId() {
            return userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setExpense(long expense) {
            this.expense = expense;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
