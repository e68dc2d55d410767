package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.CamdyImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/item_secret_pic.xml}.
 */
public final class ItemSecretPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CamdyImageView secretImageView;

  @NonNull
  public final TextView tvUnlock;

  private ItemSecretPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlay,
      @NonNull CamdyImageView secretImageView, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.secretImageView = secretImageView;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link ItemSecretPicBinding} instance without a parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link ItemSecretPicBinding} instance.
   */
  @NonNull
  public static ItemSecretPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link ItemSecretPicBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link ItemSecretPicBinding} instance.
   */
  @NonNull
  public static ItemSecretPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root, not the parent, is returned; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(app.ui2.R.layout.item_secret_pic, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link ItemSecretPicBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static ItemSecretPicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break reports the first missing view.
    missingId: {
      id = app.ui2.R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // This ID is written in camelCase, unlike the others. A view with it that is not a
      // CamdyImageView throws ClassCastException here.
      id = app.ui2.R.id.secretImageView;
      CamdyImageView secretImageView = rootView.findViewById(id);
      if (secretImageView == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_unlock;
      TextView tvUnlock = rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ItemSecretPicBinding((RelativeLayout) rootView, ivPlay, secretImageView, tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
