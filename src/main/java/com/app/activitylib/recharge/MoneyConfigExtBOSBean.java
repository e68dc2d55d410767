/*
 * Holds one first-recharge package: the product, the gifts that come with it, a purchase flag and
 * a selection flag. Nearly all fields are read-only through getters. Only check and the public
 * payFinish can be changed after the object is built.
 */
package com.app.activitylib.recharge;

import java.io.Serializable;
import java.util.List;

/**
 * A first-recharge package: the product (moneyConfigBo) and the gifts that come with it.
 * payFinish 1 marks the package as bought.
 */
public class MoneyConfigExtBOSBean implements Serializable {
    private MoneyConfigBoBean moneyConfigBo;
    private List<GiftListBean> giftList;
    /**
     * The only private field with a setter.
     */
    private boolean check;
    public int payFinish;

    public MoneyConfigBoBean getMoneyConfigBo() {
        return moneyConfigBo;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class MoneyConfigBoBean implements Serializable {
        private String configId;
        private String name;
        /**
         * Both prices are kept as text, not numbers, so any comparison or arithmetic needs parsing
         * first.
         */
        private String price;
        private String origPrice;
        private int itemCount;
        private int itemType;

        public String getConfigId() {
            return configId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOrigPrice() {
            return origPrice;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getItemType() {
            return itemType;
        }
    }

    public static class GiftListBean implements Serializable {
        private String giftUrl;
        private int giftNum;
        /**
         * Boxed Integer, so null means the value was absent; unboxing either one into an int
         * without a null check throws NullPointerException.
         */
        private Integer expire;
        private Integer extendType;

        public String getGiftUrl() {
            return giftUrl;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public Integer getExpire() {
            return expire;
        }

        public Integer getExtendType() {
            return extendType;
        }
    }
}
