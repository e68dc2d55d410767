/*
 * Inflates or wraps the layer_anchorpopularclickguide layout and keeps typed references to its
 * LinearLayout root and the SVGAImageView from the svgaplayer library. The inflate overloads
 * delegate to bind, which performs the single required lookup and throws with the id's name if it
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class PopularClickGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SVGAImageView popularSvga;

  private PopularClickGuideBinding(@NonNull LinearLayout root,
      @NonNull SVGAImageView popularSvga) {
    this.root = root;
    this.popularSvga = popularSvga;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopularClickGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularClickGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layer_anchorpopularclickguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularClickGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a thrown exception can only name svga_popular.
      id = R.id.svga_popular;
      SVGAImageView popularSvga = rootView.findViewById(id);
      if (popularSvga == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new PopularClickGuideBinding((LinearLayout) rootView, popularSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
