package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * Reply of the anchor on/offline switch.
 */
public class ChangeSilenceStateBean implements Serializable {
}
