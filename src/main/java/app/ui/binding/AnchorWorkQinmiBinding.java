/*
 * Inflates a layout whose root view is itself an ImageView and wraps it, so getRoot and tvContent
 * return the same object; both inflate overloads finish in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class AnchorWorkQinmiBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView tvContent;

  private AnchorWorkQinmiBinding(@NonNull ImageView rootView,
      @NonNull ImageView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorWorkQinmiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorWorkQinmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.ui2.R.layout.layout_anchorwork_qinmi, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorWorkQinmiBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup happens here: the field is the root itself, and a root that is not an
    // ImageView throws ClassCastException at this cast.
    ImageView tvContent = (ImageView) rootView;

    return new AnchorWorkQinmiBinding((ImageView) rootView, tvContent);
  }
}
