/*
 * Downloads effect files into the app's effect directory, one download per URL at a time, and
 * records each finished URL as a boolean flag in SpUtils keyed by the URL itself. downloadingUrls
 * is the shared in-flight set: both entry points add the URL before starting a DownloadTask
 * thread, and the task's exit paths remove it again so the URL can be tried later. A task first
 * returns early when the file is already present and flagged, then rejects URLs that fail
 * isEffectUrl, and otherwise hands off to FileDownloader. Success is reported on the UI thread
 * through ThreadUtils.
 */
package app.effect;

import android.text.TextUtils;

import app.common.SpUtils;
import app.base.AppContext;
import app.util.FileDownloader;
import app.util.ThreadUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EffectDownloader {
    public static final String TAG = "DownGiftHelper";
    public static final String WEBP_EXT = "webp";
    public static final String SVGA_EXT = "svga";
    public static final String MP3_EXT = "mp3";
    public static final String MP4_EXT = "mp4";
    public static final String VIDEO_DIR = "Video";

    /**
     * Copy-on-write set, so background tasks can remove entries while the synchronized entry
     * points read and add.
     */
    private static Set<String> downloadingUrls = new CopyOnWriteArraySet<String>();

    public static Set getDownloadingUrls() {
        return downloadingUrls;
    }

    public static boolean isEffectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return false;
        }

        if (url.endsWith(WEBP_EXT)) {
            return true;
        }
        if (url.endsWith(SVGA_EXT)) {
            return true;
        }
        if (url.endsWith(MP4_EXT)) {
            return true;
        }
        if (url.endsWith(MP3_EXT)) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized so that the contains-then-add check is atomic across callers; a second call for
     * an in-flight URL is dropped silently. Without a storage directory the URL is removed at
     * once, so a later call can try again.
     */
    public static synchronized void download(String url) {
        if (downloadingUrls.contains(url)) return;

        downloadingUrls.add(url);

        String dir = EffectPaths.getEffectDir(null);
        if (!TextUtils.isEmpty(dir)) {
            DownloadTask downTask = new DownloadTask(url, dir);
            downTask.start();
        } else {
            downloadingUrls.remove(url);
        }
    }

    /**
     * A call for a URL already in flight returns without notifying the listener. A missing
     * directory reports onFailure synchronously on the caller's thread.
     */
    public static synchronized void downloadWithListener(String url, DownloadListener listener) {
        if (downloadingUrls.contains(url)) {
            return;
        }
        downloadingUrls.add(url);

        String dir = EffectPaths.getEffectDir(null);
        if (!TextUtils.isEmpty(dir)) {
            DownloadTask downTask = new DownloadTask(url, dir, listener);
            downTask.start();
        } else {
            downloadingUrls.remove(url);
            if (null != listener) {
                listener.onFailure();
            }
        }
    }

    /**
     * Reads the flag written after a successful download; it shows only that the URL finished
     * once, not that the file is still on disk.
     */
    public static boolean isCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return SpUtils.getBoolean(AppContext.getContext(), url, false);
    }

    public static class DownloadTask extends Thread {
        private String url;
        private String savePath;
        private DownloadListener listener;

        public DownloadTask(String u, String p) {
            url = u;
            savePath = p;
        }

        public DownloadTask(String u, String p, DownloadListener l) {
            url = u;
            savePath = p;
            listener = l;
        }

        @Override
        public void run() {
            // The URL is removed from the in-flight set before the success callback is posted, so
            // a listener that starts the same download again is not dropped.
            if (EffectPaths.getEffectFile(url) != null && isCached(url)) {
                getDownloadingUrls().remove(url);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onSuccess();
                        }
                    }
                });
                return;
            }

            // This rejection is reported on the task's own thread, while the success paths post to
            // the UI thread.
            if (!isEffectUrl(url)) {
                getDownloadingUrls().remove(url);
                if (null != listener) {
                    listener.onFailure();
                }
                return;
            }

            FileDownloader.getInstance().downloadToPath(url, savePath, new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(String path) {
                    getDownloadingUrls().remove(url);
                    // The flag is written only here, so isCached and getEffectFile accept the file
                    // from this point on.
                    SpUtils.putBoolean(AppContext.getContext(), url, true);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String url) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    // DownloadTask.this.url is needed because the callback parameter shadows the
                    // field; the file at the directory plus the URL's last path segment is deleted
                    // so no partial download stays behind.
                    getDownloadingUrls().remove(DownloadTask.this.url);
                    FileUtils2.deleteFile(EffectPaths.getEffectDir(null) + EffectPaths.getFileName(DownloadTask.this.url));
                }
            });
        }
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure();
    }
}
