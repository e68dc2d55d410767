/*
 * Gives typed access to eight views of the goods_wear_base layout, whose root is a LinearLayout.
 * inflate produces the tree and defers to bind, which checks every id in field order and stops at
 * the first absent one, throwing a NullPointerException with its resource name. With all eight
 * present, bind casts the root and returns a binding. No state is kept between calls, so each bind
 * or inflate yields a new, independent instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.main.core.ui.R;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * A view binding class for the layout goods_wear_base.
 */
public final class GoodsWearBaseBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  /**
   * View.findViewById also matches the view it is called on, so llDialog and getRoot() are the
   * same object if the root carries ll_dialog; otherwise they are distinct views.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final FrameLayout previewSmallContent;

  @NonNull
  public final FrameLayout purchaseBaseContentLayout;

  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvDiwali;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWear;

  private GoodsWearBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLevel, @NonNull LinearLayout llDialog,
      @NonNull FrameLayout previewSmallContent, @NonNull FrameLayout purchaseBaseContentLayout,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvDiwali,
      @NonNull TextView tvTime, @NonNull TextView tvWear) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.llDialog = llDialog;
    this.previewSmallContent = previewSmallContent;
    this.purchaseBaseContentLayout = purchaseBaseContentLayout;
    this.svgaLevel = svgaLevel;
    this.tvDiwali = tvDiwali;
    this.tvTime = tvTime;
    this.tvWear = tvWear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsWearBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached and left for the
    // caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsWearBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_wear_base, parent, false);
    // addView runs after inflation and before bind, so if an id is missing the root is already
    // attached to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsWearBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // Both FrameLayouts are looked up as plain containers; bind checks only that they are
      // present, not what they contain.
      id = R.id.preview_small_content;
      FrameLayout previewSmallContent = rootView.findViewById(id);
      if (previewSmallContent == null) {
        break missingId;
      }

      id = R.id.purchase_base_content_layout;
      FrameLayout purchaseBaseContentLayout = rootView.findViewById(id);
      if (purchaseBaseContentLayout == null) {
        break missingId;
      }

      id = R.id.svga_level;
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_diwali;
      TextView tvDiwali = rootView.findViewById(id);
      if (tvDiwali == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_wear;
      TextView tvWear = rootView.findViewById(id);
      if (tvWear == null) {
        break missingId;
      }

      // With checks in field order, a layout lacking both tv_time and tv_wear reports tv_time,
      // because tv_time is checked first.
      return new GoodsWearBaseBinding((LinearLayout) rootView, ivLevel, llDialog,
          previewSmallContent, purchaseBaseContentLayout, svgaLevel, tvDiwali, tvTime, tvWear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
