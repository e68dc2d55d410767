/*
 * Wraps the layout_video_progress layout, whose root ConstraintLayout is exposed both through
 * getRoot and as constraintLayoutLine. No child is looked up, so bind only checks for null and
 * casts, and inflate feeds it the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

public final class LayoutVideoProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutLine;

  private LayoutVideoProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutLine) {
    this.rootView = rootView;
    this.constraintLayoutLine = constraintLayoutLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoProgressBinding bind(@NonNull View rootView) {
    // The null check is explicit because no findViewById call runs that would otherwise fail on a
    // null root; the message just names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the line layout.
    ConstraintLayout constraintLayoutLine = (ConstraintLayout) rootView;

    // Both fields receive the same object, and the cast requires the root to be a
    // ConstraintLayout.
    return new LayoutVideoProgressBinding((ConstraintLayout) rootView, constraintLayoutLine);
  }
}
