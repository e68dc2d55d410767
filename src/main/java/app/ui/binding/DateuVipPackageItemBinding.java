package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.ColorTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/dateu_vip_package_item.xml}.
 */
public final class DateuVipPackageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvDesc;

  /**
   * Each text has a plain TextView and a ColorTextView partner. Both are required, and a missing
   * one fails the whole bind.
   */
  @NonNull
  public final ColorTextView tvDescGradient;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ColorTextView tvNameGradient;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ColorTextView tvNumberGradient;

  private DateuVipPackageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull TextView tvDesc, @NonNull ColorTextView tvDescGradient, @NonNull TextView tvName,
      @NonNull ColorTextView tvNameGradient, @NonNull TextView tvNumber,
      @NonNull ColorTextView tvNumberGradient) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvDesc = tvDesc;
    this.tvDescGradient = tvDescGradient;
    this.tvName = tvName;
    this.tvNameGradient = tvNameGradient;
    this.tvNumber = tvNumber;
    this.tvNumberGradient = tvNumberGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link DateuVipPackageItemBinding} instance without a
   * parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link DateuVipPackageItemBinding} instance.
   */
  @NonNull
  public static DateuVipPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link DateuVipPackageItemBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link DateuVipPackageItemBinding} instance.
   */
  @NonNull
  public static DateuVipPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(app.ui2.R.layout.dateu_vip_package_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link DateuVipPackageItemBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static DateuVipPackageItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup, so a break reports the first missing ID in this order: iv_left,
    // then each plain and gradient text pair.
    missingId: {
      id = app.ui2.R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_desc_gradient;
      // A view with this ID that is not a ColorTextView throws ClassCastException here instead of
      // the missing-view error.
      ColorTextView tvDescGradient = rootView.findViewById(id);
      if (tvDescGradient == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_name_gradient;
      ColorTextView tvNameGradient = rootView.findViewById(id);
      if (tvNameGradient == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_number_gradient;
      ColorTextView tvNumberGradient = rootView.findViewById(id);
      if (tvNumberGradient == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DateuVipPackageItemBinding((LinearLayout) rootView, ivLeft, tvDesc,
          tvDescGradient, tvName, tvNameGradient, tvNumber, tvNumberGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
