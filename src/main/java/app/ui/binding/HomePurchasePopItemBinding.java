/*
 * Wraps an inflated home_purchase_pop_item layout, a RelativeLayout root holding an ImageView, a
 * nested RelativeLayout and three text views, in one object with typed fields. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each child by ID and
 * fails fast if any is absent; otherwise it calls the private constructor. Callers then reach the
 * views through the public fields and the root through getRoot.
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
import app.ui.R;

public final class HomePurchasePopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCoins;

  /**
   * Holds the view found under the ll_item ID; the field name differs from both that ID and the
   * constructor parameter llItem.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountFake;

  @NonNull
  public final TextView tvPrice;

  private HomePurchasePopItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCoins,
      @NonNull RelativeLayout llItem, @NonNull TextView tvAmount, @NonNull TextView tvAmountFake,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCoins = ivCoins;
    this.itemLayout = llItem;
    this.tvAmount = tvAmount;
    this.tvAmountFake = tvAmountFake;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePurchasePopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so the parent only supplies layout parameters and
   * inflate returns the new root itself, which bind must receive; attaching is then done by
   * addView only when attachToParent is true.
   */
  @NonNull
  public static HomePurchasePopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_purchase_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePurchasePopItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_coins;
      ImageView ivCoins = rootView.findViewById(id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.ll_item;
      RelativeLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_fake;
      TextView tvAmountFake = rootView.findViewById(id);
      if (tvAmountFake == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new HomePurchasePopItemBinding((RelativeLayout) rootView, ivCoins, llItem, tvAmount,
          tvAmountFake, tvPrice);
    }
    // Reached only by a break, so id still holds the ID that failed; for example, with iv_coins
    // found and ll_item absent, the message ends with the full resource name of ll_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
