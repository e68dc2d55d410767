/*
 * Gives typed access to the layer_anchorpopularslideguide layout, whose LinearLayout root holds a
 * single SVGAImageView. bind finds that view, failing with its resource name if it is absent. Both
 * inflate overloads create the layout and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

import app.ui2.R;

public final class LayerAnchorPopularSlideGuideBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SVGAImageView svgaPopular;

    /**
     * Called only from bind, after svgaImageView has been checked for null.
     */
    private LayerAnchorPopularSlideGuideBinding(@NonNull LinearLayout linearLayout, @NonNull SVGAImageView svgaImageView) {
        this.rootView = linearLayout;
        this.svgaPopular = svgaImageView;
    }

    @NonNull
    public static LayerAnchorPopularSlideGuideBinding bind(@NonNull View rootView) {
        int id = R.id.svga_popular;
        SVGAImageView svgaImageView = (SVGAImageView) rootView.findViewById(id);
        if (svgaImageView != null) {
            // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
            return new LayerAnchorPopularSlideGuideBinding((LinearLayout) rootView, svgaImageView);
        }
        // With a single lookup, id here is always R.id.svga_popular.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayerAnchorPopularSlideGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayerAnchorPopularSlideGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so bind gets the layout's root; a true attachToParent
        // requires a non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.layer_anchorpopularslideguide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
