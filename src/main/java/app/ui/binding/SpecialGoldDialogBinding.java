/*
 * Binds the dialog_special_gold layout to typed fields for its eleven required views. Among them,
 * ll_dialog maps to dialogLayout, view maps to overlayView, view_bg to bgView and view_buy to
 * buyLayout. The inflate overloads create the tree and pass its root to bind, which looks up the
 * ids in a fixed order under that root. Only when all are found does it call the private
 * constructor. The first missing id ends bind with a NullPointerException that names its resource.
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
import app.ui.R;

public final class SpecialGoldDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView hadBuyVipImage;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final TextView onlyText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView vipNameText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout buyLayout;

  private SpecialGoldDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView ivBg, @NonNull final ImageView ivHadbuyvip,
      @NonNull final ConstraintLayout llDialog, @NonNull final TextView tvBuynow,
      @NonNull final TextView tvOnly, @NonNull final TextView tvPrice, @NonNull final TextView tvTime,
      @NonNull final TextView tvVipName, @NonNull final View view, @NonNull final View viewBg,
      @NonNull final ConstraintLayout viewBuy) {
    this.rootView = rootView;
    this.bgImage = ivBg;
    this.hadBuyVipImage = ivHadbuyvip;
    this.dialogLayout = llDialog;
    this.buyNowText = tvBuynow;
    this.onlyText = tvOnly;
    this.priceText = tvPrice;
    this.timeText = tvTime;
    this.vipNameText = tvVipName;
    this.overlayView = view;
    this.bgView = viewBg;
    this.buyLayout = viewBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialGoldDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container gives the root layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialGoldDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind needs, even when a parent
    // is given. attachToParent set to true requires a non-null parent, since addView is called on
    // it directly.
    final View root = inflater.inflate(R.layout.dialog_special_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialGoldDialogBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is set before its lookup, so on a break it still names the view that was not found.
    // Lookups stop at the first failure, and views later in the order are never searched.
    missingId: {
      id = R.id.iv_bg;
      final ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_hadbuyvip;
      final ImageView ivHadbuyvip = rootView.findViewById(id);
      if (ivHadbuyvip == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      final ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_buynow;
      final TextView tvBuynow = rootView.findViewById(id);
      if (tvBuynow == null) {
        break missingId;
      }

      id = R.id.tv_only;
      final TextView tvOnly = rootView.findViewById(id);
      if (tvOnly == null) {
        break missingId;
      }

      id = R.id.tv_price;
      final TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      final TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      final TextView tvVipName = rootView.findViewById(id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.view;
      final View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      final View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // view_buy must be a ConstraintLayout, because the result of findViewById is assigned to
      // that type.
      id = R.id.view_buy;
      final ConstraintLayout viewBuy = rootView.findViewById(id);
      if (viewBuy == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. All eleven views are
      // known to be non-null here.
      return new SpecialGoldDialogBinding((ConstraintLayout) rootView, ivBg, ivHadbuyvip, llDialog,
          tvBuynow, tvOnly, tvPrice, tvTime, tvVipName, view, viewBg, viewBuy);
    }
    // getResourceName gives the package:type/entry form of id, so the message names the missing
    // view instead of an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
