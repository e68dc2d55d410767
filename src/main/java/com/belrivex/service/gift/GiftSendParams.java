/*
 * Plain parameter bundle for sending a gift, naming sender and receiver by user ID and app ID, the
 * product and the room channel.
 */
package com.belrivex.service.gift;

public class GiftSendParams {

    //    赠送人用户ID
    public String userId;
    //    赠送人AppId
    public String appId;
    //    接收人用户ID
    public String receiverUserId;
    //    接收人用户昵称
    public String receiverNickName;
    //    接收人AppId
    public String receiverAppId;
    //    赠送产品id
    public String productId;
    //    房间频道id
    public String cname;
}
