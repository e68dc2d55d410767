package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * The type You tab binding.
 */
public final class YouTabBinding implements ViewBinding {
  /**
   * Root view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Container.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The Skip.
   */
  @NonNull
  public final TextView skip;

  /**
   * The Tv start.
   */
  @NonNull
  public final TextView tvStart;

  private YouTabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView skip, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.container = container;
    this.skip = skip;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate you tab binding.
   *
   * @param inflater the inflater
   * @return the you tab binding
   */
  @NonNull
  public static YouTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate you tab binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the you tab binding
   */
  @NonNull
  public static YouTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_you_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind you tab binding.
   *
   * @param rootView the root view
   * @return the you tab binding
   */
  @NonNull
  public static YouTabBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // After a break, id still holds the ID that failed, so the first missing view in this order is
    // reported.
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

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new YouTabBinding((RelativeLayout) rootView, container, skip, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
