/*
 * Keeps a download queue for gift files stored in one external folder, starting up to three at
 * once when a new list is set. setGiftList rebuilds pendingGifts from the list, skipping gifts
 * whose file is already on disk at the expected size, and starts the first ones. Each finished or
 * failed download removes its gift and starts the next pending one not yet in flight.
 * downloadingGifts holds in-flight gifts keyed by URL and stops one URL starting twice. Within
 * this class every change to both collections is made while holding the class lock, including in
 * download callbacks arriving on the HTTP client's thread.
 */
package app.gift.download;

import android.content.Context;
import android.text.TextUtils;

import app.util.StackTraceLogger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import whh.gift.bean.GoodsReleaseResult;

public class GiftDownloadHelper {
    public final static String TAG = "DownGiftHelper";
    public static final String FILE_EXTENSION = "webp";

    /**
     * Gifts still to fetch, in list order; each is removed on success, on failure or when found
     * complete on disk.
     */
    public static List<GoodsReleaseResult.GoodsDto> pendingGifts = new CopyOnWriteArrayList<>();
    /**
     * In-flight gifts keyed by URL; a key here makes startDownload return at once.
     */
    public static Map<String, GoodsReleaseResult.GoodsDto> downloadingGifts = new ConcurrentHashMap<>();

    /**
     * bean.url must be non-null, as ConcurrentHashMap rejects null keys in the lookup that
     * follows.
     */
    public static void download(Context context, GoodsReleaseResult.GoodsDto bean) {
        startDownload(context, bean);
    }

    private static void startDownload(Context context, GoodsReleaseResult.GoodsDto bean) {
        synchronized (GiftDownloadHelper.class) {
            if (downloadingGifts.containsKey(bean.url)) {

                return;
            }

            String gifsPath = app.gift.storage.FileUtils2.resolveExternalFile(context, FILE_EXTENSION);
            if (TextUtils.isEmpty(gifsPath)) {
                return;
            }

            String fileName = app.gift.storage.FileUtils2.getFileNameFromUrl(bean.url);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(app.gift.storage.FileUtils2.resolveExternalFile(context, FILE_EXTENSION), fileName);
                // 已下载完整的文件直接跳过，继续下一个
                if (file.exists() && file.length() == bean.fileSize) {
                    // Size equality with bean.fileSize is the only completeness check: a 2048-byte
                    // file with fileSize 2048 is skipped, while one of 1000 bytes is downloaded
                    // again and overwritten.
                    downloadingGifts.remove(bean.url);
                    pendingGifts.remove(bean);
                    if (pendingGifts.size() > 0) {
                        // Runs inside the same lock, which is reentrant, and moves on to the first
                        // pending gift not in flight.
                        startDownload(context, nextPendingGift());
                    }
                    return;
                }
            }
            // Marked in flight before the request is queued, so a second call for the same URL
            // returns early.
            downloadingGifts.put(bean.url, bean);

            downloadGift(context, bean);

        }
    }

    public static void setGiftList(Context context, List<GoodsReleaseResult> liveRoomGiftListBean) {
        synchronized (GiftDownloadHelper.class) {

            if (liveRoomGiftListBean == null) {
                return;
            }

            synchronized (GiftDownloadHelper.class) {
                // Both collections restart from the new list, dropping whatever the previous list
                // had queued or in flight.
                pendingGifts.clear();
                downloadingGifts.clear();
                for (int i = 0; i < liveRoomGiftListBean.size(); i++) {
                    GoodsReleaseResult.GoodsDto giftBean = liveRoomGiftListBean.get(i).goodsDto;
                    if (TextUtils.isEmpty(giftBean.url)) {
                        continue;
                    }
                    String fileName = app.gift.storage.FileUtils2.getFileNameFromUrl(giftBean.url);
                    // Entries whose URL yields no file name are left out of the queue.
                    if (!TextUtils.isEmpty(fileName)) {
                        File file = new File(app.gift.storage.FileUtils2.resolveExternalFile(context, FILE_EXTENSION), fileName);
                        if (file.exists() && file.length() == giftBean.fileSize) {
                            continue;
                        }

                        pendingGifts.add(giftBean);
                    }
                }
                // Example: 5 pending gifts start 3 now and the other 2 as those finish; with 2
                // pending, both start.
                int maxAsyncDownloadFileCount = 3;
                int length = pendingGifts.size();
                if (pendingGifts.size() == 0) {
                    return;
                }
                if (length < maxAsyncDownloadFileCount) {
                    maxAsyncDownloadFileCount = length;
                }
                for (int i = 0; i < maxAsyncDownloadFileCount; i++) {
                    startDownload(context, pendingGifts.get(i));
                }
            }

        }
    }

    /**
     * Callers check that pendingGifts is non-empty first, since get(0) on an empty list throws.
     * When every pending gift is in flight the first is returned, and startDownload then ignores
     * it because its URL is already a key.
     */
    private static GoodsReleaseResult.GoodsDto nextPendingGift() {
        for (GoodsReleaseResult.GoodsDto gift : pendingGifts) {
            if (!downloadingGifts.containsKey(gift.url)) {
                return gift;
            }
        }
        return pendingGifts.get(0);
    }

    private static void downloadGift(final Context context, final GoodsReleaseResult.GoodsDto bean) {
        // Each callback takes the class lock before touching the collections, since it runs on the
        // HTTP client's thread.
        FileDownloader.getInstance().download(bean.url,
                app.gift.storage.FileUtils2.resolveExternalFile(context, FILE_EXTENSION),
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(final String savePath) {
                        StackTraceLogger.printJson(TAG, "downSuccess  " + savePath);
                        synchronized (GiftDownloadHelper.class) {
                            downloadingGifts.remove(bean.url);
                            // Success and failure are handled alike: the gift is dropped and the
                            // first pending gift not in flight started, so failed downloads are not retried.
                            pendingGifts.remove(bean);
                            if (pendingGifts.size() > 0) {
                                download(context, nextPendingGift());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url) {

                        // The argument is the file name passed by FileDownloader and is not used;
                        // bean.url identifies the gift to drop.
                        synchronized (GiftDownloadHelper.class) {
                            downloadingGifts.remove(bean.url);
                            pendingGifts.remove(bean);
                            if (pendingGifts.size() > 0) {

                                download(context, nextPendingGift());
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
