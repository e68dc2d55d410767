package com.app.activitylib.priority.bean;

import java.io.Serializable;

/**
 * An activity from queryActivity. popup 1 asks for it to be shown as a popup; sort orders the
 * popups (lower first).
 */
public class ActivityPopBean implements Serializable {
    public int popup;
    public int sort;
    public String activityId;
    public String name;
    public String imageUrl;
    public String url;
}
