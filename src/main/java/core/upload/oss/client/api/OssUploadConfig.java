/*
 * Carries everything one upload needs as public final fields: the local file path, the name to
 * store it under, the backend's OssUploadToken and the result callback. Callers fill an
 * OssUploadConfigBuilder and call build, which copies the builder's four fields into a new
 * instance. No field is checked, so any field left unset stays null. The token's filePath is a
 * folder prefix and its accessUrl the public base address; the uploader joins them with fileName
 * to get the object key and the URL it reports.
 */
package core.upload.oss.client.api;

import core.upload.oss.client.api.callback.UploadCallback;

/**
 * One upload: the local file, the name it gets, the upload token and the callback.
 */
public class OssUploadConfig {
    public final String filePath;
    public final String fileName;
    public final OssUploadToken token;
    public final UploadCallback callback;

    /**
     * Copies the builder's values once; calling the builder's setters afterwards does not change
     * this instance.
     */
    private OssUploadConfig(OssUploadConfigBuilder builder) {
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.token = builder.token;
        this.callback = builder.callback;
    }

    /**
     * Temporary OSS credentials from the backend and where the file goes: bucket, region and host
     * to upload to, the folder (filePath) and the public address (accessUrl) of uploaded files.
     */
    public static class OssUploadToken {
        public final String ossType;
        public final Long expirySeconds;
        public final String accessKey;
        public final String accessSecret;
        public final String securityToken;
        public final String uploadHost;
        public final String filePath;
        public final String region;
        public final String bucket;
        public final String accessUrl;

        /**
         * Stores the ten values as given, in parameter order, without checking any of them;
         * expirySeconds is a boxed Long and may be null.
         */
        public OssUploadToken(String ossType, Long expirySeconds, String accessKey, String accessSecret, String securityToken,
                              String uploadHost, String filePath, String region, String bucket, String accessUrl) {
            this.ossType = ossType;
            this.expirySeconds = expirySeconds;
            this.accessKey = accessKey;
            this.accessSecret = accessSecret;
            this.securityToken = securityToken;
            this.uploadHost = uploadHost;
            this.filePath = filePath;
            this.region = region;
            this.bucket = bucket;
            this.accessUrl = accessUrl;
        }
    }

    /**
     * Each setter returns the same builder so calls can be chained; build may be called more than
     * once, and each call gives a new config holding the builder's current values.
     */
    public static class OssUploadConfigBuilder {
        private String filePath;
        private String fileName;
        private OssUploadToken token;
        private UploadCallback callback;

        public OssUploadConfigBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public OssUploadConfigBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public OssUploadConfigBuilder token(OssUploadToken token) {
            this.token = token;
            return this;
        }

        public OssUploadConfigBuilder callback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public OssUploadConfig build() {
            return new OssUploadConfig(this);
        }
    }
}
