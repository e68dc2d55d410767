package app.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.rong.imkit.config.AppResources;

import d.f.a.b_2;
import d.f.a.h_2;
import d.f.a.o.m.d.n_2;
import d.f.a.s.a_2;
import d.f.a.s.g_2;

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

    /**
     * defaultResId is ignored. The same boy avatar is used both as the placeholder and as the
     * error image.
     */
    @Override
    public void setAvatar(String imageUri, int defaultResId) {
        a_2 builder = b_2.D(getContext())
                .p(imageUri)
                .q(g_2.Z0(new n_2()));
        ((h_2) ((h_2) builder.E(AppResources.DrawableRes.live_room_avatar_boy))
                .D0(AppResources.DrawableRes.live_room_avatar_boy))
                .p1(this);
    }

}
