/*
 * Holds the reward, goods and barrage details nested in ComFloatBean.extraInfo, as public fields
 * without methods.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class ComFlostBeanExtraInfoBean implements Serializable {
    public String reward;
    public int goodsNum;
    public String goodsUrl;
    public String nickname;
    public String barrageImageUrl;
    public String barrageDesc;
    public int styleType;
    public List<String> barrageDescList;
}
