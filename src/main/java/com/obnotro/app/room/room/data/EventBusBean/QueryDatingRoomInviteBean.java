/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.obnotro.app.room.room.data.EventBusBean;

import java.io.Serializable;
import java.util.List;

public class QueryDatingRoomInviteBean implements Serializable {

}
