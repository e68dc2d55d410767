/*
 * Holds final typed references to the children of one inflated item layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the view and passes it to bind, and
 * bind can also wrap a root inflated elsewhere. bind resolves five children by id in a fixed order
 * and reuses the root itself as rlBody. It builds the holder only when every lookup succeeds.
 */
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
    /**
     * Returned by getRoot. bind stores the root both here and in rlBody, so the two fields name
     * one view.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivCoins;
    @NonNull
    public final ImageView ivLevel;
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

    private DaldelorProductItemThemeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCoins, @NonNull ImageView ivLevel, @NonNull RelativeLayout rlBody, @NonNull SVGAImageView svgaLevel, @NonNull RadiusImageView themeItemBg, @NonNull TextView tvName, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.ivCoins = ivCoins;
        this.ivLevel = ivLevel;
        this.rlBody = rlBody;
        this.svgaLevel = svgaLevel;
        this.themeItemBg = themeItemBg;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static DaldelorProductItemThemeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it still holds the failing child's id when
        // control falls through to the throw. For example, if iv_coins is found but iv_level is
        // not, the message ends in id/iv_level.
        int id = R.id.iv_coins;
        ImageView ivCoins = (ImageView) rootView.findViewById(id);
        if (ivCoins != null) {
            id = R.id.iv_level;
            ImageView ivLevel = (ImageView) rootView.findViewById(id);
            if (ivLevel != null) {
                // The root is cast rather than looked up. A root that is not a RelativeLayout
                // throws ClassCastException here, but only after iv_coins and iv_level were found.
                RelativeLayout rlBody = (RelativeLayout) rootView;
                id = R.id.svga_level;
                SVGAImageView svgaLevel = (SVGAImageView) rootView.findViewById(id);
                if (svgaLevel != null) {
                    id = R.id.theme_item_bg;
                    RadiusImageView themeItemBg = (RadiusImageView) rootView.findViewById(id);
                    if (themeItemBg != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) rootView.findViewById(id);
                        if (tvName != null) {
                            id = R.id.tv_price;
                            TextView tvPrice = (TextView) rootView.findViewById(id);
                            if (tvPrice != null) {
                                return new DaldelorProductItemThemeBinding(rlBody, ivCoins, ivLevel, rlBody, svgaLevel, themeItemBg, tvName, tvPrice);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DaldelorProductItemThemeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DaldelorProductItemThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets the parent with attachment off, so the parent only supplies layout
        // params. Attaching is left to the addView below, which needs a non-null viewGroup
        // whenever attachToParent is true.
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
