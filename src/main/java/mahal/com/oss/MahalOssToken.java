package mahal.com.oss;

import java.io.Serializable;

/**
 * Upload token from the backend: the OSS credentials and where the file goes.
 */
public class MahalOssToken implements Serializable {
    public String bucket;
    public String accessKey;
    public String accessSecret;
    public String securityToken;

    public String uploadHost;
    public String accessUrl;

    public String filePath;

    //秒
    public Long expirySeconds;
    public String ossType;
    public String region;
}
