/*
 * Holds typed references to ten views of the dialog_purchase_success layout and to its
 * ConstraintLayout root. Inflation goes through an inflate overload into bind, which finds each
 * view by id in turn. bind builds the holder only if no view is missing, and can also wrap a tree
 * that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class PurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLeft;

  @NonNull
  public final TextView cardGet;

  @NonNull
  public final TextView coinsGet;

  @NonNull
  public final TextView getButton;

  /**
   * Typed as plain View, so bind accepts any view class under view_bg, but callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View background;

  private PurchaseSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout section, @NonNull ImageView bgImage, @NonNull ImageView topImage,
      @NonNull ConstraintLayout dialog, @NonNull TextView balance, @NonNull TextView balanceLeft,
      @NonNull TextView cardGet, @NonNull TextView coinsGet, @NonNull TextView getButton,
      @NonNull View background) {
    this.rootView = rootView;
    this.section = section;
    this.bgImage = bgImage;
    this.topImage = topImage;
    this.dialog = dialog;
    this.balance = balance;
    this.balanceLeft = balanceLeft;
    this.cardGet = cardGet;
    this.coinsGet = coinsGet;
    this.getButton = getButton;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. The addView below attaches only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSuccessBinding bind(@NonNull View rootView) {
    // Lookups run from cl_get to view_bg. The first lookup that returns null ends the block with
    // id still set to that view's id, and the later ids are not checked.
    int id = R.id.cl_get;
    missingId: {
      ConstraintLayout section = rootView.findViewById(id);
      if (section == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      // The result of findViewById is cast to the declared type. A view of another class under
      // this id throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.tv_balance_left;
      TextView balanceLeft = rootView.findViewById(id);
      if (balanceLeft == null) {
        break missingId;
      }

      id = R.id.tv_card_get;
      TextView cardGet = rootView.findViewById(id);
      if (cardGet == null) {
        break missingId;
      }

      id = R.id.tv_coins_get;
      TextView coinsGet = rootView.findViewById(id);
      if (coinsGet == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView getButton = rootView.findViewById(id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order. All fields are final, so the holder stays
      // tied to this one tree.
      return new PurchaseSuccessBinding((ConstraintLayout) rootView, section, bgImage, topImage, dialog, balance, balanceLeft, cardGet, coinsGet, getButton, background);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
