/*
 * Mutable record for a gift's resource file (URL, local path, suffix, size, MD5, type) alongside
 * its name, picture, resource ID and version; no field is checked.
 */
package com.belrivex.service.gift;

public class GiftInfo {

    public String fileSuffix;
    public int fileSize;
    public String fileMd5;
    public int fileType;
    public String fileUrl;

    public String giftName;
    public String giftPic;
    public String resourceId;
    public String resourceVersion;
    public String filePath;

    public long time;
}
