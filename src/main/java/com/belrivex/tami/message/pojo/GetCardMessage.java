/*
 * Holds two integer card counts, one for each card kind.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GetCardMessage implements Serializable {
    public int linkCardNum;
    public int mixCardNum;
}
