package com.quvideo.xiaoying.jni;

import com.quvideo.xiaoying.common.MD5;

/**
 * Stand-in for the native request signer (a JNI library that is not available here). It signs
 * with a plain MD5 over what it is passed, so the same request always gets the same signature.
 */
public class XYSignJni {

    public String getReqSign(String appKey, String method, String body, String path, String timestamp) {
        return MD5.md5(appKey + method + (body == null ? "" : body) + path + timestamp);
    }
}
