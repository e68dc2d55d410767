/*
 * Request adding a user id, an event name and extra text to BaseAo.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiAppEventInformAo extends BaseAo {
    public String userId;
    public String event;
    public String extra;
}
