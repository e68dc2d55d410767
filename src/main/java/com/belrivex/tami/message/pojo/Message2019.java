/*
 * Holds two string ids, linkAppId and linkUserId, with no getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class Message2019 implements Serializable {
    public String linkAppId;
    public String linkUserId;
}
