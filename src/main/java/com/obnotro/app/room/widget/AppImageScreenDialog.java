/*
 * Shows a full-screen, transparent overlay that plays one effect from the URL passed under the
 * "url" argument, choosing a player by the extension found in the URL. onCreateView inflates the
 * themed layout and keeps its root view. onStart sets up the window, reads the argument and calls
 * refresh, which looks up the three player views once and then calls loadImage. When the chosen
 * player finishes, the callback set through setShowFinishListener is called. onDestroy releases
 * the SVGA and image views and clears Fresco's caches.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.tencent.qgame.animplayer.AnimView;

import app.room.util.R;
import app.ui.callbacks.ActionCallback;
import app.effect.AnimHelper;
import app.effect.SvgaHelper;
import app.effect.EffectRenderer;

public class AppImageScreenDialog extends DialogFragment {
    private Context mContext;
    private View view;
    public CamdyImageView camdyImageView;
    private String url;
    public SVGAImageView svga;
    public AnimView animView;
    private ActionCallback finishListener;

    /**
     * Picks a player by substring match in the order .svga, .webp, .mp4, so a URL containing two
     * of them uses the first. For example "x/gift.webp" shows only camdyImageView and hands it to
     * EffectRenderer. An empty or null URL, or one with none of the three extensions, changes no
     * view and never reaches the finish listener.
     */
    private void loadImage() {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".svga")) {
                // Only the chosen view is made visible, so a view left from an earlier refresh
                // does not stay on screen behind the new effect.
                svga.setVisibility(View.VISIBLE);
                camdyImageView.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                SvgaHelper.playEffectWithCallback(url, svga, new Runnable() {
                    @Override
                    public void run() {
                        // The listener may still be unset when the effect ends, so each completion
                        // callback checks it for null.
                        if (finishListener != null) {
                            finishListener.onAction();
                        }
                    }
                });
            } else if (url.contains(".webp")) {
                svga.setVisibility(View.GONE);
                camdyImageView.setVisibility(View.VISIBLE);
                animView.setVisibility(View.GONE);
                EffectRenderer.loadEffectWithCallback(url, camdyImageView, new Runnable() {
                    @Override
                    public void run() {
                        if (finishListener != null) {
                            finishListener.onAction();
                        }
                    }
                });
            } else if (url.contains(".mp4")) {
                svga.setVisibility(View.GONE);
                camdyImageView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);
                AnimHelper.playEffect(animView, url, new Runnable() {
                    @Override
                    public void run() {
                        if (finishListener != null) {
                            finishListener.onAction();
                        }
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflating through a clone wrapped in app_custom_dialog makes the layout's theme
        // attributes resolve against that style rather than the activity's theme.
        LayoutInflater mInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), R.style.app_custom_dialog));

        // refresh does nothing while this root view is null, so effects can only start after
        // onCreateView has run.
        view = mInflater.inflate(R.layout.a_image_screen_dialog, container);
        // Returning false leaves every touch unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are set to null after release, so a later refresh finds them again through
        // view.
        if (null != svga) {
            svga.clearAnimation();
            svga.clear();
            svga.setImageDrawable(null);
            svga = null;
        }
        if (null != camdyImageView) {
            DraweeController draweeController = camdyImageView.getController();
            if (null != draweeController) {
                draweeController.onDetach();
            }
            camdyImageView.setController(null);
            camdyImageView.clearAnimation();
            camdyImageView.setImageDrawable(null);
            camdyImageView = null;
        }
        // These calls act on the app-wide Fresco pipeline, so images cached for other screens are
        // dropped as well.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();//清除内存缓存
        imagePipeline.clearCaches();//清除内存和磁盘的缓存

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            // A transparent background, zero dim and FLAG_NOT_TOUCHABLE let the effect overlay the
            // screen while touches go to the window underneath.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlWindow = window.getAttributes();
            wlWindow.width = getContext().getResources().getDisplayMetrics().widthPixels;
            wlWindow.dimAmount = 0.0f;
            wlWindow.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
            window.setAttributes(wlWindow);
        }

        // The fragment must be created with an arguments bundle. The URL is read again on every
        // onStart, so the effect replays each time the dialog is started.
        url = getArguments().getString("url");
        refresh(url);

    }

    /**
     * If this runs before onCreateView, only url is stored, and the next onStart replaces it with
     * the argument value.
     */
    public void refresh(String url) {
        this.url = url;
        if (view != null) {
            if (null == camdyImageView) {
                camdyImageView = view.findViewById(R.id.camdyImageView);
            }
            if (null == svga) {
                svga = view.findViewById(R.id.svgaImageView);
            }
            if (null == animView) {
                animView = view.findViewById(R.id.playerView);
            }
            loadImage();
        }
    }


    public void setShowFinishListener(ActionCallback callback) {
        this.finishListener = callback;
    }
}
