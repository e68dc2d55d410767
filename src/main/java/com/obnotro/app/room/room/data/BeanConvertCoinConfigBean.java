/*
 * Serializable pair of a bean amount and a coin amount with a canExchange flag; only the two
 * amounts have getters.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class BeanConvertCoinConfigBean implements Serializable {
    public int bean;
    public boolean canExchange;
    public int coin;

    public int getBean() {
        return bean;
    }

    public int getCoin() {
        return coin;
    }
}
