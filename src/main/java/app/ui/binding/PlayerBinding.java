/*
 * Inflates or wraps the activity_player layout and keeps typed references to its FrameLayout root,
 * an image view and a LinearLayout container. The inflate overloads create the tree and call bind.
 * bind looks up the two children in order and throws with the first missing id's name if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.common.widget.CamdyImageView;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CamdyImageView bluerImage;

  @NonNull
  public final LinearLayout container;

  private PlayerBinding(@NonNull FrameLayout root, @NonNull CamdyImageView bluerImage,
      @NonNull LinearLayout container) {
    this.root = root;
    this.bluerImage = bluerImage;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bluer;
      CamdyImageView bluerImage = rootView.findViewById(id);
      if (bluerImage == null) {
        break missingId;
      }

      // The container is found under the id named parent; it is a child of the root and not the
      // FrameLayout root itself.
      id = R.id.parent;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new PlayerBinding((FrameLayout) rootView, bluerImage, container);
    }
    // id holds the failed lookup, e.g. R.id.parent when only the container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
