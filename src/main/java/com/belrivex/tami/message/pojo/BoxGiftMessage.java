/*
 * Describes one blind box gift given to the user: its type, value, id, count and image URL.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:消息中封装的赠送给用户的礼物消息(盲盒礼物

 * 	goodsType:物品类型（1：虚拟捷克，2：蔷薇，3：普通等级，4：中级，5：高级，6：守护天使，7：守护田，8：守护勇士规
 * 	goodsNum:为物品个数，金币为金币个数，其他物品为时间（天为单位）
 * 	goodsId:礼物id
 * 	goodsUrl:礼物 url
 */
public class BoxGiftMessage implements Serializable {
    public int goodsType;
    public String goodsValue;
    public String goodsId;
    public String goodsNum ;
    public String goodsUrl;

    /**
     * Wraps every field in quotes, including the int goodsType, so type 2 prints as goodsType='2'.
     */
    @Override
    public String toString() {
        return "BoxGiftMessage{" +
                "goodsType='" + goodsType + '\'' +
                ", goodsValue='" + goodsValue + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsNum='" + goodsNum + '\'' +
                ", goodsUrl='" + goodsUrl + '\'' +
                '}';
    }
}
