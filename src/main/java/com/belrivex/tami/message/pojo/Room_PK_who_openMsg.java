/*
 * Holds a single content string and nothing else.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class Room_PK_who_openMsg implements Serializable {
    public String content;
}
