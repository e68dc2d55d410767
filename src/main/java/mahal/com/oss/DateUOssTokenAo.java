package mahal.com.oss;

import java.io.Serializable;

/**
 * Upload-token request: the signed timestamp, the product and the file name.
 */
public class DateUOssTokenAo implements Serializable {
    public String timestamp;
    public String sign;
    public String appKey;

    public String privatelyStore;
    public String fileName;

    public String productId;
}
