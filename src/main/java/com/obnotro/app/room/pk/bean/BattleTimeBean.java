/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.obnotro.app.room.pk.bean;

import java.io.Serializable;
import java.util.List;

public class BattleTimeBean implements Serializable {

}
