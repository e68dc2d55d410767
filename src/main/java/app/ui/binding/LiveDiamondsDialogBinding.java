/*
 * Collects the fourteen child views of the live_diamonds_dialog layout behind one object whose
 * root is a ConstraintLayout. The children are layouts, images, a RecyclerView, text fields and a
 * plain View. Either inflate overload builds the tree and calls bind, which finds each child by id
 * in a fixed order. The object is constructed only once all of them exist, so its public fields
 * are never null. A layout edit that removes or retypes one of these ids makes bind throw at
 * runtime rather than fail at compile time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class LiveDiamondsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout conParentPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDiamonds;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivVipPic;

  /**
   * This is typed ConstraintLayout, so the view with id ll_dialog must be a ConstraintLayout or
   * bind's lookup throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirmPrice;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvRewardDownTime;

  /**
   * This comes from id view and is typed only as View, so any widget class there passes the
   * lookup.
   */
  @NonNull
  public final View view;

  /**
   * Parameters are assigned by position, and several neighbours share a type: four ImageViews in a
   * row and five TextViews in a row. A swapped argument in bind would still compile and bind the
   * wrong view.
   */
  private LiveDiamondsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout conParentPay,
      @NonNull ImageView ivClose, @NonNull ImageView ivDiamonds, @NonNull ImageView ivReward,
      @NonNull ImageView ivVipPic, @NonNull ConstraintLayout llDialog,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvBalance, @NonNull TextView tvConfirm,
      @NonNull TextView tvConfirmPrice, @NonNull TextView tvDiamonds,
      @NonNull TextView tvRewardDownTime, @NonNull View view) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.conParentPay = conParentPay;
    this.ivClose = ivClose;
    this.ivDiamonds = ivDiamonds;
    this.ivReward = ivReward;
    this.ivVipPic = ivVipPic;
    this.llDialog = llDialog;
    this.recyclerView = recyclerView;
    this.tvBalance = tvBalance;
    this.tvConfirm = tvConfirm;
    this.tvConfirmPrice = tvConfirmPrice;
    this.tvDiamonds = tvDiamonds;
    this.tvRewardDownTime = tvRewardDownTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached, with parent only lending layout params. Because of the manual
    // addView below, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.live_diamonds_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiamondsDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      // Each lookup searches the whole tree under rootView, including rootView itself. The first
      // null ends the block with id naming that view.
      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = rootView.findViewById(id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.con_parent_pay;
      ConstraintLayout conParentPay = rootView.findViewById(id);
      if (conParentPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_diamonds;
      ImageView ivDiamonds = rootView.findViewById(id);
      if (ivDiamonds == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_vip_pic;
      ImageView ivVipPic = rootView.findViewById(id);
      if (ivVipPic == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // Unlike the snake-case ids around it, this id is written recyclerView, so it must be
      // spelled that way in the layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      id = R.id.tv_confirm_price;
      TextView tvConfirmPrice = rootView.findViewById(id);
      if (tvConfirmPrice == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      TextView tvDiamonds = rootView.findViewById(id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_reward_down_time;
      TextView tvRewardDownTime = rootView.findViewById(id);
      if (tvRewardDownTime == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all fourteen children were
      // found.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast needs the root of the inflated tree to be a ConstraintLayout.
      return new LiveDiamondsDialogBinding((ConstraintLayout) rootView, clConfirm, conParentPay,
          ivClose, ivDiamonds, ivReward, ivVipPic, llDialog, recyclerView, tvBalance, tvConfirm,
          tvConfirmPrice, tvDiamonds, tvRewardDownTime, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
