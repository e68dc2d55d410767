package com.app.activitylib.gembox;

import java.io.Serializable;

/**
 * A reward of a gem box level, parsed from GemBoxBean.content.
 */
public class GoodsBean implements Serializable {
    public String goodsUrl;
    public String goodsValue;
    public String goodsNum;
}
