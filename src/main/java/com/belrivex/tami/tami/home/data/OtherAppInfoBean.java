/*
 * App name, package name, and version code and name, all as strings.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class OtherAppInfoBean implements Serializable {
    public String name;

    public String packageName;

    public String versionCode;

    public String versionName;
}
