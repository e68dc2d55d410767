/*
 * Binds the layer_videostatusguide layout, whose root must be a RelativeLayout, to an ImageView
 * field free and an SVGAImageView field popularSvga. These come from iv_free and svga_popular.
 * Both inflate overloads inflate the layout and pass it to bind. bind returns a complete binding
 * or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class LayerVideostatusguideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView free;

  @NonNull
  public final SVGAImageView popularSvga;

  /**
   * The layout-id-style parameter names are mapped to the fields free and popularSvga.
   */
  private LayerVideostatusguideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFree,
      @NonNull SVGAImageView svgaPopular) {
    this.rootView = rootView;
    this.free = ivFree;
    this.popularSvga = svgaPopular;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerVideostatusguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerVideostatusguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by the addView below, so a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.layer_videostatusguide, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static LayerVideostatusguideBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // iv_free is looked up before svga_popular, and a missing view leaves its id in id when the
    // block is exited.
    missingId: {
          id = R.id.iv_free;
      ImageView free = rootView.findViewById(id);
            if (free == null) {
        break missingId;
      }

          id = R.id.svga_popular;
      // The lookup is typed as SVGAImageView, so a view with this id of some other class fails
      // with ClassCastException rather than returning null.
      SVGAImageView popularSvga = rootView.findViewById(id);
            if (popularSvga == null) {
        break missingId;
      }

      return new LayerVideostatusguideBinding((RelativeLayout) rootView, free, popularSvga);
    }
        // The resource name is resolved only on this failure path, so a successful bind never
        // calls getResources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
