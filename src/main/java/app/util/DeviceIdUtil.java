/*
 * Computes MD5 fingerprints of the installed app's signing certificates, and derives a device
 * identifier from the Android ID and the Build fields. getSignatureHashes reads the signers
 * through PackageManager and hashes each one with md5Hex. getDeviceId joins the Android ID from
 * getAndroidId with the JSON from getDeviceInfo, hashes the result via sha1 and renders it with
 * bytesToHex, falling back to a random UUID. Failures are printed or swallowed and become empty
 * results rather than exceptions.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Desc : 设备id工具类
 */

public class DeviceIdUtil {

    /**
     * 获取应用的签名字符串(md5哈希)
     */
    public static List<String> getSignatureHashes(Context context) {
        // A null context, a failed lookup or no signers all yield an empty list rather than null.
        List<String> signatureHashes = new ArrayList<>();
        if (context == null) {
            return signatureHashes;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Signature[] signatures = null;
        try {
            // Above API level 28 the signers come from signingInfo; on older levels they come from
            // the legacy signatures field.
            if (Build.VERSION.SDK_INT > 28) {
                PackageInfo apPackageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = apPackageInfo.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signatures == null || signatures.length <= 0) {
            return signatureHashes;
        }
        for (Signature signature : signatures) {
            byte[] signatureBytes = signature.toByteArray();
            String signatureMd5 = md5Hex(signatureBytes);
            // Each entry is 32 uppercase hex characters, one per signer, in the order the package
            // manager returned them.
            signatureHashes.add(signatureMd5.toUpperCase());
        }
        return signatureHashes;
    }

    private static String md5Hex(byte[] byteStr) {
        MessageDigest messageDigest;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (byte aByteArray : byteArray) {
                // Each byte becomes exactly two hex digits: a one-digit value such as 0x0A ("a")
                // gets a leading zero, which keeps the digest at 32 characters.
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
        } catch (Exception e) {
            // If MD5 cannot be obtained, the buffer is returned as built so far, which is empty.
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    private static String bytesToHex(byte[] in) {
        StringBuilder builder = new StringBuilder();
        String buf;
        for (int i = 0; i < in.length; i++) {
            buf = Integer.toHexString(in[i] & 0xFF);
            if (buf.length() == 1) {
                builder.append("0");
            }
            builder.append(buf);
        }
        // Upper-casing with a fixed locale keeps the hex letters independent of the device locale.
        return builder.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 通过设备硬件信息获取唯一设备id
     */
    private static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        String androidId = getAndroidId(context);
        // Dashes are removed from the Build JSON before hashing, and the Android ID is set apart
        // from it by "|".
        String deviceInfo = getDeviceInfo().replace("-", "");
        if (!TextUtils.isEmpty(androidId)) {
            deviceId.append(androidId).append("|");
        }
        if (!TextUtils.isEmpty(deviceInfo)) {
            deviceId.append(deviceInfo);
        }
        if (deviceId.length() > 0) {
            try {
                byte[] hex = sha1(deviceId.toString());
                String sha1 = bytesToHex(hex);
                // sha1 returns an empty array on failure, which bytesToHex turns into an empty
                // string, so a failed hash falls through to the UUID.
                if (!TextUtils.isEmpty(sha1)) {
                    deviceId.setLength(0);
                    deviceId.append(sha1);
                    return deviceId.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The fallback is 32 hex characters and is new on each call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 将字符串转成sha1格式
     */
    private static byte[] sha1(String input) {
        // The empty array is what is returned when hashing or UTF-8 encoding throws.
        byte[] res = {};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.reset();
            messageDigest.update(input.getBytes("UTF-8"));
            res = messageDigest.digest();
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        String BOARD = Build.BOARD;
        String BOOTLOADER = Build.BOOTLOADER;
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        String DISPLAY = Build.DISPLAY;
        String FINGERPRINT = Build.FINGERPRINT;
        String HARDWARE = Build.HARDWARE;
        String ID = Build.ID;
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;
        String TYPE = Build.TYPE;
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("BOARD", BOARD);
        infoMap.put("BOOTLOADER", BOOTLOADER);
        infoMap.put("BRAND", BRAND);
        infoMap.put("DEVICE", DEVICE);
        infoMap.put("DISPLAY", DISPLAY);
        infoMap.put("FINGERPRINT", FINGERPRINT);
        infoMap.put("HARDWARE", HARDWARE);
        infoMap.put("ID", ID);
        infoMap.put("MANUFACTURER", MANUFACTURER);
        infoMap.put("MODEL", MODEL);
        infoMap.put("PRODUCT", PRODUCT);
        infoMap.put("TYPE", TYPE);
        // Gson leaves out null map values by default, so a missing Build field is absent from the
        // JSON rather than written as null.
        return new Gson().toJson(infoMap);
    }

    /**
     * 获取android id
     */
    private static String getAndroidId(Context ctx) {
        try {
            // "" is returned when the lookup throws. The setting itself may be null, which
            // getDeviceId treats as empty through TextUtils.isEmpty.
            return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
