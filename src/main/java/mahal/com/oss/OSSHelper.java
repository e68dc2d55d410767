/*
 * Uploads a local image or video file to object storage in two asynchronous steps: it first asks a
 * token service for upload credentials, then hands those credentials to the shared uploader with
 * the file path and a generated name. The public upload methods build the file name and pick a
 * product id, requestUpload sends the signed token request, and its success callback builds an
 * OssUploadToken and calls uploadWithToken. Results reach the caller's MessageListener: onMessage
 * with key and URL on success, and onEventWithCode on token or upload failure. Instances should
 * come from getInstance, because that is where OssUploader is initialized.
 */
package mahal.com.oss;

import android.os.Handler;
import android.os.Looper;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.jni.XYSignJni;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.listeners.message.MessageListener;
import app.base.AppContext;
import core.upload.oss.client.api.OssUploadConfig;
import core.upload.oss.client.api.OssUploader;
import core.upload.oss.client.api.callback.UploadCallback;
import app.oss.OssTokenUploader;

public class OSSHelper {
    public static String TAG = "OSSHelper";
    /**
     * Bound to the main looper so the error toast runs on the UI thread, whatever thread the token
     * callback arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public static OSSHelper instance;

    /**
     * Lazy singleton: under the class lock, OssUploader.init runs just before the first instance
     * is created, so the uploader is ready before any upload can start.
     */
    public static OSSHelper getInstance() {
        synchronized (OSSHelper.class) {
            if (instance == null) {
                OssUploader.init(AppContext.getContext(), null);
                instance = new OSSHelper();
            }
        }
        return instance;
    }

    /**
     * 第一步，请求上传Token
     */
    private void requestUpload(String productId, final String fileName, final String filePath, final MessageListener ossListener) {
        DateUOssTokenAo ossTokenRequest = new DateUOssTokenAo();
        // The same millisecond timestamp is both signed and sent in the request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = signRequest("YOUR_APP_KEY", "api/rest/oss/base/upload", timestamp);
        ossTokenRequest.timestamp = timestamp;
        ossTokenRequest.productId = productId;
        ossTokenRequest.sign = sign;
        ossTokenRequest.fileName = fileName;
        ossTokenRequest.privatelyStore = String.valueOf(false);
        ossTokenRequest.appKey = "YOUR_APP_KEY";
        OssTokenUploader.requestOssToken(ossTokenRequest, new RetrofitCallback<MahalOssToken>() {
            @Override
            public void onSuccess(MahalOssToken data) {
                // A null token body is reported to the listener as an error with an empty key.
                if (data != null) {
                    // Arguments are passed by position, so their order must match the
                    // OssUploadToken constructor.
                    OssUploadConfig.OssUploadToken ossToken = new OssUploadConfig.OssUploadToken(data.ossType, data.expirySeconds, data.accessKey, data.accessSecret, data.securityToken, data.uploadHost, data.filePath, data.region, data.bucket, data.accessUrl);
                    uploadWithToken(ossToken, fileName, filePath, ossListener);
                } else if (ossListener != null) {
                    ossListener.onEventWithCode("", -1, "empty upload token response");
                }
            }

            @Override
            public void onError(int statusCode, final String errorMessage) {
                super.onError(statusCode, errorMessage);
                if (ossListener != null) {
                    ossListener.onEventWithCode("", statusCode, errorMessage);
                }
                // The toast is posted to the main handler, while the listener above is called on
                // the callback's own thread.
                OSSHelper.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(errorMessage);
                    }
                });
            }
        });
    }


    /**
     * One signer shared by all instances, created on first use by signRequest.
     */
    private static XYSignJni signJni;

    /**
     * 签名.
     */
    private static String signRequest(String appKey, String apiPath, String timestamp) {
        // Adds a leading slash if missing, so "api/rest/oss/base/upload" is signed as
        // "/api/rest/oss/base/upload".
        String signPath = apiPath.startsWith("/") ? apiPath : "/" + apiPath;
        if (signJni == null) {
            signJni = new XYSignJni();
        }
        // The signature always covers the POST method, the normalized path and the timestamp, with
        // null for the third argument.
        return signJni.getReqSign(appKey, "POST", null, signPath, timestamp);
    }

    private void uploadWithToken(OssUploadConfig.OssUploadToken ossToken, final String fileName, String filePath, final MessageListener listener) {
        UploadCallback ossUploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(String key, final String url) {
                if (listener != null) {
                    listener.onMessage(key, url);
                }
                StackTraceLogger.logTagged(TAG, "success   " + url);
            }

            @Override
            public void onFailure(String key, int statusCode, String errorMessage) {
                if (listener != null) {
                    listener.onEventWithCode(key, statusCode, errorMessage);
                }
                StackTraceLogger.logTagged(TAG, "onUploadFailed   " + errorMessage);
            }

            @Override
            public void onProgress(String key, int percent) {
                // Progress is only logged and never forwarded to the listener.
                StackTraceLogger.logTagged(TAG, "onUploadProgress   " + percent);
            }
        };
        OssUploadConfig.OssUploadConfigBuilder ossUploadBuilder = new OssUploadConfig.OssUploadConfigBuilder();
        // The generated file name serves both as the upload key and as the file name in the
        // config.
        OssUploader.upload(fileName, ossUploadBuilder.filePath(filePath).fileName(fileName).token(ossToken).callback(ossUploadCallback).build());
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage(final String filePath, final MessageListener ossListener) {
        // The user id and the millisecond time are joined with no separator, e.g. user id "7" and
        // time 123 give "headimg_7123.jpg".
        String fileName = "headimg_" + UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId + System.currentTimeMillis() + ".jpg";
        requestUpload(AppConfig.getImageProductId(), fileName, filePath, ossListener);
    }


    /**
     * 上传视频
     */
    public void uploadHeadVideo(final String filePath, final MessageListener ossListener) {
        // Builds the name the same way as for images, but with an ".mp4" suffix and the video
        // product id.
        String fileName = "headvideo_" + UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId + System.currentTimeMillis() + ".mp4";
        requestUpload(AppConfig.getVideoProductId(), fileName, filePath, ossListener);
    }
}
