/*
 * Serializable bean with four string fields about a goods item: id, number, URL and value.
 */
package com.obnotro.app.room.home.data;

import java.io.Serializable;
import java.util.List;

public class LuckyAwardBean implements Serializable {
    public String goodsId;
    public String goodsNum;
    public String goodsUrl;
    public String goodsValue;
}
