/*
 * Binds the item_publish_pic layout into a holder with six image views plus itemLayout, which is
 * the root itself. inflate builds the tree and passes it to bind, which casts the root first, then
 * finds each image view in turn and constructs the holder only if all are present. A missing view
 * ends in a NullPointerException that names its resource id. The picture view must be a
 * CamdyImageView; the other five must be ImageViews or subclasses.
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

import com.belrivex.tami.common.widget.CamdyImageView;

import app.ui.R;

public final class ItemPublishPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root: bind casts rootView once and passes it for both, so changes
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView addItemIcon;

  @NonNull
  public final ImageView bgItemIcon;

  @NonNull
  public final ImageView deleteItemIcon;

  @NonNull
  public final ImageView lockItemIcon;

  /**
   * Declared as CamdyImageView, so the view under iv_pic_item_publish must be that class or a
   * subclass.
   */
  @NonNull
  public final CamdyImageView picImage;

  @NonNull
  public final ImageView playItemIcon;

  private ItemPublishPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivAddItemPublish,
      @NonNull ImageView ivBgItemPublish, @NonNull ImageView ivDeleteItemPublish,
      @NonNull ImageView ivLockItemPublish, @NonNull CamdyImageView ivPicItemPublish,
      @NonNull ImageView ivPlayItemPublish) {
    this.root = rootView;
    this.itemLayout = constraintLayout;
    this.addItemIcon = ivAddItemPublish;
    this.bgItemIcon = ivBgItemPublish;
    this.deleteItemIcon = ivDeleteItemPublish;
    this.lockItemIcon = ivLockItemPublish;
    this.picImage = ivPicItemPublish;
    this.playItemIcon = ivPlayItemPublish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPublishPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; with attachToRoot false, the call returns the item
    // root, not parent.
    View root = inflater.inflate(R.layout.item_publish_pic, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishPicBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before any missing-view check.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // From here on, each lookup sets id first, so a break carries the failing id to the
      // exception after the block.
      id = R.id.iv_add_item_publish;
      ImageView addItemIcon = rootView.findViewById(id);
      if (addItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_bg_item_publish;
      ImageView bgItemIcon = rootView.findViewById(id);
      if (bgItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete_item_publish;
      ImageView deleteItemIcon = rootView.findViewById(id);
      if (deleteItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock_item_publish;
      ImageView lockItemIcon = rootView.findViewById(id);
      if (lockItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_pic_item_publish;
      // The implicit cast requires the view under iv_pic_item_publish to be a CamdyImageView.
      CamdyImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_play_item_publish;
      ImageView playItemIcon = rootView.findViewById(id);
      if (playItemIcon == null) {
        break missingId;
      }

      // rootView and itemLayout are passed as the same reference, filling both root and
      // itemLayout.
      return new ItemPublishPicBinding((ConstraintLayout) rootView, itemLayout, addItemIcon,
          bgItemIcon, deleteItemIcon, lockItemIcon, picImage, playItemIcon);
    }
    // Checks run from iv_add_item_publish to iv_play_item_publish; if several are missing, only
    // the earliest is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
