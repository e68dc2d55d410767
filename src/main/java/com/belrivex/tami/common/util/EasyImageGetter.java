/*
 * Renders HTML into a TextView, turning each img tag into a LevelListDrawable that starts on the
 * placeholder and switches to the image Glide loads from the tag's source. setPlaceHolder and
 * setSize must be called before loadHtml, because the getter reads them while the HTML is parsed;
 * size is used as both width and height in pixels.
 */
package com.belrivex.tami.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows HTML text whose img tags load from their URLs: each image shows the placeholder at the
 * given square size until it has loaded, then the text view is redrawn with it.
 */
public class EasyImageGetter {
    private int placeHolder;
    private int size;

    public static EasyImageGetter newInstance() {
        return new EasyImageGetter();
    }

    public EasyImageGetter setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public EasyImageGetter setSize(int size) {
        this.size = size;
        return this;
    }

    public void loadHtml(String html, final TextView textView) {
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable drawable = new LevelListDrawable();
                // A placeholder id of 0 means none, so level 0 stays empty and the image area is
                // blank until the load finishes.
                if (placeHolder != 0) {
                    Drawable holder = textView.getContext().getResources().getDrawable(placeHolder, null);
                    holder.setBounds(0, 0, size, size);
                    drawable.addLevel(0, 0, holder);
                }
                // The outer bounds are set now because the text lays out with them before the
                // download ends; at size 0 the image takes no space.
                drawable.setBounds(0, 0, size, size);
                Glide.with(textView).load(source).into(new CustomTarget<Drawable>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, size, size);
                        drawable.addLevel(1, 1, resource);
                        // Level 1 shows the loaded image; setting the same text again makes the
                        // TextView lay out and draw anew so the picture appears.
                        drawable.setLevel(1);
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return drawable;
            }
        }, null));
    }
}
