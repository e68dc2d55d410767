/*
 * Empty serializable marker: its class is its only information, and instances carry no data.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class GoFollowListEvent implements Serializable {
}
