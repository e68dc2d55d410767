/*
 * Wraps the guide SVIP layout, whose root LinearLayout is the only view exposed. No child is
 * looked up, so bind cannot fail on missing children; it only rejects a null root or, through the
 * cast, a root that is not a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class GuideSvipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private GuideSvipLayoutBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root unattached, and it is added to parent by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(app.ui2.R.layout.layout_guide_svip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSvipLayoutBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message rootView;
    // the NonNull annotation alone is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideSvipLayoutBinding((LinearLayout) rootView);
  }
}
