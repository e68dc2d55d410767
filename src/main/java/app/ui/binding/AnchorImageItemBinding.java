/*
 * Gives typed access to the child views of the item_anchor_image layout. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and either returns a
 * binding or throws, naming the first id it could not find. Every field is final and points into
 * that one tree, and constraintLayout is the root itself, so it is the same object getRoot
 * returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.widget.CamdyImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class AnchorImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final CamdyImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlay;

  private AnchorImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivAdd,
      @NonNull CamdyImageView ivAvatar, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivLock, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivAdd = ivAdd;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivLock = ivLock;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // params that suit it, and the add happens just below. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_anchor_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorImageItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing, the message names the
      // first in this order.
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CamdyImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      // rootView and constraintLayout are the same object. Its cast runs before any lookup, so a
      // root of another type fails with ClassCastException before a missing child can be reported.
      return new AnchorImageItemBinding((ConstraintLayout) rootView, constraintLayout, ivAdd,
          ivAvatar, ivBg, ivClose, ivLock, ivPlay);
    }
    // id still holds the last id tried. For example, if iv_bg was absent, it holds R.id.iv_bg, and
    // getResourceName turns that into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
