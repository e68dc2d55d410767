/*
 * Stacks two image views in one frame layout: a centre-cropped avatar underneath and a frame image
 * on top, both centred. The frame view starts hidden and becomes visible only through setUserFrame
 * with a non-empty URL, or through showFrame or setFrameVisible with true. setAvatarSize sizes
 * both children together so the frame stays larger than the avatar; until it is called, both
 * children fill the whole view.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ImageLoader;

/**
 * Avatar with the user's avatar frame (a store prop) drawn around it. The frame is 1.3 times the
 * avatar and centred on it.
 */
public class UserAvatarFrameView extends FrameLayout {
    /**
     * Frame side divided by avatar side; setAvatarSize(100) gives a 130 frame, overhanging the
     * avatar by 15 on each side.
     */
    private static final float FRAME_SCALE = 1.3f;
    private final ImageView avatarView;
    private final ImageView frameView;

    public UserAvatarFrameView(Context context) {
        this(context, null);
    }

    public UserAvatarFrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameView = new ImageView(context);
        frameView.setVisibility(View.GONE);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Added second so it draws over the avatar, since child order sets drawing order.
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAvatarSize(int size) {
        avatarView.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        // The cast truncates, so size 45 gives a frame of 58, not 59.
        int frameSize = (int) (size * FRAME_SCALE);
        frameView.setLayoutParams(new LayoutParams(frameSize, frameSize, Gravity.CENTER));
    }

    public void setUserAvatar(String url, int sex) {
        // A null or empty url is passed on as a null Uri rather than parsed.
        ImageLoader.loadAvatarUri(avatarView, TextUtils.isEmpty(url) ? null : Uri.parse(url), sex);
    }

    public void setAvatarImageResource(int resId) {
        avatarView.setImageResource(resId);
    }

    public void setAvatarBackGround(int resId) {
        avatarView.setBackgroundResource(resId);
    }

    /**
     * An empty effect removes the frame.
     */
    public void setUserFrame(String frameUrl) {
        // Null or empty hides the frame and starts no load; the image already in the hidden view
        // is not cleared.
        if (TextUtils.isEmpty(frameUrl)) {
            showFrame(false);
            return;
        }
        // Made visible before the load is started.
        showFrame(true);
        ImageLoader.loadUrl(frameView, frameUrl);
    }

    public void showFrame(boolean show) {
        frameView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as showFrame; only visibility changes, never the loaded image.
     */
    public void setFrameVisible(boolean visible) {
        showFrame(visible);
    }
}
