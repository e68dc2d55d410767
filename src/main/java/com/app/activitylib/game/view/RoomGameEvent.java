package com.app.activitylib.game.view;

/**
 * Posted on the EventBus for the room screen: type 1 a player tapped in a game (with the player's
 * id, avatar and name), type 5 a game running in the room (with its subCategory).
 */
public class RoomGameEvent {
    private int type;
    private int subCategory;
    private String userId;
    private String avatarUrl;
    private String userName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
