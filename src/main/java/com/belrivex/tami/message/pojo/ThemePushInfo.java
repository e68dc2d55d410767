/*
 * Wraps a theme url that is set only through the single constructor; there is no no-arg
 * constructor.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class ThemePushInfo implements Serializable {
    public String themeUrl;

    public ThemePushInfo(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getThemeUrl() {
        return themeUrl;
    }
}
