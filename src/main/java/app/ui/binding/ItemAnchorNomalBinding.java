/*
 * Gives typed access to the views of the item_anchor_nomal layout, whose root is a
 * ConstraintLayout. bind checks iv_add, iv_bg and iv_head in turn and throws a
 * NullPointerException naming the first missing one. The root itself is exposed both through
 * getRoot() and as the field parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.main.core.ui.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.tami.common.widget.RadiusImageView;

/**
 * A view binding class for the layout item_anchor_nomal.
 */
public final class ItemAnchorNomalBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final RadiusImageView ivHead;

  /**
   * Always the same object as rootView, since bind takes it from the root rather than looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout parent;

  private ItemAnchorNomalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd, @NonNull SimpleDraweeView ivBg,
      @NonNull RadiusImageView ivHead, @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnchorNomalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This parent parameter is the container to inflate into and is unrelated to the parent field.
   * The root is attached to it only when attachToParent is true, which then requires it to be
   * non-null.
   */
  @NonNull
  public static ItemAnchorNomalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_anchor_nomal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnchorNomalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // SimpleDraweeView is Fresco's image view type; a view of another class under iv_bg raises
      // ClassCastException here.
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RadiusImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      // No null check is needed because rootView is @NonNull, so only the three looked-up views
      // can trigger the missing-id exception.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      return new ItemAnchorNomalBinding((ConstraintLayout) rootView, ivAdd, ivBg, ivHead, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
