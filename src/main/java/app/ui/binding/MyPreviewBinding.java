/*
 * Binds the fragment_mypreview layout to public typed fields: a ConstraintLayout root with nested
 * ConstraintLayouts, image views, SVGAImageView views, text views and a plain View. inflate builds
 * the tree from the layout resource and passes its root to bind. bind resolves each child by ID in
 * a fixed order inside one labeled block; the first null lookup breaks out and becomes a
 * NullPointerException naming that ID, while full success calls the private constructor. The
 * binding keeps no other state, and each inflate or bind call returns a new binding object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

public final class MyPreviewBinding implements ViewBinding {
  /**
   * Only the root is private; getRoot returns this same ConstraintLayout that was passed to the
   * constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conParentPay;

  @NonNull
  public final ConstraintLayout constraintLayoutBottom;

  @NonNull
  public final ConstraintLayout constraintLayoutCardnum;

  @NonNull
  public final ImageView freecardSmall;

  @NonNull
  public final ImageView ivCion1;

  @NonNull
  public final ImageView ivCion2;

  @NonNull
  public final ImageView ivFree;

  /**
   * ivFreecard, ivMatchSe, svgaBgBottom and svgaBgTop are typed SVGAImageView, so bind needs the
   * layout to use that class for each of their IDs.
   */
  @NonNull
  public final SVGAImageView ivFreecard;

  /**
   * The field is typed TextView, so the view under iv_freecard_smallwhite in the layout must be a
   * TextView.
   */
  @NonNull
  public final TextView ivFreecardSmallwhite;

  @NonNull
  public final SVGAImageView ivMatchSe;

  @NonNull
  public final ImageView ivRandomGirl;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final ImageView ivTamiclub;

  @NonNull
  public final ImageView ivWafadown;

  @NonNull
  public final ConstraintLayout radomParent;

  @NonNull
  public final SVGAImageView svgaBgBottom;

  @NonNull
  public final SVGAImageView svgaBgTop;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvFreecardNum;

  @NonNull
  public final TextView tvFreecardPrice;

  @NonNull
  public final TextView tvFreecardTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRealContent;

  @NonNull
  public final TextView tvRewardDownTime;

  /**
   * Typed as plain View, so the view_line ID may name a view of any class without a cast failure.
   */
  @NonNull
  public final View viewLine;

  /**
   * Arguments arrive in the same order bind resolves them; the constructor is private and only
   * bind calls it, so every instance holds views already checked non-null.
   */
  private MyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conParentPay, @NonNull ConstraintLayout constraintLayoutBottom,
      @NonNull ConstraintLayout constraintLayoutCardnum, @NonNull ImageView freecardSmall,
      @NonNull ImageView ivCion1, @NonNull ImageView ivCion2, @NonNull ImageView ivFree,
      @NonNull SVGAImageView ivFreecard, @NonNull TextView ivFreecardSmallwhite,
      @NonNull SVGAImageView ivMatchSe, @NonNull ImageView ivRandomGirl,
      @NonNull ImageView ivReward, @NonNull ImageView ivSignIn, @NonNull ImageView ivTamiclub,
      @NonNull ImageView ivWafadown, @NonNull ConstraintLayout radomParent,
      @NonNull SVGAImageView svgaBgBottom, @NonNull SVGAImageView svgaBgTop,
      @NonNull TextView tvBalance, @NonNull TextView tvDiamondsNum, @NonNull TextView tvFreecardNum,
      @NonNull TextView tvFreecardPrice, @NonNull TextView tvFreecardTime,
      @NonNull TextView tvNumber, @NonNull TextView tvRealContent,
      @NonNull TextView tvRewardDownTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.conParentPay = conParentPay;
    this.constraintLayoutBottom = constraintLayoutBottom;
    this.constraintLayoutCardnum = constraintLayoutCardnum;
    this.freecardSmall = freecardSmall;
    this.ivCion1 = ivCion1;
    this.ivCion2 = ivCion2;
    this.ivFree = ivFree;
    this.ivFreecard = ivFreecard;
    this.ivFreecardSmallwhite = ivFreecardSmallwhite;
    this.ivMatchSe = ivMatchSe;
    this.ivRandomGirl = ivRandomGirl;
    this.ivReward = ivReward;
    this.ivSignIn = ivSignIn;
    this.ivTamiclub = ivTamiclub;
    this.ivWafadown = ivWafadown;
    this.radomParent = radomParent;
    this.svgaBgBottom = svgaBgBottom;
    this.svgaBgTop = svgaBgTop;
    this.tvBalance = tvBalance;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvFreecardNum = tvFreecardNum;
    this.tvFreecardPrice = tvFreecardPrice;
    this.tvFreecardTime = tvFreecardTime;
    this.tvNumber = tvNumber;
    this.tvRealContent = tvRealContent;
    this.tvRewardDownTime = tvRewardDownTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static MyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Like the single-argument overload but with a parent. attachToRoot stays false, so inflate
   * returns the fragment_mypreview root rather than the parent and bind gets the right view;
   * addView attaches it only when asked.
   */
  @NonNull
  public static MyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mypreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these IDs, since findViewById searches the root and
   * all its descendants.
   */
  @NonNull
  public static MyPreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in the order listed, so when several IDs are absent the exception names the
      // earliest one, starting with con_parent_pay.
      id = R.id.con_parent_pay;
      ConstraintLayout conParentPay = rootView.findViewById(id);
      if (conParentPay == null) {
        break missingId;
      }

      id = R.id.constraintLayout_bottom;
      ConstraintLayout constraintLayoutBottom = rootView.findViewById(id);
      if (constraintLayoutBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayout_cardnum;
      ConstraintLayout constraintLayoutCardnum = rootView.findViewById(id);
      if (constraintLayoutCardnum == null) {
        break missingId;
      }

      id = R.id.freecard_small;
      ImageView freecardSmall = rootView.findViewById(id);
      if (freecardSmall == null) {
        break missingId;
      }

      id = R.id.iv_cion1;
      ImageView ivCion1 = rootView.findViewById(id);
      if (ivCion1 == null) {
        break missingId;
      }

      id = R.id.iv_cion2;
      ImageView ivCion2 = rootView.findViewById(id);
      if (ivCion2 == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = rootView.findViewById(id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_freecard;
      // The generic findViewById casts to the declared type, so a view with this ID that is not an
      // SVGAImageView throws ClassCastException here rather than breaking out.
      SVGAImageView ivFreecard = rootView.findViewById(id);
      if (ivFreecard == null) {
        break missingId;
      }

      id = R.id.iv_freecard_smallwhite;
      TextView ivFreecardSmallwhite = rootView.findViewById(id);
      if (ivFreecardSmallwhite == null) {
        break missingId;
      }

      id = R.id.iv_match_se;
      SVGAImageView ivMatchSe = rootView.findViewById(id);
      if (ivMatchSe == null) {
        break missingId;
      }

      id = R.id.iv_random_girl;
      ImageView ivRandomGirl = rootView.findViewById(id);
      if (ivRandomGirl == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_sign_in;
      ImageView ivSignIn = rootView.findViewById(id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.iv_tamiclub;
      ImageView ivTamiclub = rootView.findViewById(id);
      if (ivTamiclub == null) {
        break missingId;
      }

      id = R.id.iv_wafadown;
      ImageView ivWafadown = rootView.findViewById(id);
      if (ivWafadown == null) {
        break missingId;
      }

      id = R.id.radomParent;
      ConstraintLayout radomParent = rootView.findViewById(id);
      if (radomParent == null) {
        break missingId;
      }

      id = R.id.svga_bg_bottom;
      SVGAImageView svgaBgBottom = rootView.findViewById(id);
      if (svgaBgBottom == null) {
        break missingId;
      }

      id = R.id.svga_bg_top;
      SVGAImageView svgaBgTop = rootView.findViewById(id);
      if (svgaBgTop == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      TextView tvDiamondsNum = rootView.findViewById(id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_freecard_num;
      TextView tvFreecardNum = rootView.findViewById(id);
      if (tvFreecardNum == null) {
        break missingId;
      }

      id = R.id.tv_freecard_price;
      TextView tvFreecardPrice = rootView.findViewById(id);
      if (tvFreecardPrice == null) {
        break missingId;
      }

      id = R.id.tv_freecard_time;
      TextView tvFreecardTime = rootView.findViewById(id);
      if (tvFreecardTime == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_real_content;
      TextView tvRealContent = rootView.findViewById(id);
      if (tvRealContent == null) {
        break missingId;
      }

      id = R.id.tv_reward_down_time;
      TextView tvRewardDownTime = rootView.findViewById(id);
      if (tvRewardDownTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after every lookup above found a view; the cast needs the root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new MyPreviewBinding((ConstraintLayout) rootView, conParentPay,
          constraintLayoutBottom, constraintLayoutCardnum, freecardSmall, ivCion1, ivCion2, ivFree,
          ivFreecard, ivFreecardSmallwhite, ivMatchSe, ivRandomGirl, ivReward, ivSignIn, ivTamiclub,
          ivWafadown, radomParent, svgaBgBottom, svgaBgTop, tvBalance, tvDiamondsNum, tvFreecardNum,
          tvFreecardPrice, tvFreecardTime, tvNumber, tvRealContent, tvRewardDownTime, viewLine);
    }
    // Runs only via break, so id holds the failing ID. For instance, if every view up to tv_number
    // exists but tv_real_content does not, getResourceName returns the package-qualified name
    // ending in id/tv_real_content, and that text follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
