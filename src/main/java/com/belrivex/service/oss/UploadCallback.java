/*
 * Upload outcome callback: success reports the file ID and host, while failure reports the file
 * ID, a code and a message.
 */
package com.belrivex.service.oss;

public interface UploadCallback {
    void onSuccess( String fileId,String onlineHost);
    void onError(String fileId, int code, String msg);
}
