package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui.R;

/**
 * Typed references to the views of R.layout.daldelor_product_item_theme; every child is required,
 * and bind throws if any is absent.
 */
public final class DaldelorProductItemThemeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivCoins;
    @NonNull
    public final ImageView ivLevel;
    /**
     * Same object as rootView; it is the cast root, not a lookup result.
     */
    @NonNull
    public final RelativeLayout rlBody;
    @NonNull
    public final SVGAImageView svgaLevel;
    @NonNull
    public final RadiusImageView themeItemBg;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;

    private DaldelorProductItemThemeBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout2, @NonNull SVGAImageView sVGAImageView, @NonNull RadiusImageView radiusImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.ivCoins = imageView;
        this.ivLevel = imageView2;
        this.rlBody = relativeLayout2;
        this.svgaLevel = sVGAImageView;
        this.themeItemBg = radiusImageView;
        this.tvName = textView;
        this.tvPrice = textView2;
    }

    @NonNull
    public static DaldelorProductItemThemeBinding bind(@NonNull View view) {
        int id = R.id.iv_coins;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.iv_level;
            ImageView imageView2 = (ImageView) view.findViewById(id);
            if (imageView2 != null) {
                // The root is cast only after iv_coins and iv_level are found; this one cast is
                // used for both rlBody and rootView.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.svga_level;
                // The element with this ID must be an SVGAImageView or a subclass, or the cast
                // throws ClassCastException.
                SVGAImageView sVGAImageView = (SVGAImageView) view.findViewById(id);
                if (sVGAImageView != null) {
                    id = R.id.theme_item_bg;
                    RadiusImageView radiusImageView = (RadiusImageView) view.findViewById(id);
                    if (radiusImageView != null) {
                        id = R.id.tv_name;
                        TextView textView = (TextView) view.findViewById(id);
                        if (textView != null) {
                            id = R.id.tv_price;
                            TextView textView2 = (TextView) view.findViewById(id);
                            if (textView2 != null) {
                                return new DaldelorProductItemThemeBinding(relativeLayout, imageView, imageView2, relativeLayout, sVGAImageView, radiusImageView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id names the first view in lookup order that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DaldelorProductItemThemeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DaldelorProductItemThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the item root rather than the parent, which bind
        // needs; the parent only supplies layout params.
        View view = layoutInflater.inflate(R.layout.daldelor_product_item_theme, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
