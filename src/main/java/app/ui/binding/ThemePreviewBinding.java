/*
 * Binds the theme preview layout: a FrameLayout root with an SVGA animation view and a
 * Tami_StoreBgContainer. bind resolves effect_loading, then room_bg_container, and constructs the
 * binding only if both are present. Otherwise it throws with the resource name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import android.widget.FrameLayout;
import com.belrivex.tami.tami.store.Tami_StoreBgContainer;

import app.ui2.R;

/**
 * A view binding for the layout {@code theme_preview_layout.xml}.
 *
 * @see ViewBinding
 */
public final class ThemePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here effect_loading must be an SVGAImageView, since the lookup result is cast to that type on
   * assignment.
   */
  @NonNull
  public final SVGAImageView effectLoading;

  @NonNull
  public final Tami_StoreBgContainer roomBgContainer;

  private ThemePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull SVGAImageView effectLoading, @NonNull Tami_StoreBgContainer roomBgContainer) {
    this.rootView = rootView;
    this.effectLoading = effectLoading;
    this.roomBgContainer = roomBgContainer;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null because the
    // view is added to it directly.
    View root = inflater.inflate(R.layout.theme_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.effect_loading;
      SVGAImageView effectLoading = rootView.findViewById(id);
      if (effectLoading == null) {
        break missingId;
      }

      id = R.id.room_bg_container;
      Tami_StoreBgContainer roomBgContainer = rootView.findViewById(id);
      if (roomBgContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout.
      return new ThemePreviewBinding((FrameLayout) rootView, effectLoading, roomBgContainer);
    }
    // Builds the error text from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
