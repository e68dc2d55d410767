package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * The type Spinner window binding.
 */
public final class SpinnerWindowBinding implements ViewBinding {
  /**
   * Root passed to bind, returned as is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Iv bluer.
   */
  @NonNull
  public final ImageView ivBluer;

  /**
   * The List view.
   */
  @NonNull
  public final ListView listView;

  private SpinnerWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBluer,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.ivBluer = ivBluer;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate spinner window binding.
   *
   * @param inflater the inflater
   * @return the spinner window binding
   */
  @NonNull
  public static SpinnerWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate spinner window binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the spinner window binding
   */
  @NonNull
  public static SpinnerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately so the parent only supplies layout params here. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.spiner_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind spinner window binding.
   *
   * @param rootView the root view
   * @return the spinner window binding
   */
  @NonNull
  public static SpinnerWindowBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // On a break, id still holds the ID that was not found, so the message reports the first
    // missing view.
    missingId: {
      id = R.id.iv_bluer;
      ImageView ivBluer = rootView.findViewById(id);
      if (ivBluer == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a FrameLayout.
      return new SpinnerWindowBinding((FrameLayout) rootView, ivBluer, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
