/*
 * Binds dialog_target_reward, a ConstraintLayout root with twenty-one required children, into
 * public final fields. inflate creates the layout and passes its root to bind. bind checks every
 * child by id in the same order the fields are declared. Only when all twenty-one are found does
 * it call the private constructor, so no field of a built binding is null. A single absent id
 * aborts the whole bind with NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class TargetRewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass in the layout with id btn_get satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnGet;

  @NonNull
  public final ImageView ivGiftPic;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llTltalGift;

  @NonNull
  public final LinearLayout parentGift;

  /**
   * A RelativeLayout nested inside the ConstraintLayout root, separate from the view getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relTop1;

  @NonNull
  public final TextView tv1;

  /**
   * tvClass1 through tvClass6 come from ids tv_class_1 through tv_class_6, one lookup each, in
   * that numeric order.
   */
  @NonNull
  public final TextView tvClass1;

  @NonNull
  public final TextView tvClass2;

  @NonNull
  public final TextView tvClass3;

  @NonNull
  public final TextView tvClass4;

  @NonNull
  public final TextView tvClass5;

  @NonNull
  public final TextView tvClass6;

  @NonNull
  public final TextView tvGiftNum;

  @NonNull
  public final TextView tvRewardGems;

  @NonNull
  public final TextView tvTitleAnchor;

  @NonNull
  public final TextView tvTitleCproom;

  @NonNull
  public final TextView tvTitleNewFans;

  @NonNull
  public final TextView tvTitleRoom;

  @NonNull
  public final TextView tvTotalGift;

  /**
   * Fifteen of the twenty-one child parameters are TextView, two ImageView and three LinearLayout.
   * Two arguments of the same type passed in swapped order would compile but bind the wrong view,
   * so bind's call must follow this exact order.
   */
  private TargetRewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGet,
      @NonNull ImageView ivGiftPic, @NonNull ImageView ivReward, @NonNull LinearLayout llDialog,
      @NonNull LinearLayout llTltalGift, @NonNull LinearLayout parentGift,
      @NonNull RelativeLayout relTop1, @NonNull TextView tv1, @NonNull TextView tvClass1,
      @NonNull TextView tvClass2, @NonNull TextView tvClass3, @NonNull TextView tvClass4,
      @NonNull TextView tvClass5, @NonNull TextView tvClass6, @NonNull TextView tvGiftNum,
      @NonNull TextView tvRewardGems, @NonNull TextView tvTitleAnchor,
      @NonNull TextView tvTitleCproom, @NonNull TextView tvTitleNewFans,
      @NonNull TextView tvTitleRoom, @NonNull TextView tvTotalGift) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.ivGiftPic = ivGiftPic;
    this.ivReward = ivReward;
    this.llDialog = llDialog;
    this.llTltalGift = llTltalGift;
    this.parentGift = parentGift;
    this.relTop1 = relTop1;
    this.tv1 = tv1;
    this.tvClass1 = tvClass1;
    this.tvClass2 = tvClass2;
    this.tvClass3 = tvClass3;
    this.tvClass4 = tvClass4;
    this.tvClass5 = tvClass5;
    this.tvClass6 = tvClass6;
    this.tvGiftNum = tvGiftNum;
    this.tvRewardGems = tvRewardGems;
    this.tvTitleAnchor = tvTitleAnchor;
    this.tvTitleCproom = tvTitleCproom;
    this.tvTitleNewFans = tvTitleNewFans;
    this.tvTitleRoom = tvTitleRoom;
    this.tvTotalGift = tvTotalGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received after its ConstraintLayout cast; the binding keeps no other
    // reference to the layout root.
    return rootView;
  }

  @NonNull
  public static TargetRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TargetRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches with addView. When attachToParent is true, parent must
    // be non-null or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_target_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before calling findViewById, which searches the root and its
    // descendants. That way a break always leaves id on the view that was missing, and nothing
    // after it is searched.
    missingId: {
      id = R.id.btn_get;
      // The generic findViewById result is type-checked on assignment; a view with this id but an
      // unrelated class throws ClassCastException instead of taking the missing-view path.
      TextView btnGet = rootView.findViewById(id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.iv_gift_pic;
      ImageView ivGiftPic = rootView.findViewById(id);
      if (ivGiftPic == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.ll_tltal_gift;
      LinearLayout llTltalGift = rootView.findViewById(id);
      if (llTltalGift == null) {
        break missingId;
      }

      id = R.id.parent_gift;
      LinearLayout parentGift = rootView.findViewById(id);
      if (parentGift == null) {
        break missingId;
      }

      id = R.id.rel_top1;
      RelativeLayout relTop1 = rootView.findViewById(id);
      if (relTop1 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_class_1;
      TextView tvClass1 = rootView.findViewById(id);
      if (tvClass1 == null) {
        break missingId;
      }

      id = R.id.tv_class_2;
      TextView tvClass2 = rootView.findViewById(id);
      if (tvClass2 == null) {
        break missingId;
      }

      id = R.id.tv_class_3;
      TextView tvClass3 = rootView.findViewById(id);
      if (tvClass3 == null) {
        break missingId;
      }

      id = R.id.tv_class_4;
      TextView tvClass4 = rootView.findViewById(id);
      if (tvClass4 == null) {
        break missingId;
      }

      id = R.id.tv_class_5;
      TextView tvClass5 = rootView.findViewById(id);
      if (tvClass5 == null) {
        break missingId;
      }

      id = R.id.tv_class_6;
      TextView tvClass6 = rootView.findViewById(id);
      if (tvClass6 == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = rootView.findViewById(id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_gems;
      TextView tvRewardGems = rootView.findViewById(id);
      if (tvRewardGems == null) {
        break missingId;
      }

      id = R.id.tv_title_anchor;
      TextView tvTitleAnchor = rootView.findViewById(id);
      if (tvTitleAnchor == null) {
        break missingId;
      }

      id = R.id.tv_title_cproom;
      TextView tvTitleCproom = rootView.findViewById(id);
      if (tvTitleCproom == null) {
        break missingId;
      }

      id = R.id.tv_title_new_fans;
      TextView tvTitleNewFans = rootView.findViewById(id);
      if (tvTitleNewFans == null) {
        break missingId;
      }

      id = R.id.tv_title_room;
      TextView tvTitleRoom = rootView.findViewById(id);
      if (tvTitleRoom == null) {
        break missingId;
      }

      id = R.id.tv_total_gift;
      TextView tvTotalGift = rootView.findViewById(id);
      if (tvTotalGift == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // children were found.
      return new TargetRewardDialogBinding((ConstraintLayout) rootView, btnGet, ivGiftPic, ivReward,
          llDialog, llTltalGift, parentGift, relTop1, tv1, tvClass1, tvClass2, tvClass3, tvClass4,
          tvClass5, tvClass6, tvGiftNum, tvRewardGems, tvTitleAnchor, tvTitleCproom, tvTitleNewFans,
          tvTitleRoom, tvTotalGift);
    }
    // Only failure path. If tv_class_4 alone is missing, the eleven lookups before it pass, the
    // nine after it never run, and id stays at R.id.tv_class_4.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises the same exception type; only the message tells which id was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
