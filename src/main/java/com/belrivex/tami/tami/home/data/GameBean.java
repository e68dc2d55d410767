/*
 * Game entry: an integer subCategory plus picture and game URL strings.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class GameBean implements Serializable {
    public int subCategory;
    public String picUrl;
    public String gameUrl;
}
