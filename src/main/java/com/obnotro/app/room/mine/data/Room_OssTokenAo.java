/*
 * Request parameters naming a storage config and file name, with a signature, timestamp, country
 * code and a private-storage value held as a string.
 */
package com.obnotro.app.room.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_OssTokenAo extends BaseAo {

    public String configId;
    public String privatelyStore;
    public String fileName;
    public String sign;
    public String timestamp;
    public String countryCode;
}
