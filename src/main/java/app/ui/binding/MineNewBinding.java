/*
 * Binds the fragment_mine_new layout to fifty typed fields plus its FrameLayout root, so callers
 * reach each child without their own findViewById calls or casts. inflate builds the tree and
 * forwards it to bind. bind looks the children up by id in a fixed order, then passes them all to
 * the private constructor, which only stores them. Because construction goes through bind, an
 * instance exists only when every lookup succeeded, which is what lets each field be marked
 * @NonNull. The fields are final and public, so the object is a read-only map from ids to views,
 * while the views themselves stay mutable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.belrivex.tami.common.widget.UserAvatarFrameView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class MineNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout; bind fills it
   * by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view with id badge_icon; like every field below, it is assigned once in the
   * constructor and never reassigned, since all are final.
   */
  @NonNull
  public final ImageView badgeIcon;

  /**
   * Typed as Button, so the element with id bt_Arbic_India must be a Button or a subclass;
   * otherwise the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final Button btArbicIndia;

  @NonNull
  public final Button btIndia;

  @NonNull
  public final Button btUs;

  /**
   * The three ConstraintLayout fields come from ids cl_recharge, cl_recharge_left and
   * cl_recharge_right; bind checks them in that order.
   */
  @NonNull
  public final ConstraintLayout clRecharge;

  @NonNull
  public final ConstraintLayout clRechargeLeft;

  @NonNull
  public final ConstraintLayout clRechargeRight;

  @NonNull
  public final FrameLayout flSuperId;

  /**
   * A Guideline is a ConstraintLayout helper view, so it is found by findViewById like any other
   * child and must also exist for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView hostIcon;

  @NonNull
  public final ImageView ivAccountBinding;

  /**
   * Declared as UserAvatarFrameView rather than ImageView, so the layout element with id iv_avatar
   * has to be that class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final UserAvatarFrameView ivAvatar;

  @NonNull
  public final ImageView ivDiamond;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGoldenbean;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivVipService;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView mineAccount;

  @NonNull
  public final ImageView mineSetting;

  @NonNull
  public final ImageView networkTest;

  /**
   * The RelativeLayout fields from here to rlVipService are filled from the rl_ ids, which bind
   * looks up in the same order as these fields are declared.
   */
  @NonNull
  public final RelativeLayout rlAccountBinding;

  @NonNull
  public final RelativeLayout rlBadge;

  @NonNull
  public final RelativeLayout rlChangecountry;

  @NonNull
  public final RelativeLayout rlCopy;

  @NonNull
  public final RelativeLayout rlHostCenter;

  @NonNull
  public final RelativeLayout rlMineAccount;

  @NonNull
  public final RelativeLayout rlMyLevel;

  @NonNull
  public final RelativeLayout rlNetworkTest;

  @NonNull
  public final RelativeLayout rlSecret;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlStore;

  @NonNull
  public final RelativeLayout rlVipCenterNew;

  @NonNull
  public final RelativeLayout rlVipService;

  @NonNull
  public final ImageView secretCopy;

  @NonNull
  public final ImageView secretIcon;

  @NonNull
  public final ImageView storeIcon;

  /**
   * The TextView fields tvCashOut through tvVipDesc map to the tv_ ids; the binding exposes only
   * the views and leaves their text to the caller.
   */
  @NonNull
  public final TextView tvCashOut;

  @NonNull
  public final TextView tvCounty;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvGoldenbeanNum;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSuperId;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final ImageView viewBindingGo;

  /**
   * viewCenter, viewDot and viewLineSvip are typed as plain View, so any view class at those ids
   * satisfies bind; callers that need a subtype must cast themselves.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewLineSvip;

  /**
   * Private, so the only way to obtain an instance is through bind, which ensures no argument is
   * null; parameters arrive in the same order as the field declarations and bind's lookups.
   */
  private MineNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView badgeIcon,
      @NonNull Button btArbicIndia, @NonNull Button btIndia, @NonNull Button btUs,
      @NonNull ConstraintLayout clRecharge, @NonNull ConstraintLayout clRechargeLeft,
      @NonNull ConstraintLayout clRechargeRight, @NonNull FrameLayout flSuperId,
      @NonNull Guideline guideline, @NonNull ImageView hostIcon, @NonNull ImageView ivAccountBinding,
      @NonNull UserAvatarFrameView ivAvatar, @NonNull ImageView ivDiamond, @NonNull ImageView ivEdit,
      @NonNull ImageView ivGoldenbean, @NonNull ImageView ivLevel, @NonNull ImageView ivVipService,
      @NonNull ImageView levelIcon, @NonNull ImageView mineAccount, @NonNull ImageView mineSetting,
      @NonNull ImageView networkTest, @NonNull RelativeLayout rlAccountBinding,
      @NonNull RelativeLayout rlBadge, @NonNull RelativeLayout rlChangecountry,
      @NonNull RelativeLayout rlCopy, @NonNull RelativeLayout rlHostCenter,
      @NonNull RelativeLayout rlMineAccount, @NonNull RelativeLayout rlMyLevel,
      @NonNull RelativeLayout rlNetworkTest, @NonNull RelativeLayout rlSecret,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlStore,
      @NonNull RelativeLayout rlVipCenterNew, @NonNull RelativeLayout rlVipService,
      @NonNull ImageView secretCopy, @NonNull ImageView secretIcon, @NonNull ImageView storeIcon,
      @NonNull TextView tvCashOut, @NonNull TextView tvCounty, @NonNull TextView tvDiamondsNum,
      @NonNull TextView tvGoldenbeanNum, @NonNull TextView tvId, @NonNull TextView tvNickname,
      @NonNull TextView tvSuperId, @NonNull TextView tvTopUp, @NonNull TextView tvVipDesc,
      @NonNull ImageView viewBindingGo, @NonNull View viewCenter, @NonNull View viewDot,
      @NonNull View viewLineSvip) {
    // Only stores references and sets no listeners or state, so building a binding has no effect
    // on the views themselves.
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.btArbicIndia = btArbicIndia;
    this.btIndia = btIndia;
    this.btUs = btUs;
    this.clRecharge = clRecharge;
    this.clRechargeLeft = clRechargeLeft;
    this.clRechargeRight = clRechargeRight;
    this.flSuperId = flSuperId;
    this.guideline = guideline;
    this.hostIcon = hostIcon;
    this.ivAccountBinding = ivAccountBinding;
    this.ivAvatar = ivAvatar;
    this.ivDiamond = ivDiamond;
    this.ivEdit = ivEdit;
    this.ivGoldenbean = ivGoldenbean;
    this.ivLevel = ivLevel;
    this.ivVipService = ivVipService;
    this.levelIcon = levelIcon;
    this.mineAccount = mineAccount;
    this.mineSetting = mineSetting;
    this.networkTest = networkTest;
    this.rlAccountBinding = rlAccountBinding;
    this.rlBadge = rlBadge;
    this.rlChangecountry = rlChangecountry;
    this.rlCopy = rlCopy;
    this.rlHostCenter = rlHostCenter;
    this.rlMineAccount = rlMineAccount;
    this.rlMyLevel = rlMyLevel;
    this.rlNetworkTest = rlNetworkTest;
    this.rlSecret = rlSecret;
    this.rlSetting = rlSetting;
    this.rlStore = rlStore;
    this.rlVipCenterNew = rlVipCenterNew;
    this.rlVipService = rlVipService;
    this.secretCopy = secretCopy;
    this.secretIcon = secretIcon;
    this.storeIcon = storeIcon;
    this.tvCashOut = tvCashOut;
    this.tvCounty = tvCounty;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvGoldenbeanNum = tvGoldenbeanNum;
    this.tvId = tvId;
    this.tvNickname = tvNickname;
    this.tvSuperId = tvSuperId;
    this.tvTopUp = tvTopUp;
    this.tvVipDesc = tvVipDesc;
    this.viewBindingGo = viewBindingGo;
    this.viewCenter = viewCenter;
    this.viewDot = viewDot;
    this.viewLineSvip = viewLineSvip;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the same FrameLayout object bind was
   * given, not a copy or a new view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in fragment_mine_new are not turned
   * into layout params; the caller that adds the root to a container must supply them.
   */
  @NonNull
  public static MineNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params, and adding
    // to it happens on the next lines; this keeps the returned View the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_mine_new, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is added before bind runs, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a FrameLayout holding all fifty ids; findViewById
   * searches rootView and its descendants, so the ids may sit at any depth. Calling it twice on
   * one tree yields two bindings that refer to the same views.
   */
  @NonNull
  public static MineNewBinding bind(@NonNull View rootView) {
    // Looks up every child view; the block is left with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.badge_icon;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      // The id variable is reassigned before every lookup so that, on break, it still names the
      // view that failed; for example, if both bt_Arbic_India and tv_id are absent, the block
      // exits here and the message names bt_Arbic_India.
      id = R.id.bt_Arbic_India;
      Button btArbicIndia = rootView.findViewById(id);
      if (btArbicIndia == null) {
        break missingId;
      }

      // bt_india and bt_us follow bt_Arbic_India; the three Button lookups differ only in id, so
      // their relative order decides which one is reported when several are missing.
      id = R.id.bt_india;
      Button btIndia = rootView.findViewById(id);
      if (btIndia == null) {
        break missingId;
      }

      id = R.id.bt_us;
      Button btUs = rootView.findViewById(id);
      if (btUs == null) {
        break missingId;
      }

      id = R.id.cl_recharge;
      ConstraintLayout clRecharge = rootView.findViewById(id);
      if (clRecharge == null) {
        break missingId;
      }

      id = R.id.cl_recharge_left;
      ConstraintLayout clRechargeLeft = rootView.findViewById(id);
      if (clRechargeLeft == null) {
        break missingId;
      }

      id = R.id.cl_recharge_right;
      ConstraintLayout clRechargeRight = rootView.findViewById(id);
      if (clRechargeRight == null) {
        break missingId;
      }

      id = R.id.fl_super_id;
      FrameLayout flSuperId = rootView.findViewById(id);
      if (flSuperId == null) {
        break missingId;
      }

      // Lookups continue only while earlier ones succeed, so a missing guideline leaves host_icon
      // and every later id unchecked.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.host_icon;
      ImageView hostIcon = rootView.findViewById(id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.iv_account_binding;
      ImageView ivAccountBinding = rootView.findViewById(id);
      if (ivAccountBinding == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to UserAvatarFrameView is checked at this assignment;
      // a wrong type throws ClassCastException rather than taking the break path.
      id = R.id.iv_avatar;
      UserAvatarFrameView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      ImageView ivDiamond = rootView.findViewById(id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_goldenbean;
      ImageView ivGoldenbean = rootView.findViewById(id);
      if (ivGoldenbean == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip_service;
      ImageView ivVipService = rootView.findViewById(id);
      if (ivVipService == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = rootView.findViewById(id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.mine_account;
      ImageView mineAccount = rootView.findViewById(id);
      if (mineAccount == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      ImageView mineSetting = rootView.findViewById(id);
      if (mineSetting == null) {
        break missingId;
      }

      id = R.id.network_test;
      ImageView networkTest = rootView.findViewById(id);
      if (networkTest == null) {
        break missingId;
      }

      id = R.id.rl_account_binding;
      RelativeLayout rlAccountBinding = rootView.findViewById(id);
      if (rlAccountBinding == null) {
        break missingId;
      }

      id = R.id.rl_badge;
      RelativeLayout rlBadge = rootView.findViewById(id);
      if (rlBadge == null) {
        break missingId;
      }

      id = R.id.rl_changecountry;
      RelativeLayout rlChangecountry = rootView.findViewById(id);
      if (rlChangecountry == null) {
        break missingId;
      }

      id = R.id.rl_copy;
      RelativeLayout rlCopy = rootView.findViewById(id);
      if (rlCopy == null) {
        break missingId;
      }

      id = R.id.rl_host_center;
      RelativeLayout rlHostCenter = rootView.findViewById(id);
      if (rlHostCenter == null) {
        break missingId;
      }

      id = R.id.rl_mine_account;
      RelativeLayout rlMineAccount = rootView.findViewById(id);
      if (rlMineAccount == null) {
        break missingId;
      }

      id = R.id.rl_my_level;
      RelativeLayout rlMyLevel = rootView.findViewById(id);
      if (rlMyLevel == null) {
        break missingId;
      }

      id = R.id.rl_network_test;
      RelativeLayout rlNetworkTest = rootView.findViewById(id);
      if (rlNetworkTest == null) {
        break missingId;
      }

      id = R.id.rl_secret;
      RelativeLayout rlSecret = rootView.findViewById(id);
      if (rlSecret == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_store;
      RelativeLayout rlStore = rootView.findViewById(id);
      if (rlStore == null) {
        break missingId;
      }

      id = R.id.rl_vip_center_new;
      RelativeLayout rlVipCenterNew = rootView.findViewById(id);
      if (rlVipCenterNew == null) {
        break missingId;
      }

      id = R.id.rl_vip_service;
      RelativeLayout rlVipService = rootView.findViewById(id);
      if (rlVipService == null) {
        break missingId;
      }

      id = R.id.secret_copy;
      ImageView secretCopy = rootView.findViewById(id);
      if (secretCopy == null) {
        break missingId;
      }

      id = R.id.secret_icon;
      ImageView secretIcon = rootView.findViewById(id);
      if (secretIcon == null) {
        break missingId;
      }

      id = R.id.store_icon;
      ImageView storeIcon = rootView.findViewById(id);
      if (storeIcon == null) {
        break missingId;
      }

      // The TextView lookups start here; an id that resolves to a TextView subclass such as a
      // Button still passes, since the assignment accepts subtypes.
      id = R.id.tv_cash_out;
      TextView tvCashOut = rootView.findViewById(id);
      if (tvCashOut == null) {
        break missingId;
      }

      id = R.id.tv_county;
      TextView tvCounty = rootView.findViewById(id);
      if (tvCounty == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      TextView tvDiamondsNum = rootView.findViewById(id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_goldenbean_num;
      TextView tvGoldenbeanNum = rootView.findViewById(id);
      if (tvGoldenbeanNum == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_super_id;
      TextView tvSuperId = rootView.findViewById(id);
      if (tvSuperId == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView tvTopUp = rootView.findViewById(id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = rootView.findViewById(id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.view_binding_go;
      ImageView viewBindingGo = rootView.findViewById(id);
      if (viewBindingGo == null) {
        break missingId;
      }

      // With plain View targets, these last three checks can fail only because a view is absent,
      // never because of its type.
      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = rootView.findViewById(id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.view_line_svip;
      View viewLineSvip = rootView.findViewById(id);
      if (viewLineSvip == null) {
        break missingId;
      }

      // Reached only after all fifty lookups returned non-null; the cast of rootView to
      // FrameLayout still throws ClassCastException if the layout root is another type, even
      // though every child was found.
      return new MineNewBinding((FrameLayout) rootView, badgeIcon, btArbicIndia, btIndia, btUs,
          clRecharge, clRechargeLeft, clRechargeRight, flSuperId, guideline, hostIcon,
          ivAccountBinding, ivAvatar, ivDiamond, ivEdit, ivGoldenbean, ivLevel, ivVipService,
          levelIcon, mineAccount, mineSetting, networkTest, rlAccountBinding, rlBadge,
          rlChangecountry, rlCopy, rlHostCenter, rlMineAccount, rlMyLevel, rlNetworkTest, rlSecret,
          rlSetting, rlStore, rlVipCenterNew, rlVipService, secretCopy, secretIcon, storeIcon,
          tvCashOut, tvCounty, tvDiamondsNum, tvGoldenbeanNum, tvId, tvNickname, tvSuperId, tvTopUp,
          tvVipDesc, viewBindingGo, viewCenter, viewDot, viewLineSvip);
    }
    // Reached only through a break; getResourceName turns the int in id into its
    // package:type/entry name, so the message ends in, say, id/tv_nickname rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so a caller that catches it sees the name of the first
    // missing id in bind's order and gets no partial binding back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
