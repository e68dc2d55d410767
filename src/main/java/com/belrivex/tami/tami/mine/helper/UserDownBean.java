package com.belrivex.tami.tami.mine.helper;

import java.io.Serializable;

/**
 * Who installed this build: written to a local file for the anchor tools.
 */
public class UserDownBean implements Serializable {
    public String device;
    public String relatedName;
    public String relatedUserId;
    public String relatedAppId;
    public String relatedId;
}
