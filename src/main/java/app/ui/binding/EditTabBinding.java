/*
 * Gives typed access to the activity_edit_tab layout: a LinearLayout root, a FrameLayout named
 * container, and a view with id top that is wrapped in its own LayoutTopBinding. bind finds
 * container, then top, throws when either is missing, and nests the second binding inside this
 * one.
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

public final class EditTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LayoutTopBinding top;

  private EditTabBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LayoutTopBinding top) {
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
  public static EditTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false. The add below runs only for a true attachToParent, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTabBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top;
      // top is fetched as a plain View, so no class check happens here. Its type matters only to
      // LayoutTopBinding.bind.
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      // The nested bind runs only after top was found. Any exception it throws is not caught here
      // and leaves this method without building a binding.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      // The LinearLayout cast is the last step, after both lookups and the nested bind have
      // succeeded.
      return new EditTabBinding((LinearLayout) rootView, container, binding_top);
    }
    // Reports container or top, whichever lookup failed first, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
