/*
 * Serializable response holding bucket, access credentials, upload host, access URL, file path and
 * expiry.
 */
package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

public class TamiOssToken implements Serializable {
    public String bucket;
    public String accessKey;
    public String accessSecret;
    public String securityToken;

    public String uploadHost;
    public String accessUrl;
    public String domain;

    public String filePath;

    /**
     * configId and expirySeconds are boxed, so they are null when absent.
     */
    public Long configId;
    //秒
    public Long expirySeconds;
    public String ossType;
    public String region;
}
