/*
 * Draws a room's background inside a FrameLayout. A default drawable sits on the container itself,
 * and at most one themed child view fills it. setThemeUrl picks the loader from the URL suffix: an
 * animated webp, an SVGA animation, a looping mp4 played through a MediaPlayer on a SurfaceView,
 * or otherwise a plain image. Every theme change and every detach first calls releasePlayer, which
 * frees the player and removes the previous child views.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.SvgaHelper;
import app.effect.EffectRenderer;
import app.room.R;
import app.util.ImageLoader;

import java.io.File;

public class RoomBgContainer extends FrameLayout {

  public static final String TAG = RoomBgContainer.class.getSimpleName();

  /**
   * The last non-null URL passed to setThemeUrl.
   */
  private String currentUrl;

  private Context context;

  /**
   * Non-null only while an mp4 theme is loaded; releasePlayer frees and clears it.
   */
  public MediaPlayer mediaPlayer;

  public RoomBgContainer(@NonNull Context context) {
    this(context, null);
  }

  public RoomBgContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoomBgContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // This background sits on the container itself, so it stays behind any themed child views.
    setBackgroundResource(R.drawable.live_room_bg_default);
  }

  /**
   * 释放资源和清空view
   */
  private void releasePlayer() {
    // The player is nulled after release so the surface callbacks, which check for null, stop
    // using it.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    removeAllViews();
  }

  /**
   * 本地drawable静态图效果
   */
  public void setBackground(@DrawableRes int resId) {
    // Changes only the container's own background; themed child views and the player are left as
    // they are.
    setBackgroundResource(resId);
  }

  /**
   * 本地drawable静态图效果
   */
  public void setThemeRes(int res) {
    // Replaces any current theme with a centre-cropped drawable.
    releasePlayer();
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(imageView);
    imageView.setBackgroundResource(res);
  }

  /**
   * 网络效果资源
   */
  public void setThemeUrl(String url) {
    // 1. 判空
    if (url == null) {
      return;
    }
    // 2. 记录当前资源地址
    currentUrl = url;
    // 3. 释放上一个资源
    releasePlayer();
    // 4. 加载效果资源
    if (currentUrl.endsWith("webp")) {
      loadWebp(currentUrl);
    } else if (currentUrl.endsWith("svga")) {
      loadSvga(currentUrl);
    } else if (currentUrl.endsWith("mp4")) {
      loadVideo(currentUrl);
    } else {
      loadImage(currentUrl);
    }
  }

  /**
   * add静态图
   */
  private void loadImage(String url) {
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(imageView);
    ImageLoader.loadUrl(imageView, url);
  }

  /**
   * add视频
   */
  private void loadVideo(String url) {
    // Plays the cached file when one exists. Otherwise it streams from the URL and starts a
    // download, so a later call can find the file.
    File file = EffectPaths.getEffectFile(url);
    Uri videoUri;
    if (file == null) {
      videoUri = Uri.parse(url);
      EffectDownloader.download(url);
    } else {
      videoUri = Uri.fromFile(file);
    }
    try {
      final SurfaceView surfaceView = new SurfaceView(context);
      surfaceView.setLayoutParams(
          new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      addView(surfaceView);
      final SurfaceHolder surfaceHolder = surfaceView.getHolder();
      // The player is created now but only configured in surfaceCreated, because setDisplay needs
      // the holder's surface to exist.
      mediaPlayer = new MediaPlayer();
      surfaceHolder.addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
          try {
            // The surface stays transparent until onPrepared starts playback, then becomes fully
            // opaque.
            surfaceView.setAlpha(0);
            if (mediaPlayer != null) {
              // reset returns the player to idle, so setDataSource can run again each time the
              // surface is created.
              mediaPlayer.reset();
              mediaPlayer.setDisplay(surfaceHolder);
              mediaPlayer.setDataSource(context, videoUri);
              mediaPlayer.setLooping(true);
              mediaPlayer.prepareAsync();
              mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                  mp.start();
                  surfaceView.setAlpha(1);
                }
              });
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
          // Stops playback when the surface goes away but keeps the player, which surfaceCreated
          // resets and reuses if the surface returns.
          if (mediaPlayer != null) {
            try {
              mediaPlayer.stop();
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * add动画
   */
  private void loadSvga(String url) {
    SVGAImageView svgaImageView = new SVGAImageView(context);
    LayoutParams params =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    svgaImageView.setLayoutParams(params);
    addView(svgaImageView);
    SvgaHelper.playEffect(context, url, svgaImageView);
  }

  /**
   * add动画
   */
  private void loadWebp(String url) {
    CamdyImageView imageView = new CamdyImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(imageView);
    // Integer.MAX_VALUE is passed as the repeat count.
    EffectRenderer.loadEffectRepeated(url, imageView, Integer.MAX_VALUE);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Frees the player and removes themed views when the container leaves the window.
    releasePlayer();
  }
}
