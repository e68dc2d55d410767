/*
 * Binds the dialog_buy_bean_success layout to typed, final fields so callers reach its nine named
 * views without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required id under that root in a fixed order and builds the binding
 * only when every view is found. The first id not found ends bind with a NullPointerException that
 * names that resource, so a built binding never holds a null view.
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

public final class BeanSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftBeanImage;

  @NonNull
  public final ImageView middleBeanImage;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView getBeanNowText;

  @NonNull
  public final TextView gotItText;

  @NonNull
  public final TextView myBeanAllText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View bgView;

  private BeanSuccessDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView ivBeanLeft, @NonNull final ImageView ivBeanMiddle,
      @NonNull final ConstraintLayout llDialog, @NonNull final TextView tvBalance,
      @NonNull final TextView tvGetBeanNow, @NonNull final TextView tvGotit,
      @NonNull final TextView tvMybeanAll, @NonNull final TextView tvTitle, @NonNull final View view) {
    this.rootView = rootView;
    this.leftBeanImage = ivBeanLeft;
    this.middleBeanImage = ivBeanMiddle;
    this.dialogLayout = llDialog;
    this.balanceText = tvBalance;
    this.getBeanNowText = tvGetBeanNow;
    this.gotItText = tvGotit;
    this.myBeanAllText = tvMybeanAll;
    this.titleText = tvTitle;
    this.bgView = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeanSuccessDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container supplies layout params for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeanSuccessDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs, while a non-null parent still supplies its layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    final View root = inflater.inflate(R.layout.dialog_buy_bean_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeanSuccessDialogBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. When several views are missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.iv_bean_left;
      final ImageView ivBeanLeft = rootView.findViewById(id);
      if (ivBeanLeft == null) {
        break missingId;
      }

      id = R.id.iv_bean_middle;
      final ImageView ivBeanMiddle = rootView.findViewById(id);
      if (ivBeanMiddle == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      final ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      final TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_get_bean_now;
      final TextView tvGetBeanNow = rootView.findViewById(id);
      if (tvGetBeanNow == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      final TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_mybean_all;
      final TextView tvMybeanAll = rootView.findViewById(id);
      if (tvMybeanAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      final View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type fails
      // here with a ClassCastException.
      return new BeanSuccessDialogBinding((ConstraintLayout) rootView, ivBeanLeft, ivBeanMiddle,
          llDialog, tvBalance, tvGetBeanNow, tvGotit, tvMybeanAll, tvTitle, view);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_balance is
    // reported by a name ending in id/tv_balance rather than by its bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
