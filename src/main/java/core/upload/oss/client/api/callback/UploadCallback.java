package core.upload.oss.client.api.callback;

/**
 * Outcome of one upload; key is the file name the upload was started with.
 */
public interface UploadCallback {
    void onSuccess(String key, String url);

    void onFailure(String key, int statusCode, String errorMessage);

    void onProgress(String key, int percent);
}
