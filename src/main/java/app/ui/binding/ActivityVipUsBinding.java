/*
 * Gives typed, ready-made references to the views of the activity_vip_us layout, so callers avoid
 * repeated lookups. Both inflate methods build the view tree and then pass its root to bind.
 * Callers that already hold an inflated root can call bind directly. bind resolves fourteen child
 * views by resource ID and hands them to the private constructor, which stores each one once in a
 * final field. If any child is absent, bind throws instead of returning, so a binding that exists
 * always has every field set.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.tami.vip.USVipPagerBanner;

import app.ui2.R;

public final class ActivityVipUsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot. The cast in bind runs after all
   * fourteen lookups succeed, so a layout whose top element is not a ConstraintLayout fails there
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as SVGAImageView, not ImageView, despite the iv prefix, so that class's own methods
   * are usable on this field without a cast.
   */
  @NonNull
  public final SVGAImageView ivConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rlConfirm;

  @NonNull
  public final SVGAImageView svga82off;

  @NonNull
  public final TextView tvCancelanytime;

  @NonNull
  public final TextView tvCenter82off;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCopyContent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTimeDown;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgree;

  /**
   * The element with ID viewpager_tip must be a USVipPagerBanner or a subclass; otherwise the
   * assignment in bind fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final USVipPagerBanner viewpagerTip;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityVipUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull SVGAImageView ivConfirm, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rlConfirm, @NonNull SVGAImageView svga82off,
      @NonNull TextView tvCancelanytime, @NonNull TextView tvCenter82off,
      @NonNull TextView tvConfirm, @NonNull TextView tvCopyContent, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTimeDown, @NonNull TextView tvTitle, @NonNull TextView tvUserAgree,
      @NonNull USVipPagerBanner viewpagerTip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.recyclerView = recyclerView;
    this.rlConfirm = rlConfirm;
    this.svga82off = svga82off;
    this.tvCancelanytime = tvCancelanytime;
    this.tvCenter82off = tvCenter82off;
    this.tvConfirm = tvConfirm;
    this.tvCopyContent = tvCopyContent;
    this.tvPrivacy = tvPrivacy;
    this.tvTimeDown = tvTimeDown;
    this.tvTitle = tvTitle;
    this.tvUserAgree = tvUserAgree;
    this.viewpagerTip = viewpagerTip;
  }

  /**
   * Hands back the same root object on every call, narrowed to ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build layout params from, and the
   * root's own layout_ attributes are not applied until the view is added to a container.
   */
  @NonNull
  public static ActivityVipUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so a given parent only supplies layout params; attaching
    // happens in the explicit addView below. If attachToParent is true while parent is null, that
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_vip_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of ID, from iv_back to viewpager_tip. When several views are
   * missing, only the first in that order is reported. findViewById also matches rootView itself,
   * not just its descendants.
   */
  @NonNull
  public static ActivityVipUsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      SVGAImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_confirm;
      ConstraintLayout rlConfirm = rootView.findViewById(id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.svga_82off;
      SVGAImageView svga82off = rootView.findViewById(id);
      if (svga82off == null) {
        break missingId;
      }

      id = R.id.tv_cancelanytime;
      TextView tvCancelanytime = rootView.findViewById(id);
      if (tvCancelanytime == null) {
        break missingId;
      }

      id = R.id.tv_center_82off;
      TextView tvCenter82off = rootView.findViewById(id);
      if (tvCenter82off == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_copy_content;
      TextView tvCopyContent = rootView.findViewById(id);
      if (tvCopyContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_time_down;
      TextView tvTimeDown = rootView.findViewById(id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agree;
      TextView tvUserAgree = rootView.findViewById(id);
      if (tvUserAgree == null) {
        break missingId;
      }

      id = R.id.viewpager_tip;
      USVipPagerBanner viewpagerTip = rootView.findViewById(id);
      if (viewpagerTip == null) {
        break missingId;
      }

      return new ActivityVipUsBinding((ConstraintLayout) rootView, ivBack, ivConfirm, recyclerView,
          rlConfirm, svga82off, tvCancelanytime, tvCenter82off, tvConfirm, tvCopyContent,
          tvPrivacy, tvTimeDown, tvTitle, tvUserAgree, viewpagerTip);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/name, so the
    // message says which view is absent instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
