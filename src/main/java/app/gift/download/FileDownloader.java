/*
 * Downloads a URL with one shared OkHttp client into a given directory, naming the file after the
 * last path segment of the URL. download queues the request asynchronously. The callback runs on a
 * background thread, streams the body to disk in 2 KB chunks and reports percentage progress. It
 * then reports success with the absolute path, or failure with the file name after deleting any
 * partly written file. getInstance lazily creates the single instance, and cancelAll cancels the
 * queued and running calls of its client.
 */
package app.gift.download;

import android.text.TextUtils;

import app.util.StackTraceLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.NonNull;

/**
 * 类描述：文件下载
 */
public class FileDownloader {

    /**
     * Shared by every download, so all calls go through one dispatcher, which cancelAll relies on.
     */
    private final OkHttpClient httpClient;

    private FileDownloader() {
        httpClient = new OkHttpClient();
    }

    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * If mkdirs returns false, as it does when the directory already exists, createNewFile is
     * tried; on an existing path that call changes nothing. Either way the absolute path is
     * returned unchecked.
     */
    private String createSaveDir(String savepath) throws IOException {
        final File dir = new File(savepath);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    public void cancelAll() {
        httpClient.dispatcher().cancelAll();
    }

    public void download(final String uri, final String savepath, final DownloadListener listener) {
        final Request request = new Request.Builder().url(uri).build();
        // The request is built before this check, so a malformed uri throws from the builder even
        // when savepath is null; with a null savepath nothing is queued and the listener is never
        // called.
        if (savepath == null) {
            return;
        }
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                StackTraceLogger.printJson("DownGiftHelper", "call  onFailure " + e.getMessage());
                if (null != listener) {
                    // The listener gets the file name derived from the URL, not the URL or the
                    // exception.
                    listener.onFailure(getFileName(uri));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int len;
                int procees;
                byte[] buf = new byte[2 * 1024];
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                try {
                    is = response.body().byteStream();
                    // Non-success codes jump to the catch below, so the listener sees the same
                    // onFailure as for a network error; no file has been created yet in that case.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String destFileDir = createSaveDir(savepath);
                    // OkHttp gives -1 here when the length is unknown; progress is then never
                    // reported, though the body is still written in full.
                    long durlen = response.body().contentLength();
                    file = new File(destFileDir, getFileName(uri));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 of 4096 bytes gives (int)(0.25 * 100) = 25; the float math
                        // avoids the zero that integer division would give until the end.
                        procees = (int) (sum * 1.0f / durlen * 100);
                        if (listener != null && durlen > 0) {
                            listener.onProgress(procees);
                        }
                    }
                    fos.flush();
                    if (listener != null) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    // An exception thrown by the listener's own onProgress or onSuccess also lands
                    // here, triggering onFailure and deletion of the file.
                    if (null != listener) {
                        listener.onFailure(getFileName(uri));
                    }
                    // 下载失败时删除不完整的文件
                    if (null != file) {
                        FileUtils2.deleteFile(file.getAbsolutePath());
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {
                        }
                    }
                }

            }
        });
    }

    @NonNull
    public String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int separatorIndex = path.lastIndexOf("/");
        String fileName = (separatorIndex < 0) ? path : path.substring(separatorIndex + 1);
        return fileName;
    }

    /**
     * Callbacks arrive on the HTTP client's background thread, not the main thread.
     */
    public interface DownloadListener {
        void onSuccess(String filePath);

        void onFailure(String fileName);

        void onProgress(int progress);
    }


}
