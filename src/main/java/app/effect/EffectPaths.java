/*
 * Maps an effect URL to a file in the root of the app's external files directory, named by the
 * URL's last path segment. That file is returned only when it exists, has non-zero length and
 * EffectDownloader has flagged the URL as cached.
 */
package app.effect;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.AppContext;

public class EffectPaths {
    public static String getEffectDir(String targetUrl) {
        // getExternalFilesDir can return null when external storage is unavailable; callers treat
        // a null result as no directory.
        File externalCacheDir = AppContext.getContext().getApplicationContext().getExternalFilesDir("");
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    public static File getEffectFile(String url) {
        String dir = getEffectDir(url);
        if (dir != null) {
            File file = new File(dir, getFileName(url));
            // 文件校验
            if (file.exists() && file.length() > 0 && EffectDownloader.isCached(url)) {
                return file;
            }
        }
        return null;
    }

    /**
     * 通过url中的获取文件名
     */
    @NonNull
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)){
            return "";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private static boolean isVideoUrl(String url) {
        Pattern VIDEO_PATTERN = Pattern.compile("(mp4|flv|avi|rm|rmvb|wmv)");
        Matcher m = VIDEO_PATTERN.matcher(url);
        return m.find();
    }
}
