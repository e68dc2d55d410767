package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

/**
 * Activity reply; extra holds the activity-specific result as JSON.
 */
public class JoinActivityCardBeanExtra implements Serializable {
    private String extra;

    public String getExtra() {
        return extra;
    }
}
