/*
 * Holds typed references to the views of the tami_product_item layout, whose RelativeLayout root
 * is exposed both by getRoot and as rlBody. The inflate overloads build the tree and pass its root
 * to bind. bind looks up six child ids in order, stops at the first missing one, and hands the
 * views to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class TamiProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivPic;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final SVGAImageView svgaLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private TamiProductItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCoins,
      @NonNull ImageView ivLevel, @NonNull ImageView ivPic, @NonNull RelativeLayout rlBody,
      @NonNull SVGAImageView svgaLevel, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCoins = ivCoins;
    this.ivLevel = ivLevel;
    this.ivPic = ivPic;
    this.rlBody = rlBody;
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
  public static TamiProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TamiProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the item's own root, while the parent
    // still lets it build matching LayoutParams. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tami_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TamiProductItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // rlBody is not looked up; it is the root itself. The cast runs after iv_coins, iv_level and
      // iv_pic are checked but before svga_level, tv_name and tv_price. A non-RelativeLayout root
      // therefore throws a ClassCastException even if one of those later ids is also missing.
      RelativeLayout rlBody = (RelativeLayout) rootView;

      id = R.id.svga_level;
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

      return new TamiProductItemBinding((RelativeLayout) rootView, ivCoins, ivLevel, ivPic, rlBody,
          svgaLevel, tvName, tvPrice);
    }
    // Example: if only tv_price is absent, every earlier lookup succeeds and id was last set to
    // R.id.tv_price, so the message names tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
