package com.belrivex.service.pay;

import java.io.Serializable;

/**
 * One product on sale (coins pack or VIP plan): its store config id, the shown texts, the price
 * and how many coins it gives. gpPrice is the store's own price text once known.
 */
public class LiveProductItem implements Serializable {
    private String configId;
    private String name;
    public String title;
    public String desc;
    private double price;
    private int itemCount;
    private int itemOrigCount;
    private int discount;
    private int channel;
    private int itemType;
    public int type;
    public String gpPrice;
    public int showType;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemOrigCount() {
        return itemOrigCount;
    }

    public int getDiscount() {
        return discount;
    }

    public int getChannel() {
        return channel;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
