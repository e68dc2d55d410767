/*
 * Replaces the base avatar loading with a Glide request that targets this view. The placeholder
 * and error drawable are fixed, so the defaultResId argument does not affect the image shown.
 */
package app.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.rong.imkit.config.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imkit.widget.AsyncImageView;

/**
 * Loads avatars cropped to a circle, using the default boy avatar as placeholder and error image.
 */
public class DaldelorAsyncImageView extends AsyncImageView {
    public DaldelorAsyncImageView(Context context) {
        super(context);
    }

    public DaldelorAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAvatar(String imageUri, int defaultResId) {
        // Glide's chained calls return the general option type, so the casts back to
        // RequestBuilder are needed before into(this) can start the load.
        BaseRequestOptions builder = Glide.with(getContext())
                .load(imageUri)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()));
        ((RequestBuilder) ((RequestBuilder) builder.error(R.drawable.live_room_avatar_boy))
                .placeholder(R.drawable.live_room_avatar_boy))
                .into(this);
    }

}
