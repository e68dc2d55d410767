package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.main.core.ui.R;

/**
 * A view binding class for the layout activity_edit_want.
 */
public final class ActivityEditWantBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LayoutTopBinding top;

  private ActivityEditWantBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull LayoutTopBinding top) {
    this.rootView = rootView;
    this.container = container;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditWantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_want, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditWantBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id naming the missing view.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top;
      // The included layout is found as a plain View; only its presence is checked here before
      // LayoutTopBinding.bind is given it.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      LayoutTopBinding topBinding = LayoutTopBinding.bind(topView);

      // The root must be a LinearLayout or this cast throws.
      return new ActivityEditWantBinding((LinearLayout) rootView, container, topBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
