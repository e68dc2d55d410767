/*
 * Inflates a ConstraintLayout-rooted layout and binds eighteen required descendant views to final
 * fields: three ImageViews, one ConstraintLayout, one LinearLayoutCompat, four RelativeLayouts,
 * eight TextViews and one plain View. Both inflate overloads pass the inflated view to bind. bind
 * looks the views up one by one and throws a NullPointerException naming the first id it cannot
 * find. The constructor only stores the references it is given.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VipRightsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the lookup of the id named view and typed as plain View, so no cast to a subclass
   * can fail for it.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final ImageView ivBean;

  @NonNull
  public final ImageView ivBossGift;

  @NonNull
  public final ImageView ivTop;

  /**
   * bind assigns the ll_dialog lookup to this type, so a view of another type under that id throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final LinearLayoutCompat llGiftCard;

  @NonNull
  public final RelativeLayout rlBossGift;

  @NonNull
  public final RelativeLayout rlChatCards;

  @NonNull
  public final RelativeLayout rlChatCards2;

  @NonNull
  public final RelativeLayout rlMatchCards;

  @NonNull
  public final TextView tvBeannum;

  @NonNull
  public final TextView tvBevip;

  @NonNull
  public final TextView tvBossGiftNum;

  @NonNull
  public final TextView tvChatCard;

  @NonNull
  public final TextView tvChatCardNum;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvMatchCard;

  @NonNull
  public final TextView tvVipRights;

  /**
   * Parameter order differs from field order: contentView is the last argument, after tvVipRights,
   * so any new call must follow this order.
   */
  private VipRightsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBean, @NonNull ImageView ivBossGift,
      @NonNull ImageView ivTop, @NonNull ConstraintLayout llDialog,
      @NonNull LinearLayoutCompat llGiftCard, @NonNull RelativeLayout rlBossGift,
      @NonNull RelativeLayout rlChatCards, @NonNull RelativeLayout rlChatCards2,
      @NonNull RelativeLayout rlMatchCards, @NonNull TextView tvBeannum,
      @NonNull TextView tvBevip, @NonNull TextView tvBossGiftNum,
      @NonNull TextView tvChatCard, @NonNull TextView tvChatCardNum,
      @NonNull TextView tvGotIt, @NonNull TextView tvMatchCard,
      @NonNull TextView tvVipRights, @NonNull View contentView) {
    this.rootView = rootView;
    this.ivBean = ivBean;
    this.ivBossGift = ivBossGift;
    this.ivTop = ivTop;
    this.llDialog = llDialog;
    this.llGiftCard = llGiftCard;
    this.rlBossGift = rlBossGift;
    this.rlChatCards = rlChatCards;
    this.rlChatCards2 = rlChatCards2;
    this.rlMatchCards = rlMatchCards;
    this.tvBeannum = tvBeannum;
    this.tvBevip = tvBevip;
    this.tvBossGiftNum = tvBossGiftNum;
    this.tvChatCard = tvChatCard;
    this.tvChatCardNum = tvChatCardNum;
    this.tvGotIt = tvGotIt;
    this.tvMatchCard = tvMatchCard;
    this.tvVipRights = tvVipRights;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRightsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipRightsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView attaches the root
    // when asked and throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(app.ui2.R.layout.dialog_bevipandgetfreecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRightsDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, and the id variable then holds that
    // lookup's id. The return is reached only when all eighteen lookups returned non-null.
    missingId: {
      id = app.ui2.R.id.iv_bean;
      ImageView ivBean = rootView.findViewById(id);
      if (ivBean == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_boss_gift;
      ImageView ivBossGift = rootView.findViewById(id);
      if (ivBossGift == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_dialog;
      // findViewById also checks the root's own id, so if the root carried ll_dialog the root
      // itself would be returned here.
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_gift_card;
      LinearLayoutCompat llGiftCard = rootView.findViewById(id);
      if (llGiftCard == null) {
        break missingId;
      }

      id = app.ui2.R.id.rl_boss_gift;
      RelativeLayout rlBossGift = rootView.findViewById(id);
      if (rlBossGift == null) {
        break missingId;
      }

      id = app.ui2.R.id.rl_chat_cards;
      RelativeLayout rlChatCards = rootView.findViewById(id);
      if (rlChatCards == null) {
        break missingId;
      }

      id = app.ui2.R.id.rl_chat_cards2;
      RelativeLayout rlChatCards2 = rootView.findViewById(id);
      if (rlChatCards2 == null) {
        break missingId;
      }

      id = app.ui2.R.id.rl_match_cards;
      RelativeLayout rlMatchCards = rootView.findViewById(id);
      if (rlMatchCards == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_beannum;
      TextView tvBeannum = rootView.findViewById(id);
      if (tvBeannum == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_bevip;
      TextView tvBevip = rootView.findViewById(id);
      if (tvBevip == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_boss_gift_num;
      TextView tvBossGiftNum = rootView.findViewById(id);
      if (tvBossGiftNum == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_chat_card;
      TextView tvChatCard = rootView.findViewById(id);
      if (tvChatCard == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_chat_card_num;
      TextView tvChatCardNum = rootView.findViewById(id);
      if (tvChatCardNum == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_got_it;
      TextView tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_match_card;
      TextView tvMatchCard = rootView.findViewById(id);
      if (tvMatchCard == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_vip_rights;
      TextView tvVipRights = rootView.findViewById(id);
      if (tvVipRights == null) {
        break missingId;
      }

      // This is the last lookup: if only this view is missing, all seventeen earlier lookups have
      // already run before the throw.
      id = app.ui2.R.id.view;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a missing child
      // is always reported ahead of a wrong root type.
      return new VipRightsDialogBinding((ConstraintLayout) rootView, ivBean, ivBossGift, ivTop,
          llDialog, llGiftCard, rlBossGift, rlChatCards, rlChatCards2, rlMatchCards, tvBeannum,
          tvBevip, tvBossGiftNum, tvChatCard, tvChatCardNum, tvGotIt, tvMatchCard, tvVipRights,
          contentView);
    }
    // For example, if tv_got_it is absent, the message ends with the resolved name id/tv_got_it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
