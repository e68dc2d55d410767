/*
 * Serializable value for one menu entry, holding a caller-chosen tag, a string resource id for the
 * label, and an optional drawable id. The popup adapter reads a resId of 0 as no icon.
 */
package com.obnotro.app.room.room.micropop;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 菜单项
 */
public class ActionItem implements Serializable {
    //菜单的标志
    private int tag;
    //菜单文字的资源id
    private int textRes;
    //菜单图标项的id
    @DrawableRes
    private int resId;

    /**
     * This form leaves resId at 0, so the adapter hides the icon for this entry.
     */
    public ActionItem(int tag, int textRes) {
        this.tag = tag;
        this.textRes = textRes;
    }

    public ActionItem(int tag, int textRes, int resId) {
        this.tag = tag;
        this.textRes = textRes;
        this.resId = resId;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Returns a string resource id, not text; the adapter passes it to setText, which resolves the
     * id.
     */
    public int getText() {
        return textRes;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(@DrawableRes int resId) {
        this.resId = resId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setText(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public String toString() {
        return "ActionItem{" +
                "tag=" + tag +
                ", textRes=" + textRes +
                ", resId=" + resId +
                '}';
    }
}
