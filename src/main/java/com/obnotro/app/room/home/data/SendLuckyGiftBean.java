/*
 * Serializable bean carrying a single string field, extra, with no behaviour.
 */
package com.obnotro.app.room.home.data;

import java.io.Serializable;
import java.util.List;

public class SendLuckyGiftBean implements Serializable {
    public String extra;
}
