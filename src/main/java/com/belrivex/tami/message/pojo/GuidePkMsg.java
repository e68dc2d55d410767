/*
 * Carries just a room id; the type itself names the event.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GuidePkMsg implements Serializable {
    public String roomId;
}
