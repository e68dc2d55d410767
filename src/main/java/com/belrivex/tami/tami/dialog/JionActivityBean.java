/*
 * Serializable bean carrying one public string field named extra.
 */
package com.belrivex.tami.tami.dialog;

import java.io.Serializable;

public class JionActivityBean implements Serializable {

    public String extra;
}
