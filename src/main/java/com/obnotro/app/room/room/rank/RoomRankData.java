/*
 * Empty Serializable type: it declares no fields or methods, so instances carry no state.
 */
package com.obnotro.app.room.room.rank;

import java.io.Serializable;
import java.util.List;

public class RoomRankData implements Serializable {

}
