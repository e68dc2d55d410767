/*
 * Built through its Builder, which fixes the cache folder and a size limit. getProxyUrl only
 * checks whether a file for the url already exists and fits the limit; nothing here writes to the
 * folder.
 */
package com.ixdenex.live.player.proxy;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Maps a video url to its cached copy in the cache folder when one is there (named by the url's
 * MD5), else to the url itself, which then plays from the network.
 */
public class CacheProxy {

    private final File cacheDir;
    private final long maxCacheSize;

    private CacheProxy(Builder builder) {
        this.cacheDir = builder.cacheDir;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, md5(url));
        // A file counts only if it is non-empty and no larger than maxCacheSize; with the
        // Builder's default limit of 0 no file passes, so every url comes back unchanged.
        if (cached.exists() && cached.length() > 0 && cached.length() <= maxCacheSize) {
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Sign 1 keeps the number positive and %032x pads the leading zeros back, so a digest
            // that starts with a zero byte still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public CacheProxy build() {
            if (cacheDir == null) {
                // The default folder is video-cache inside the app's cache directory; the context
                // is used for nothing else.
                cacheDir = new File(context.getCacheDir(), "video-cache");
            }
            return new CacheProxy(this);
        }
    }
}
