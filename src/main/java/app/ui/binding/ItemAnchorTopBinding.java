/*
 * Binds the item_anchor_top layout: a ConstraintLayout root with a SimpleDraweeView background and
 * a RadiusImageView head. bind looks up iv_bg and then iv_head, throws a NullPointerException
 * naming the first missing id, and otherwise builds the binding. parentLayout is not looked up by
 * id, so getRoot() and parentLayout refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.tami.common.widget.RadiusImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class ItemAnchorTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final RadiusImageView head;

  /**
   * The same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * ivBg maps to background, ivHead to head, and parent to parentLayout.
   */
  private ItemAnchorTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivBg, @NonNull RadiusImageView ivHead,
      @NonNull ConstraintLayout parent) {
    this.root = rootView;
    this.background = ivBg;
    this.head = ivHead;
    this.parentLayout = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAnchorTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnchorTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so bind receives the layout root, the one view that both
    // root and parentLayout then hold.
    View root = inflater.inflate(R.layout.item_anchor_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnchorTopBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RadiusImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      // The root view itself is also exposed as the parent layout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // Both arguments come from the same view, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemAnchorTopBinding((ConstraintLayout) rootView, ivBg, ivHead, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
