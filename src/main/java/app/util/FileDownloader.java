/*
 * Downloads URLs over HTTP into local files through one OkHttpClient held by a lazily created
 * singleton. Each download enqueues an asynchronous call and streams the response body to a file
 * in 2048-byte chunks. DownloadCallback receives progress, then either success with the absolute
 * path or failure with the file name taken from the URL. downloadFile writes into the app's
 * external pictures directory, while downloadToPath writes into a directory the caller gives and
 * also passes the file to deletion on error. cancelAll stops every queued or running call of the
 * shared client.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.effect.EffectPaths;
import app.effect.FileUtils2;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc : 工具  --  文件下载
 */

public class FileDownloader {

    /**
     * These methods run on the OkHttp worker thread that handles the call, not on the thread that
     * started the download.
     */
    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(String msg);

        void onProgress(int progress);
    }

    private static FileDownloader instance;

    /**
     * There is a single client, so cancelAll reaches every download started through this instance.
     */
    private final OkHttpClient client;

    private FileDownloader() {
        client = new OkHttpClient();
    }

    public static String ensureDirectory(FileDownloader fileDownloader, String filepackage) throws IOException {
        return fileDownloader.createDirectory(filepackage);
    }

    public static FileDownloader getInstance() {
        // The instance is created on the first call, and later calls return the same instance and
        // client.
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * 创建文件夹
     */
    private String createDirectory(String filepackage) throws IOException {
        File folder = new File(filepackage);
        // mkdirs also returns false when the directory already exists; createNewFile then returns
        // false and leaves the directory alone, and the absolute path is returned either way.
        if (!folder.mkdirs()) {
            folder.createNewFile();
        }
        return folder.getAbsolutePath();
    }


    //取消所有下载请求
    public void cancelAll() {
        // Cancelled calls reach the callback's onFailure.
        client.dispatcher().cancelAll();
    }

    public void downloadFile(Context context, String url, DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                StackTraceLogger.logTagged("callback", "call  onFailure");
                if (callback != null) {
                    // The value handed on is the last URL path segment, not the exception text.
                    callback.onFailure(getFileName(url));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];//缓冲区
                InputStream is = null;
                FileOutputStream outputStream = null;
                String picDir = getDownloadDir(context);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String dirPath = ensureDirectory(FileDownloader.this, picDir);
                    // contentLength is -1 when the server declares no length.
                    long total = response.body().contentLength();
                    // 文件路径
                    File file = new File(dirPath, getFileName(url));
                    long sum = 0;
                    outputStream = new FileOutputStream(file);
                    int len;
                    //按缓冲区大小循环写入文件，并回调进度
                    while ((len = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        sum += len;
                        // Percent of the declared length, reported after every chunk of at most
                        // 2048 bytes: 1024 of 4096 bytes gives 25. Without a declared length
                        // (-1), no progress is reported.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (callback != null && total > 0) {
                            callback.onProgress(progress);
                        }
                    }
                    outputStream.flush();
                    if (callback != null) {
                        // Success is reported after the flush but before the streams are closed in
                        // finally.
                        callback.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(getFileName(url));
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    //根据url下载，异步
    public void downloadToPath(final String url, final String path, DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        // A null path returns before anything is enqueued, so no callback method runs.
        if (path == null) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(EffectPaths.getFileName(url));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];//缓冲区
                InputStream is = null;
                FileOutputStream outputStream = null;
                File file = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String dirPath = ensureDirectory(FileDownloader.this, path);
                    long total = response.body().contentLength();
                    // The file name comes from EffectPaths.getFileName, not from getFileName in
                    // this class.
                    file = new File(dirPath, EffectPaths.getFileName(url));
                    long sum = 0;
                    outputStream = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (callback != null && total > 0) {
                            callback.onProgress(progress);
                        }
                    }

                    outputStream.flush();
                    if (callback != null) {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(EffectPaths.getFileName(url));
                    }
                    // file is set only once the directory is ready, so an earlier failure deletes
                    // nothing; otherwise the path is passed to FileUtils2.deleteFile.
                    if (file != null) {
                        FileUtils2.deleteFile(file.getAbsolutePath());
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    public String getDownloadDir(Context context) {
        //获取外部存储路径
        String dirPath = "" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The directory is created when missing so that the download has somewhere to be written.
        if (!FileUtils.isFileExists(dirPath)) {
            FileUtils.createOrExistsDir(dirPath);
        }
        return dirPath;
    }

    @androidx.annotation.NonNull
    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
