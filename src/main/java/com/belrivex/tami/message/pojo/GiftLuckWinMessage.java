/*
 * A Serializable type with no fields; only its class carries meaning.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GiftLuckWinMessage implements Serializable {

}
