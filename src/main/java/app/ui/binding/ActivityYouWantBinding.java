/*
 * Gives typed access to the activity_you_want layout: a frame container plus skip and next texts
 * under a RelativeLayout root. Both inflate methods delegate to bind, which resolves the three ids
 * and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityYouWantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView next;

  private ActivityYouWantBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView skip, @NonNull TextView tvNext) {
    this.root = rootView;
    this.container = container;
    this.skip = skip;
    this.next = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityYouWantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouWantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_you_want, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouWantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, skip, tv_next, and id is updated before each. If both
    // skip and tv_next are absent, only skip is reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // The view with id tv_next goes into the field next. The root must be a RelativeLayout or
      // this cast throws.
      return new ActivityYouWantBinding((RelativeLayout) rootView, container, skip, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
