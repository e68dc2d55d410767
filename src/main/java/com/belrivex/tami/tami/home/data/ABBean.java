/*
 * Serializable holder for a single string, abVersion, with no behavior.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class ABBean implements Serializable {
    public String abVersion;
}
