package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class BeanConvertCoinConfigBean implements Serializable {
    public int bean;
    public boolean canExchange;
    public long coin;

    public int getBean() {
        return bean;
    }

    public long getCoin() {
        return coin;
    }
}
