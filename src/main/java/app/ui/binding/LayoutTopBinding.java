package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/layout_top.xml}.
 */
public final class LayoutTopBinding implements ViewBinding {
  /**
   * Always the same view as relTop, because bind passes the inflated root for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding field for the root element of the layout file {@code res/layout/layout_top.xml}.
   */
  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImMore;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvSave;

  private LayoutTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivImMore, @NonNull RelativeLayout relTop, @NonNull TextView tvCenter,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImMore = ivImMore;
    this.relTop = relTop;
    this.tvCenter = tvCenter;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link LayoutTopBinding} instance without a parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link LayoutTopBinding} instance.
   */
  @NonNull
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link LayoutTopBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link LayoutTopBinding} instance.
   */
  @NonNull
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply LayoutParams while still returning
    // the inflated root. Passing true would return the parent instead, and bind would then treat
    // the parent as the root.
    View root = inflater.inflate(app.ui2.R.layout.layout_top, parent, false);
    // attachToParent needs a non-null parent. With a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link LayoutTopBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static LayoutTopBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup. Breaking out of this block therefore reports
    // the first required view that is missing, checked in the order below.
    missingId: {
      id = app.ui2.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_im_more;
      ImageView ivImMore = rootView.findViewById(id);
      if (ivImMore == null) {
        break missingId;
      }

      // The root itself is the rel_top view, so it is cast instead of looked up. A root of another
      // type throws ClassCastException, not the missing-view error.
      RelativeLayout relTop = (RelativeLayout) rootView;

      id = app.ui2.R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new LayoutTopBinding(relTop, ivBack, ivImMore, relTop, tvCenter, tvSave);
    }
    // Turns the numeric ID into a name of the form package:id/tv_save for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
