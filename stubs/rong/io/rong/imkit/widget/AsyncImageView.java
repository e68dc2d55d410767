package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the Rong IM SDK's portrait view: loads a picture address with Glide, showing the
 * default picture until it arrives.
 */
public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (imageUri != null) {
            Glide.with(getContext()).load(imageUri).into(this);
        }
    }
}
