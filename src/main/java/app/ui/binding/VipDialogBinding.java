/*
 * Gives typed access to the views of the vip_dialog layout: a root RelativeLayout plus thirteen
 * named children. Both inflate overloads build the view tree from the layout resource, optionally
 * add it to a parent, and hand it to bind. bind looks up each child by ID and creates the binding
 * only when every lookup succeeds. All fields are final and set once by the private constructor,
 * so bind is the only way an instance is made. If any view is absent, bind throws instead of
 * returning a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.tami.vip.VipPagerBanner;

import app.ui.R;

/**
 * The type Vip dialog binding.
 */
public final class VipDialogBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; getRoot returns it, and unlike the
   * other fields it is not looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Iv back.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The Parent layout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The Recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Rl confirm.
   */
  @NonNull
  public final ConstraintLayout rlConfirm;

  /**
   * The Rl title.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The Tv confirm.
   */
  @NonNull
  public final SVGAImageView tvConfirm;

  /**
   * The Tv copy content.
   */
  @NonNull
  public final TextView tvCopyContent;

  /**
   * The Tv privacy.
   */
  @NonNull
  public final TextView tvPrivacy;

  /**
   * The Tv time down.
   */
  @NonNull
  public final TextView tvTimeDown;

  /**
   * The Tv title.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The Tv user agree.
   */
  @NonNull
  public final TextView tvUserAgree;

  /**
   * The View bg.
   */
  @NonNull
  public final View viewBg;

  /**
   * The View pager tip.
   */
  @NonNull
  public final VipPagerBanner viewPagerTip;

  /**
   * Private so that every instance comes through bind, which passes only non-null views found in
   * the tree.
   */
  private VipDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rlConfirm, @NonNull RelativeLayout rlTitle,
      @NonNull SVGAImageView tvConfirm, @NonNull TextView tvCopyContent,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTimeDown, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgree, @NonNull View viewBg,
      @NonNull VipPagerBanner viewPagerTip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.rlConfirm = rlConfirm;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.tvCopyContent = tvCopyContent;
    this.tvPrivacy = tvPrivacy;
    this.tvTimeDown = tvTimeDown;
    this.tvTitle = tvTitle;
    this.tvUserAgree = tvUserAgree;
    this.viewBg = viewBg;
    this.viewPagerTip = viewPagerTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate vip dialog binding.
   *
   * @param inflater the inflater
   * @return the vip dialog binding
   */
  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false inflate the layout detached, so no parent layout params are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate vip dialog binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the vip dialog binding
   */
  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attaching on, LayoutInflater.inflate returns
    // the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.vip_dialog, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent whenever attachToParent is true, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind vip dialog binding.
   *
   * @param rootView the root view
   * @return the vip dialog binding
   */
  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // so the code after the block can report it. Lookups run in field order. For example, if
    // iv_back is found but parent is absent, id equals R.id.parent when the break happens.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The resource ID is parent, while the field is named parentLayout.
      id = R.id.parent;
      RelativeLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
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

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // findViewById is generic, so the result is cast to SVGAImageView on assignment. A view of
      // another type under this ID throws ClassCastException here instead of taking the
      // missing-view path.
      SVGAImageView tvConfirm = rootView.findViewById(id);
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

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager_tip;
      VipPagerBanner viewPagerTip = rootView.findViewById(id);
      if (viewPagerTip == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the layout's root
      // element to be a RelativeLayout.
      return new VipDialogBinding((RelativeLayout) rootView, ivBack, parentLayout, recyclerView,
          rlConfirm, rlTitle, tvConfirm, tvCopyContent, tvPrivacy, tvTimeDown, tvTitle, tvUserAgree,
          viewBg, viewPagerTip);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
