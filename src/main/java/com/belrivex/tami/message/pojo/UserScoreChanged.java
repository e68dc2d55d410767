/*
 * Carries only a starResource string, read through its single getter.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class UserScoreChanged implements Serializable {
    public String starResource;

    public String getStarResource() {
        return starResource;
    }
}
