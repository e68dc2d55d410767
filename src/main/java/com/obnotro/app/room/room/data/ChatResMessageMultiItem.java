/*
 * Pairs a chat message with a view-type number so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can pick a layout per row through getItemType. Both values
 * can be changed after construction, and the wrapper is Serializable.
 */
package com.obnotro.app.room.room.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivex.tami.message.pojo.ChatResMessage;

import java.io.Serializable;

public class ChatResMessageMultiItem implements MultiItemEntity,Serializable {
    private int itemType;
    private ChatResMessage chatResMessage;

    public ChatResMessageMultiItem(int itemType, ChatResMessage message) {
        this.itemType = itemType;
        this.chatResMessage = message;
    }

    public ChatResMessage getChatResMessage() {
        return chatResMessage;
    }

    /**
     * Returns the number given to the constructor or to setItemType; the adapter uses it as the
     * row's view type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setChatResMessage(ChatResMessage chatResMessage) {
        this.chatResMessage = chatResMessage;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "ChatResMessageMultiItem{" +
                "itemType=" + itemType +
                ", chatResMessage=" + chatResMessage +
                '}';
    }
}
