/*
 * Routes effect loading either to ImageLoader helpers or to a private play method that builds a
 * Fresco controller itself. Only the play path reports completion. load and loadEffectWithCallback
 * go through play, without and with a callback.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

import app.util.ImageLoader;

/**
 * Shows effect images (animated webp/gif from a url, a file or a resource) in Fresco views.
 * The callback forms run their Runnable once the effect has loaded or failed.
 */
public class EffectRenderer {

    public static void loadResourceInto(int resId, SimpleDraweeView view) {
        ImageLoader.loadFrescoResource(resId, view);
    }

    public static void setImageFromUrl(CamdyImageView view, String url) {
        view.setImageURI(url);
    }

    /** A path without a scheme is a local file. */
    public static void load(Context context, String path, CamdyImageView view) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        play(uri, view, null);
    }

    public static void loadUrlIntoView(Context context, String url, CamdyImageView view) {
        ImageLoader.loadAnimatedUrl(url, view);
    }

    public static void loadEffectRepeated(String url, CamdyImageView view, int loops) {
        ImageLoader.loadAnimatedUrlWithLoops(url, view, loops);
    }

    public static void loadEffectWithCallback(String url, CamdyImageView view, Runnable callback) {
        play(Uri.parse(url), view, callback);
    }

    private static void play(Uri uri, SimpleDraweeView view, final Runnable callback) {
        // Passing the old controller lets Fresco reuse it for the view, and auto-play starts an
        // animated image as soon as it is set.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // The callback runs on success and on failure alike, so a caller that
                        // waits on it to move on is released either way. A null callback turns
                        // both paths into no-ops.
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                })
                .build());
    }
}
