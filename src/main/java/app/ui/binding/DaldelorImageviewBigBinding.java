/*
 * Builds the holder either by inflating daldelor_imageview_big or by wrapping an already inflated
 * root, and exposes its CamdyImageView and two ImageViews. Both inflate overloads end in bind,
 * which fails fast with a NullPointerException naming the first of the three IDs it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.CamdyImageView;

/**
 * Holds the views of the daldelor big image layout. Its root is a RelativeLayout.
 */
public final class DaldelorImageviewBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CamdyImageView image;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView play;

  /**
   * Private, so bind is the only caller, and it passes the views only after all three lookups
   * succeed.
   */
  private DaldelorImageviewBigBinding(@NonNull RelativeLayout rootView,
      @NonNull CamdyImageView imageView, @NonNull ImageView ivLock, @NonNull ImageView ivPlay) {
    this.root = rootView;
    this.image = imageView;
    this.lock = ivLock;
    this.play = ivPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DaldelorImageviewBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaldelorImageviewBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the layout root rather than the parent
    // is returned. The parent only contributes layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(app.ui2.R.layout.daldelor_imageview_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaldelorImageviewBigBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order imageView, iv_lock, iv_play, and whichever is missing first is left
    // in id when the block is exited. If iv_lock is absent, iv_play is never searched.
    missingId: {
      id = app.ui2.R.id.imageView;
      CamdyImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DaldelorImageviewBigBinding((RelativeLayout) rootView, imageView, ivLock, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
