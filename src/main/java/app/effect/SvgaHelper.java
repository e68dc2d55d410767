/*
 * Plays SVGA animations in an SVGAImageView, either from bundled assets or from effect files
 * cached by EffectDownloader, and downloads first when a URL's file is not flagged as cached. One
 * SVGAParser, created from the application context on first use, is shared by the methods through
 * a static field. Each method puts the parsed drawable on the view and starts the animation inside
 * the parser's completion callback. The callback variants also attach a view callback that tears
 * the view down when playback finishes and then runs the caller's Runnable.
 */
package app.effect;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.base.AppContext;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvgaHelper {
    public static final String TAG = "e";
    /**
     * Created lazily by the first play method that needs it and reused after that.
     */
    private static SVGAParser parser = null;

    public static void playFile(SVGAImageView svgaView, Runnable runnable, File file) {
        playFileWithCallback(svgaView, runnable, file);
    }

    /**
     * Parse errors are ignored here, so the view keeps whatever it showed before.
     */
    public static void playByName(Context ctx, String svgaName, final SVGAImageView svgaImg) {
        try {
            if (parser == null) {
                parser = new SVGAParser(AppContext.getContext());
            }
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    svgaImg.setImageDrawable(svgaDrawable);
                    svgaImg.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playByNameWithCallback(Context ctx, String svgaName, final SVGAImageView svgaImg, final SVGACallback svgaCallback) {
        try {
            if (parser == null) {
                parser = new SVGAParser(AppContext.getContext());
            }
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    svgaImg.setImageDrawable(svgaDrawable);
                    svgaImg.startAnimation();
                    // The callback is attached inside the completion callback, after
                    // startAnimation, so nothing is attached if parsing fails.
                    svgaImg.setCallback(svgaCallback);
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playFromFile(Context ctx, File file, final SVGAImageView svgaImg) {
        try {
            if (parser == null) {
                parser = new SVGAParser(AppContext.getContext());
            }
            // The opened stream goes to the parser, together with the file's path as its second
            // argument; "smile" is used only when getPath returns null.
            FileInputStream input = new FileInputStream(file);
            String path = "smile";
            if (file.getPath() != null) {
                path = file.getPath();
            }
            parser.decodeFromInputStream(input, path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    svgaImg.setImageDrawable(svgaDrawable);
                    svgaImg.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a miss, runnable runs on the UI thread after a successful download; a failed download or
     * a URL already in flight leaves it unrun.
     */
    public static void preloadEffect(final Context ctx, final String url, final Runnable runnable) {
        // 已缓存直接回调，未缓存先下载后回调
        File file = EffectPaths.getEffectFile(url);
        if (file != null) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            EffectDownloader.downloadWithListener(url, new EffectDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * On a miss this only starts a download with no listener, so nothing plays from this call; a
     * later call finds the file once it is flagged as cached.
     */
    public static void playEffect(final Context ctx, final String url, final SVGAImageView svgaImg) {
        File file = EffectPaths.getEffectFile(url);
        if (file != null) {
            playFromFile(ctx, file, svgaImg);
        } else {
            EffectDownloader.download(url);
        }
    }

    /**
     * runnable runs before playback starts in both branches. After a download it still runs when
     * the second file lookup returns null.
     */
    public static void playEffectAndNotify(final Context ctx, final String url, final SVGAImageView svgaImg, Runnable runnable) {
        File file = EffectPaths.getEffectFile(url);
        if (file != null) {
            if (runnable != null) {
                runnable.run();
            }
            playFromFile(ctx, file, svgaImg);
        } else {
            EffectDownloader.downloadWithListener(url, new EffectDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    File file = EffectPaths.getEffectFile(url);
                    if (runnable != null) {
                        runnable.run();
                    }
                    if (file != null) {
                        playFromFile(ctx, file, svgaImg);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * runnable runs from the view callback after teardown, or when the download or the parse
     * fails. If this URL is already downloading, it never runs.
     */
    public static void playEffectWithCallback(String url, SVGAImageView svgaView, Runnable runnable) {
        // On a miss, playback starts from the download's success callback, which is posted to the
        // UI thread.
        File file = EffectPaths.getEffectFile(url);
        if (file != null) {
            playFileWithCallback(svgaView, runnable, file);
        } else {
            EffectDownloader.downloadWithListener(url, new EffectDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    File file = EffectPaths.getEffectFile(url);
                    if (file != null) {
                        playFile(svgaView, runnable, file);
                    }
                }

                @Override
                public void onFailure() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private static void playFileWithCallback(SVGAImageView svgaView, Runnable runnable, File file) {
        try {
            if (parser == null) {
                parser = new SVGAParser(AppContext.getContext());
            }
            FileInputStream input = new FileInputStream(file);
            String path = "smile";
            if (file.getPath() != null) {
                path = file.getPath();
            }
            parser.decodeFromInputStream(input, path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(svgaDrawable);
                    svgaView.startAnimation();

                }

                @Override
                public void onError() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }, true, null, null);
            // The view callback is set right after the decode request, not inside its completion,
            // so it is attached even if parsing later fails.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onFinished() {
                    // Playback is stopped and the drawable and video item are released before
                    // runnable runs, so the caller gets an empty view.
                    svgaView.stopAnimation();
                    svgaView.clearAnimation();
                    //会清除SVGAImageView的动画效果
                    svgaView.clearColorFilter();
                    svgaView.clearFocus();
                    //清除SVGAImageView的焦点。
                    svgaView.setVideoItem(null);
                    svgaView.setImageDrawable(null);
                    svgaView.clear();
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onPause() {

                }
            });
        } catch (FileNotFoundException e) {
            // Both catch branches run runnable, so a file that cannot be opened still ends the
            // caller's wait.
            e.printStackTrace();
            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
