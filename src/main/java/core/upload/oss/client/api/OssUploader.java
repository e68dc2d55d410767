package core.upload.oss.client.api;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import core.upload.oss.client.api.listener.TrackingListener;

/**
 * Uploads files to object storage with the temporary credentials of an OssUploadToken. init
 * once with the application context; every upload reports to its own callback.
 */
public class OssUploader {
    private static Context appContext;

    /**
     * The listener is accepted for the callers that pass one; this uploader sends it no events.
     */
    public static void init(Context context, TrackingListener listener) {
        appContext = context.getApplicationContext();
    }

    /**
     * The object is stored as token.filePath + fileName; on success the callback gets
     * token.accessUrl + "/" + that object key.
     */
    public static void upload(final String key, final OssUploadConfig config) {
        OssUploadConfig.OssUploadToken token = config.token;
        OSS oss = new OSSClient(appContext, token.uploadHost,
                new OSSStsTokenCredentialProvider(token.accessKey, token.accessSecret, token.securityToken));
        final String objectKey = (token.filePath == null ? "" : token.filePath) + config.fileName;
        final String url = token.accessUrl + "/" + objectKey;
        PutObjectRequest request = new PutObjectRequest(token.bucket, objectKey, config.filePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                config.callback.onProgress(key, totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                config.callback.onSuccess(key, url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                int code = serviceException != null ? serviceException.getStatusCode() : -1;
                String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "";
                config.callback.onFailure(key, code, message);
            }
        });
    }
}
