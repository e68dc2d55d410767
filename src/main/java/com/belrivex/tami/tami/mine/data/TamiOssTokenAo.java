/*
 * BaseAo request naming a configId, country code and file name.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiOssTokenAo extends BaseAo {
    public String configId;
    public String countryCode;
    public String fileName;
}
