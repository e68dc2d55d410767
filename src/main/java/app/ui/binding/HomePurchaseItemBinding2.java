package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/home_purchase_item.xml}.
 */
public final class HomePurchaseItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBaoshi;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountFake;

  @NonNull
  public final TextView tvPrice;

  private HomePurchaseItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivBaoshi,
      @NonNull ImageView ivHot, @NonNull LinearLayout llAmount, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountFake, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivBaoshi = ivBaoshi;
    this.ivHot = ivHot;
    this.llAmount = llAmount;
    this.tvAmount = tvAmount;
    this.tvAmountFake = tvAmountFake;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link HomePurchaseItemBinding2} instance without a
   * parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link HomePurchaseItemBinding2} instance.
   */
  @NonNull
  public static HomePurchaseItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link HomePurchaseItemBinding2} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link HomePurchaseItemBinding2} instance.
   */
  @NonNull
  public static HomePurchaseItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root and not the parent.
    View root = inflater.inflate(app.ui2.R.layout.home_purchase_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link HomePurchaseItemBinding2} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static HomePurchaseItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id holds the latest lookup, so the first missing view in the order below is the one named in
    // the exception.
    missingId: {
      id = app.ui2.R.id.iv_baoshi;
      ImageView ivBaoshi = rootView.findViewById(id);
      if (ivBaoshi == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_hot;
      ImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_amount;
      LinearLayout llAmount = rootView.findViewById(id);
      if (llAmount == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      // tv_amount and tv_amount_fake are separate required views; either one missing fails the
      // bind.
      id = app.ui2.R.id.tv_amount_fake;
      TextView tvAmountFake = rootView.findViewById(id);
      if (tvAmountFake == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HomePurchaseItemBinding2((LinearLayout) rootView, ivBaoshi, ivHot, llAmount,
          tvAmount, tvAmountFake, tvPrice);
    }
    // Gives a readable name such as package:id/tv_price for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
