package com.belrivex.tami.tami.purchase.data;

import java.io.Serializable;

/**
 * One page-style tab entry from getPageStyle.
 */
public class TabBean implements Serializable {
}
