/*
 * Holds a room's announcement text keyed by room id; the fields are public and also exposed
 * through getters and setters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:封装的消息(公告)
 */
public class AnnouncementMessage implements Serializable{

	
	public String roomId;
	public String announcement;
	
	public String getAnnouncement() {
		return announcement;
	}
	public String getRoomId() {
		return roomId;
	}


	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
