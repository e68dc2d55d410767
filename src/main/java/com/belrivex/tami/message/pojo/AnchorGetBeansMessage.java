/*
 * Describes beans an anchor received: the amount, its source and sender, the room, and game and
 * goods details.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

public class AnchorGetBeansMessage implements Serializable{
	
	public int beans;
	public String desc;
	public String goldBeanUrl;
	public String appId;
	public String userId;
	public String from;
	public String senderUserId;
    public String roomId;
    public int gameType;
    public String goodsId;
    public String gameUrl;

}
