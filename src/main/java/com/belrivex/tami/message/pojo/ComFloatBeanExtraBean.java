/*
 * Wraps a single head image link, read through getHeadImg.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class ComFloatBeanExtraBean implements Serializable {
    public String headImg;

    public String getHeadImg() {
        return headImg;
    }
}
