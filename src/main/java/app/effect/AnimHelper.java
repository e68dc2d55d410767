/*
 * Plays an effect file in an AnimView, fitted to the center, and runs the caller's Runnable once
 * playback completes or fails. A file that EffectPaths finds locally is played at once. Otherwise
 * EffectDownloader fetches it, and playback starts from the download's success callback. The same
 * Runnable also runs when the download fails, so callers get one completion signal from each
 * branch.
 */
package app.effect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.util.StackTraceLogger;

import java.io.File;

public class AnimHelper {
    public static void playFile(AnimView animView, Runnable runnable, File file) {
        startPlay(animView, runnable, file);
    }

    /**
     * A local hit needs EffectPaths.getEffectFile to return an existing, non-empty file whose URL
     * is flagged as cached; in any other case a download starts.
     */
    public static void playEffect(final AnimView animView, final String url, final Runnable runnable) {
        animView.setScaleType(ScaleType.FIT_CENTER);
        File file = EffectPaths.getEffectFile(url);
        if (file != null && file.exists()) {
            StackTraceLogger.logTagged("file", "file文件存在  " + file.getAbsolutePath());
            startPlay(animView, runnable, file);
            return;
        }
        StackTraceLogger.logTagged("file", "file文件不存在  ");
        // If this URL is already downloading, downloadWithListener returns without calling this
        // listener, so the Runnable is not run from this call.
        EffectDownloader.downloadWithListener(url, new EffectDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                File file = EffectPaths.getEffectFile(url);
                // The file is looked up again after the download; if that lookup still returns
                // null, nothing plays and the Runnable is not run.
                if (file != null) {
                    playFile(animView, runnable, file);
                }
            }

            @Override
            public void onFailure() {
                runnable.run();
            }
        });
    }

    private static void startPlay(AnimView animView, Runnable runnable, File file) {
        animView.setScaleType(ScaleType.FIT_CENTER);
        // The listener is set before startPlay so that completion or failure of this file reaches
        // this call's Runnable.
        animView.setAnimListener(new IAnimListener() {
            @Override
            public void onFailed(int i, @Nullable String s) {
                runnable.run();
                String fail_failMsg = "file文件PlayFial  " + s + "  i  " + i;
            }

            @Override
            public void onVideoComplete() {
                runnable.run();
            }

            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig animConfig) {
                return true;
            }

            @Override
            public void onVideoDestroy() {
            }

            @Override
            public void onVideoRender(int i, @Nullable AnimConfig animConfig) {
            }

            @Override
            public void onVideoStart() {
            }
        });
        animView.startPlay(file);
    }
}
