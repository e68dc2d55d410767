// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGA player, not served): reads an animation
// from the assets or a stream on a worker thread and hands the loaded entity to the callback on the
// main thread (onError when it can't be read).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    /** Length of a loaded animation: frames at fps, as the entities this stand-in makes carry. */
    private static final int FRAMES = 20;
    private static final int FPS = 20;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(read(context.getAssets().open(name), true), callback);
                } catch (IOException e) {
                    deliver(null, callback);
                }
            }
        });
    }

    /**
     * cacheKey, alias and playCallback are ignored here, so every call reads the stream again; the
     * real parser caches decoded animations under the cache key.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream, PlayCallback playCallback, String alias) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(read(inputStream, closeInputStream), callback);
                } catch (IOException e) {
                    deliver(null, callback);
                }
            }
        });
    }

    private static byte[] read(InputStream in, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (close) {
                in.close();
            }
        }
    }

    private void deliver(final byte[] data, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.length == 0) {
                    callback.onError();
                } else {
                    // Every animation gets 20 frames at 20 fps, one second long, whatever its
                    // bytes hold; the real parser reads the frame count and fps from the SVGA
                    // file.
                    callback.onComplete(new SVGAVideoEntity(data, FRAMES, FPS));
                }
            }
        });
    }
}
