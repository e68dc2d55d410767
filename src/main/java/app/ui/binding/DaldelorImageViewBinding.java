/*
 * Inflates or binds the daldelor_imageview layout and exposes imageView, ivLock and ivPlay as
 * final fields of one view tree. bind checks them in that order, so when several are absent, the
 * error names imageView's id first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrivex.tami.common.widget.CamdyImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * Holds the three required child views of the daldelor_imageview layout. A binding is only created
 * once every one of them has been found.
 */
public final class DaldelorImageViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by every getRoot call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CamdyImageView imageView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlay;

  private DaldelorImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CamdyImageView imageView, @NonNull ImageView ivLock, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivLock = ivLock;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaldelorImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params, so the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaldelorImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. Only a true attachToParent adds it, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.daldelor_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaldelorImageViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      // findViewById's result is cast to CamdyImageView on assignment, so a view of another class
      // under this id throws ClassCastException.
      CamdyImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is only found after all three children were
      // located.
      return new DaldelorImageViewBinding((RelativeLayout) rootView, imageView, ivLock, ivPlay);
    }
    // The message uses the id of the failed lookup, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
