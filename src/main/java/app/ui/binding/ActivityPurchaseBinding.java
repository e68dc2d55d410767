/*
 * Binds the activity_purchase layout, whose root must be a ScrollView, to six typed child fields.
 * Both inflate overloads inflate the layout and pass it to bind. bind resolves each child by id in
 * a fixed order and stops at the first one missing, throwing NullPointerException with that id's
 * resource name. A successful bind therefore always has every field set. The class holds no other
 * state, so a new instance is built for each view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFirstRecharge;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvConfirm;

  private ActivityPurchaseBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFirstRecharge, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relTop, @NonNull TextView tvBalance, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFirstRecharge = ivFirstRecharge;
    this.recyclerView = recyclerView;
    this.relTop = relTop;
    this.tvBalance = tvBalance;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attaching is done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // Each lookup sets id before calling findViewById, so after a break id still holds the failing
    // id; the order is iv_back, iv_first_recharge, recyclerView, rel_top, tv_balance, tv_confirm.
    missingId: {
          id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
        break missingId;
      }

          id = R.id.iv_first_recharge;
      ImageView ivFirstRecharge = rootView.findViewById(id);
            if (ivFirstRecharge == null) {
        break missingId;
      }

          id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
        break missingId;
      }

          id = R.id.rel_top;
      // rel_top is found as a RelativeLayout here and is not wrapped in a nested binding.
      RelativeLayout relTop = rootView.findViewById(id);
            if (relTop == null) {
        break missingId;
      }

          id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
            if (tvBalance == null) {
        break missingId;
      }

          id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ScrollView; any other root type throws
      // ClassCastException after all six lookups have succeeded.
      return new ActivityPurchaseBinding((ScrollView) rootView, ivBack, ivFirstRecharge,
          recyclerView, relTop, tvBalance, tvConfirm);
    }
        // getResourceName turns the numeric id back into its package-qualified resource name, so
        // the message reads as a layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
