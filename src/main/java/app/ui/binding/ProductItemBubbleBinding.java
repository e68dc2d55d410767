/*
 * Gives typed access to the daldelor_product_item_bubble layout: three image views, an
 * SVGAImageView, name and price text views, and the RelativeLayout root. inflate builds the tree
 * and passes the root to bind, which checks the six children in a fixed order and throws, naming
 * the first id not found. Every field is final and belongs to that one root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * Binds daldelor_product_item_bubble. body is the root itself, so body and getRoot() return the
 * same RelativeLayout.
 */
public final class ProductItemBubbleBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the inflated layout, also stored in body.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ProductItemBubbleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCoins,
      @NonNull ImageView ivLevel, @NonNull ImageView ivPic, @NonNull RelativeLayout body,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCoins = ivCoins;
    this.ivLevel = ivLevel;
    this.ivPic = ivPic;
    this.body = body;
    this.svgaLevel = svgaLevel;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Adding happens below only for a true attachToParent, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.daldelor_product_item_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBubbleBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Order is iv_coins, iv_level, iv_pic, svga_level, tv_name, tv_price. For example, with
      // iv_pic and tv_price both absent, the error names iv_pic.
      id = R.id.iv_coins;
      ImageView ivCoins = rootView.findViewById(id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the three image lookups succeeded and before the rest are
      // tried.
      RelativeLayout body = (RelativeLayout) rootView;

      id = R.id.svga_level;
      // The assignment casts the found view to SVGAImageView, so a view of another class under
      // svga_level throws ClassCastException.
      SVGAImageView svgaLevel = rootView.findViewById(id);
      if (svgaLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView is cast again here, and the same object is passed as both the root and body.
      return new ProductItemBubbleBinding((RelativeLayout) rootView, ivCoins, ivLevel, ivPic, body,
          svgaLevel, tvName, tvPrice);
    }
    // id holds the failed lookup. For example, a missing tv_name gives that id's resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
