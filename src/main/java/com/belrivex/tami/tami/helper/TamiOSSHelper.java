/*
 * Uploads a local image or video file to object storage in two asynchronous stages: first it asks
 * the server for a temporary upload token, signing that request with a native signer, and then it
 * builds an upload config from the token and hands the file to OssUploader. The public upload
 * methods build a remote file name and call requestUploadToken, which starts uploadFile only from
 * its token success callback. The caller's ActionCallback gets onComplete with key and URL when
 * the upload succeeds, or onError when the token request or the upload fails; progress is only
 * logged. One shared instance is created lazily under the class lock.
 */
package com.belrivex.tami.tami.helper;

import com.quvideo.xiaoying.jni.XYSignJni;
import com.belrivex.tami.tami.mine.data.TamiDateUOssTokenAo;
import com.belrivex.tami.tami.mine.data.TamiOssToken;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.api.TamiUserApi;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.base.AppContext;
import core.upload.oss.client.api.OssUploadConfig;
import core.upload.oss.client.api.OssUploader;
import core.upload.oss.client.api.callback.UploadCallback;
import ui.popup.ActionCallback;

/**
 * oss 上传帮助类
 */
public class TamiOSSHelper {

    public static String TAG="TamiOSSHelper";
    /**
     * Native signer, created by the first signRequest call and reused by later calls.
     */
    private static XYSignJni signJni;


    public static TamiOSSHelper instance;

    /**
     * Locks on the class object, so concurrent first calls still create only one instance.
     */
    public static TamiOSSHelper getInstance() {
        synchronized (TamiOSSHelper.class) {
            if (instance == null) {
                instance = new TamiOSSHelper();
            }
        }
        return instance;
    }

    /**
     * 获取 oss token，成功后上传文件
     */
    private void requestUploadToken(String productId, final String fileName, final String filePath, final ActionCallback ossListener) {
        TamiDateUOssTokenAo ao=new TamiDateUOssTokenAo();
        // The one timestamp string is both signed and sent in the request body, so the signature
        // and the sent value always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signFiled;
        signFiled=TamiOSSHelper.signRequest(
                "YOUR_APP_KEY",
                "api/rest/oss/base/upload",
                timestamp);
        ao.timestamp=timestamp;
        ao.productId=productId;
        ao.sign=signFiled;
        ao.fileName=fileName;
        ao.privatelyStore= String.valueOf(false);
        ao.appKey= "YOUR_APP_KEY";
        // Asynchronous: this method returns before either callback runs, so the upload starts
        // later, inside onSuccess.
        TamiUserApi.getUploadToken(
                ao,
                new RetrofitCallback<TamiOssToken>() {
                    @Override
                    public void onSuccess(TamiOssToken ossTokenAo) {
                        // A null token body ends the flow: no upload starts and the
                        // listener gets onError.
                        if (ossTokenAo != null) {
                            // The arguments are positional, so their order must match the
                            // OssUploadToken constructor field for field.
                            OssUploadConfig.OssUploadToken ossUploadToken = new OssUploadConfig.OssUploadToken(ossTokenAo.ossType, ossTokenAo.expirySeconds,
                                    ossTokenAo.accessKey, ossTokenAo.accessSecret, ossTokenAo.securityToken, ossTokenAo.uploadHost,
                                    ossTokenAo.filePath, ossTokenAo.region, ossTokenAo.bucket, ossTokenAo.accessUrl);
                            uploadFile(ossUploadToken, fileName, filePath, ossListener);
                        } else if (ossListener != null) {
                            ossListener.onError("", -1, "empty oss token");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The base handling runs first; the listener then gets an empty key,
                        // because no upload key exists before a token does.
                        super.onError(code, message);
                        //token 都失败了。肯定后续都失败吧？
                        if (ossListener != null) {
                            ossListener.onError("", code, message);
                        }
                    }
                }
        );
    }

    /**
     * 输入参数说明：
     * appKey:          应用key，用来向服务器标识一个具体的app。
     * requestPath:     请求的接口地址，缺少最左侧的/时会自动补上
     * timestamp:       请求时间戳，以毫秒为单位
     */
    private static String signRequest(String appKey,String requestPath, String timestamp) {
        // For example "api/rest/oss/base/upload" becomes "/api/rest/oss/base/upload", and a path
        // that already starts with "/" is left as is.
        if (!requestPath.startsWith("/")) {
            requestPath = "/" + requestPath;
        }

        if (signJni == null) {
            signJni = new XYSignJni();
        }
        // Signs the request as a POST with a null third argument and returns the signer's string
        // unchanged.
        String result = signJni.getReqSign(appKey, "POST", null, requestPath, timestamp);
        return result;
    }

    private void uploadFile(OssUploadConfig.OssUploadToken ossUploadToken, String fileName, String filePath, final ActionCallback ossListener) {
        // Success and failure are passed to the listener and also logged, while progress
        // percentages are only logged.
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(String key, final String url) {
                if (ossListener != null) {
                    ossListener.onComplete(key, url);
                }
                StackTraceLogger.logTagged(TamiOSSHelper.TAG,"success   "+url);
            }

            @Override
            public void onFailure(String key, int errorCode, String errorMsg) {
                if (ossListener != null) {
                    ossListener.onError(key, errorCode, errorMsg);
                }
                StackTraceLogger.logTagged(TamiOSSHelper.TAG,"onUploadFailed   "+errorMsg);
            }

            @Override
            public void onProgress(String key, int percent) {
                StackTraceLogger.logTagged(TamiOSSHelper.TAG,"onUploadProgress   "+percent);
            }
        };
        OssUploadConfig ossUploadConfig = new OssUploadConfig.OssUploadConfigBuilder()
                .filePath(filePath)
                .fileName(fileName)
                .token(ossUploadToken)
                .callback(uploadCallback)
                .build();
        // The remote file name serves both as the first argument to upload and as the config's
        // file name.
        OssUploader.upload(fileName, ossUploadConfig);
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage(final String filePath, final ActionCallback ossListener) {
        String userId=UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        // The id and the time are joined with no separator: user id "42" at millisecond time 123
        // gives "headimg_42123.jpg".
        final String reFilePath= "headimg_"+userId+System.currentTimeMillis()+".jpg";
        requestUploadToken(AppConfig.getImageProductId(),reFilePath, filePath, ossListener);
    }

    /**
     * 上传视频
     */
    public void uploadHeadVideo(final String filePath, final ActionCallback ossListener) {
        String userId=UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        // Builds the name the same way as the image path, with the "headvideo_" prefix and ".mp4",
        // and sends the video product id.
        final String reFilePath= "headvideo_"+userId+System.currentTimeMillis()+".mp4";
        requestUploadToken(AppConfig.getVideoProductId(),reFilePath, filePath, ossListener);
    }
}
