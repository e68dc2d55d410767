package com.synoza.tracking;

import java.io.Serializable;

/**
 * The temporary SLS credentials the upload service hands out (SlsHelper.fetchSlsToken).
 */
public class SlsToken implements Serializable {
    public String accessKey;
    public String accessSecret;
    public String securityToken;
}
