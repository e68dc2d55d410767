/*
 * Gives typed access to the views of the layout_item_sign layout under a ConstraintLayout root.
 * bind first takes the root as constraintLayout1, then looks up four ids in order and throws a
 * NullPointerException naming the first one it cannot find. When all are found, rootView and
 * constraintLayout1 hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.main.core.ui.R;

import com.belrivex.tami.common.widget.ColorTextView;

/**
 * A view binding class for the layout layout_item_sign.
 */
public final class LayoutItemSignBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView ivDay1Bg;

  @NonNull
  public final ImageView ivDay1Hadget;

  @NonNull
  public final TextView tvDay1;

  /**
   * tv_price is matched through the generic findViewById, so the view under that id must be a
   * ColorTextView or a subclass of it.
   */
  @NonNull
  public final ColorTextView tvPrice;

  private LayoutItemSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ImageView ivDay1Bg,
      @NonNull ImageView ivDay1Hadget, @NonNull TextView tvDay1,
      @NonNull ColorTextView tvPrice) {
    this.rootView = rootView;
    this.constraintLayout1 = constraintLayout1;
    this.ivDay1Bg = ivDay1Bg;
    this.ivDay1Hadget = ivDay1Hadget;
    this.tvDay1 = tvDay1;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSignBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the root of this layout rather than
    // the parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.layout_item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any id is assigned, which is allowed because no break comes before it. A root
      // that is not a ConstraintLayout fails here with ClassCastException before any lookup.
      ConstraintLayout constraintLayout1 = (ConstraintLayout) rootView;

      id = R.id.iv_day1_bg;
      ImageView ivDay1Bg = rootView.findViewById(id);
      if (ivDay1Bg == null) {
        break missingId;
      }

      id = R.id.iv_day1_hadget;
      ImageView ivDay1Hadget = rootView.findViewById(id);
      if (ivDay1Hadget == null) {
        break missingId;
      }

      id = R.id.tv_day1;
      TextView tvDay1 = rootView.findViewById(id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      ColorTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new LayoutItemSignBinding((ConstraintLayout) rootView, constraintLayout1, ivDay1Bg,
          ivDay1Hadget, tvDay1, tvPrice);
    }
    // Reached only through a break, so id is set. With iv_day1_bg present and iv_day1_hadget
    // absent, the name of iv_day1_hadget is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
