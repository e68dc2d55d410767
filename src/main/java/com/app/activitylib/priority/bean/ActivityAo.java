package com.app.activitylib.priority.bean;

import java.io.Serializable;

/**
 * Request body of getGameCategory and queryActivity.
 */
public class ActivityAo implements Serializable {
    public String userId;
    public String roomId;
}
