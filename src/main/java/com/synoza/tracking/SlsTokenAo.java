package com.synoza.tracking;

import java.io.Serializable;

/**
 * The signed request for SLS credentials, filled by SlsTokenProvider.
 */
public class SlsTokenAo implements Serializable {
    public String timestamp;
    public String sign;
    public String appId;
    public String productId;
    public String fileName;
    public String privatelyStore;
    public String appKey;
}
