/*
 * Binds the purchase tag item layout: a FrameLayout root with a selection ImageView and a
 * CheckedTextView. bind finds both children by id and throws for the first missing one. The
 * private constructor stores the two views under field names that differ from their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * A view binding for the layout {@code purchase_tag_item_base.xml}.
 *
 * @see ViewBinding
 */
public final class PurchaseTagItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view with id iv_select.
   */
  @NonNull
  public final ImageView selectIcon;

  /**
   * Holds the CheckedTextView with id tv_room_tag.
   */
  @NonNull
  public final CheckedTextView roomTag;

  private PurchaseTagItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull CheckedTextView tvRoomTag) {
    this.rootView = rootView;
    this.selectIcon = ivSelect;
    this.roomTag = tvRoomTag;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates detached, then adds the view to root only when attachToRoot is true; in that case
    // root must not be null.
    View rootView = inflater.inflate(R.layout.purchase_tag_item_base, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static PurchaseTagItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_room_tag;
      // Assigning to CheckedTextView casts the result, so the layout's view must be of that type.
      CheckedTextView tvRoomTag = rootView.findViewById(id);
      if (tvRoomTag == null) {
        break missingId;
      }

      // Both lookups have succeeded; the cast requires the root to be a FrameLayout.
      return new PurchaseTagItemBinding((FrameLayout) rootView, ivSelect, tvRoomTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
