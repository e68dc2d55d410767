/*
 * Fills itself with one background picked by the URL's ending, with a centered 60dp loading
 * animation on top until the content is ready. setThemeUrl tears down the previous content through
 * release, then loads WebP, SVGA, mp4 (a MediaPlayer on a SurfaceView for themes, a looping
 * AnimView otherwise) or a plain image. mediaPlayer, animView and loadingView are shared between
 * setThemeUrl, the loaders and their asynchronous callbacks, and release runs again on each new
 * theme or resource and on detach.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.SvgaHelper;
import app.effect.EffectRenderer;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.base.AppContext;

import java.io.File;

public class Tami_StoreBgContainer extends FrameLayout {
    public static final String TAG = Tami_StoreBgContainer.class.getSimpleName();
    private Context context;

    /**
     * Set only by playVideo and cleared by release, which nulls it before removing the
     * SurfaceView; that is why the surface callbacks check it for null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The latest AnimView; loadAnimView compares against it so a finished download only plays into
     * the current one.
     */
    public AnimView animView;
    public SVGAImageView loadingView;
    private String currentUrl;

    public Tami_StoreBgContainer(@NonNull Context context) {
        this(context, null);
    }

    public Tami_StoreBgContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tami_StoreBgContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Releases the player, detaches the AnimView listener so its restart-on-complete stops, then
     * drops every child including the loading view.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (animView != null) {
            animView.setAnimListener(null);
        }

        removeAllViews();
    }

    /**
     * The loading view is removed as soon as the load is started, not when the image arrives.
     */
    private void loadImage(String currentUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
        ImageLoader.loadUrl(imageView, currentUrl);
        removeView(loadingView);
    }

    private void loadAnimView(String themeUrl) {
        animView = new AnimView(context);
        animView.setScaleType(ScaleType.FIT_CENTER);
        final AnimView newAnimView = animView;
        // A cached effect file plays at once; otherwise it is downloaded first, and a failed
        // download leaves the loading animation showing.
        File effectFile = EffectPaths.getEffectFile(themeUrl);
        if (effectFile != null && effectFile.exists()) {
            playAnimFile(animView, effectFile);
        } else {
            //下载
            EffectDownloader.downloadWithListener(themeUrl, new EffectDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    // A later theme has replaced this view meanwhile; only the current one plays.
                    if (newAnimView == animView) {
                        playAnimFile(newAnimView, effectFile);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Removes the loading view and starts play; onVideoComplete restarts the same file, so the
     * effect loops until release clears the listener.
     */
    private void playAnimFile(AnimView animView, File effectFile) {
        removeView(loadingView);
        animView.startPlay(effectFile);
        animView.setAnimListener(new IAnimListener() {
            @Override
            public void onVideoComplete() {
                animView.startPlay(effectFile);//重新播放
            }

            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig animConfig) {
                return true;
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoRender(int i, @Nullable AnimConfig animConfig) {

            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int i, @Nullable String s) {

            }
        });
        addView(animView);
    }

    private void playVideo(String currentUrl) {
        try {
            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.setZOrderOnTop(true);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            surfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(surfaceView);
            final SurfaceHolder holder = surfaceView.getHolder();
            mediaPlayer = new MediaPlayer();
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    try {
                        // Kept transparent until onPrepared so the loading animation stays visible
                        // while the source prepares; reset comes first because surfaceCreated runs
                        // again whenever the surface is recreated.
                        surfaceView.setAlpha(0f);
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.setDataSource(getBgContext(Tami_StoreBgContainer.this), Uri.parse(currentUrl));
                            // Looping keeps the video running until the surface is destroyed or
                            // release runs.
                            mediaPlayer.setLooping(true);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                    removeView(loadingView);
                                    surfaceView.setAlpha(1f);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // Only stops playback; the player itself is released later by release.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadSvga(String currentUrl) {
        SVGAImageView svgaImageView = new SVGAImageView(context);
        svgaImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(svgaImageView);
        // The loading view is removed in the completion callback, once the effect has loaded.
        SvgaHelper.playEffectAndNotify(context, currentUrl, svgaImageView, new Runnable() {
            @Override
            public void run() {
                removeView(loadingView);
            }
        });
    }

    private void loadWebp(String currentUrl) {
        CamdyImageView camdyImageView = new CamdyImageView(context);
        camdyImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        camdyImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(camdyImageView);
        // Same pattern as loadSvga: the loading view goes away only in the completion callback.
        EffectRenderer.loadEffectWithCallback(currentUrl, camdyImageView, new Runnable() {
            @Override
            public void run() {
                removeView(loadingView);
            }
        });

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setBackground(@DrawableRes int backgroundRes) {
        this.setBackgroundResource(backgroundRes);
    }

    /**
     * Local drawable theme: no loading view is added and currentUrl is left as it was.
     */
    public void setThemeRes(int themeRes) {
        release();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
        imageView.setBackgroundResource(themeRes);
    }

    public void setThemeUrl(String themeUrl, boolean isTheme) {
        // A null URL keeps the current content and currentUrl.
        if (themeUrl == null) {
            return;
        }
        currentUrl = themeUrl;
        release();
        loadingView = new SVGAImageView(context);
        loadingView.setClearsAfterDetached(true);
        SvgaHelper.playByName(AppContext.getContext(), "loading.svga", loadingView);
        FrameLayout.LayoutParams params = new LayoutParams(ScreenUtils.dp2px(60), ScreenUtils.dp2px(60));
        params.gravity = Gravity.CENTER;
        addView(loadingView, params);
        // Suffix checks are case-sensitive and look at the end of the whole string, so "a.MP4" or
        // a URL with a query after ".mp4" falls through to loadImage.
        if (currentUrl.endsWith("webp")) {
            loadWebp(currentUrl);
        } else if (currentUrl.endsWith("svga")) {
            loadSvga(currentUrl);
        } else if (currentUrl.endsWith("mp4")) {
            // isTheme only matters for mp4: true plays through MediaPlayer, false through
            // AnimView.
            if (isTheme) {
                playVideo(currentUrl);
            } else {
                loadAnimView(currentUrl);
            }

        } else {
            loadImage(currentUrl);
        }
    }

    /**
     * Static access to the private context, used by the MediaPlayer setup in playVideo.
     */
    public static Context getBgContext(Tami_StoreBgContainer bgContainer) {
        return bgContainer.context;
    }

    /**
     * Static entry to the private playAnimFile for callers holding the container.
     */
    public static void playAnim(Tami_StoreBgContainer bgContainer, AnimView animView, File effectFile) {
        bgContainer.playAnimFile(animView, effectFile);
    }
}
