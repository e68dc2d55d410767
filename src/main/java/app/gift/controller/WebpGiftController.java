/*
 * Plays a gift effect in one of three views, an animated image, an SVGA player or an MP4 AnimView,
 * chosen by the extension found in the gift URL. loadGift shows the gift only when its file is
 * already in the external "webp" cache with the expected size, and otherwise starts a download;
 * clear stops and hides all three views and drops pending main-thread callbacks. Each branch
 * leaves at most one view visible.
 */
package app.gift.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.gift.storage.FileUtils2;
import app.gift.GiftModel;
import app.util.StackTraceLogger;

import java.io.File;

public class WebpGiftController    {

    private CamdyImageView imageView;
    private SVGAImageView svgaView;
    private AnimView mp4View;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String LOG_TAG = "WebpGiftController";

    public WebpGiftController(CamdyImageView imageView, SVGAImageView svgaImageView, AnimView mp4View) {
        this.imageView = imageView;
        this.svgaView = svgaImageView;
        this.mp4View = mp4View;
    }

    private void showGift(GiftModel giftModel) {
        StackTraceLogger.logTagged(LOG_TAG, "showAnimation  ");
        File downloadFile = new File(FileUtils2.resolveExternalFile(imageView.getContext(), "webp"),
                FileUtils2.getFileNameFromUrl(giftModel.url));
        StackTraceLogger.logTagged(LOG_TAG, "downloadFile  " + downloadFile.length() + "  remove.size  " + giftModel.fileSize);
        // A file counts only if its byte length equals giftModel.fileSize, so a partial file, e.g.
        // 40,000 bytes of an expected 120,000, is treated as missing and triggers a fresh
        // download.
        if (downloadFile.exists() && downloadFile.length() == giftModel.fileSize) {
            try {
                // The checks use contains rather than endsWith, so the first match wins in the
                // order webp, svga, mp4; a URL with none of these leaves every view unchanged.
                if (giftModel.url.contains(".webp")) {
                    imageView.setVisibility(View.VISIBLE);
                    svgaView.setVisibility(View.GONE);
                    mp4View.setVisibility(View.GONE);
                    // The WebP branch loads from the URL itself rather than downloadFile; only the
                    // size check above relies on the cached copy.
                    EffectRenderer.loadUrlIntoView(imageView.getContext(), giftModel.url, imageView);
                } else if (giftModel.url.contains(".svga")) {
                    imageView.setVisibility(View.GONE);
                    mp4View.setVisibility(View.GONE);
                    svgaView.setVisibility(View.VISIBLE);
                    SvgaHelper.playFromFile(imageView.getContext(), downloadFile, svgaView);
                } else if(giftModel.url.contains(".mp4")){
                    svgaView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    mp4View.setVisibility(View.VISIBLE);
                    mp4View.setScaleType(ScaleType.FIT_CENTER);
                    // The MP4 branch checks a second location from EffectPaths instead of
                    // downloadFile, and when that file is absent it downloads instead, so nothing
                    // plays on this call.
                    File file = EffectPaths.getEffectFile(giftModel.url);
                    if(file.exists()){
                        mp4View.startPlay(file);
                    } else {
                        EffectDownloader.download(giftModel.url);
                    }
                }

            } catch (OutOfMemoryError e) {
                StackTraceLogger.logTagged(LOG_TAG, "showGift out of memory  " + e);
                imageView.setVisibility(View.GONE);
                svgaView.setVisibility(View.GONE);
                mp4View.setVisibility(View.GONE);
            }
        } else {
            EffectDownloader.download(giftModel.url);
        }
    }


    public void loadGift(GiftModel giftModel) {
        StackTraceLogger.logTagged(LOG_TAG, "loadGift  " + new Gson().toJson(giftModel));
        showGift(giftModel);
    }

    public void clear() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // A running WebP animation is stopped, and the SVGA and MP4 views are stopped and hidden.
        svgaView.stopAnimation();
        svgaView.setVisibility(View.GONE);
        mp4View.stopPlay();
        mp4View.setVisibility(View.GONE);
        // The animatable is stopped only if it exists and is running, checking each step of the
        // controller chain for null.
        if (imageView.getController() != null && imageView.getController().getAnimatable() != null && imageView.getController().getAnimatable().isRunning()) {
            imageView.getController().getAnimatable().stop();
        }
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }
}
