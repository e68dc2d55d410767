/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.obnotro.app.room.purchase.data;

import java.io.Serializable;
import java.util.List;

public class Room_PayWayResponse implements Serializable {

}
