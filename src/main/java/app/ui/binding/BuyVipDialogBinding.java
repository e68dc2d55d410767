package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.tami.vip.VipPagerBanner;

import a.b.i0;
import a.b.j0;
import a.g0.c_2;
import app.ui2.AppResources;

/**
 * Binds dialog_buy_vip. All eight child views are required, so a layout that lacks any one of them
 * cannot be bound.
 */
public final class BuyVipDialogBinding implements c_2 {
  @i0
  private final RelativeLayout rootView;

  @i0
  public final LinearLayout llConfirm;

  @i0
  public final RecyclerView recyclerView;

  @i0
  public final SVGAImageView tvConfirm;

  @i0
  public final TextView tvCopyContent;

  @i0
  public final TextView tvPrivacy;

  @i0
  public final TextView tvTimeDown;

  @i0
  public final TextView tvUserAgree;

  @i0
  public final VipPagerBanner viewpagerTip;

  private BuyVipDialogBinding(@i0 RelativeLayout rootView, @i0 LinearLayout llConfirm,
      @i0 RecyclerView recyclerView, @i0 SVGAImageView tvConfirm,
      @i0 TextView tvCopyContent, @i0 TextView tvPrivacy, @i0 TextView tvTimeDown,
      @i0 TextView tvUserAgree, @i0 VipPagerBanner viewpagerTip) {
    this.rootView = rootView;
    this.llConfirm = llConfirm;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvCopyContent = tvCopyContent;
    this.tvPrivacy = tvPrivacy;
    this.tvTimeDown = tvTimeDown;
    this.tvUserAgree = tvUserAgree;
    this.viewpagerTip = viewpagerTip;
  }

  @Override
  @i0
  public RelativeLayout getRoot() {
    return rootView;
  }

  @i0
  public static BuyVipDialogBinding inflate(@i0 LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to resolve against and are
    // dropped. The caller sets layout params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @i0
  public static BuyVipDialogBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static BuyVipDialogBinding bind(@i0 View rootView) {
    int id;
    // Checks run in field order and stop at the first null, so with several views missing only the
    // earliest is named.
    missingId: {
      id = AppResources.Id.ll_confirm;
      LinearLayout llConfirm = rootView.findViewById(id);
      if (llConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_confirm;
      // The declared type SVGAImageView, not the field name, sets what this id must resolve to.
      // Any other view class fails the assignment cast.
      SVGAImageView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.tv_copy_content;
      TextView tvCopyContent = rootView.findViewById(id);
      if (tvCopyContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = AppResources.Id.tv_time_down;
      TextView tvTimeDown = rootView.findViewById(id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = AppResources.Id.tv_user_agree;
      TextView tvUserAgree = rootView.findViewById(id);
      if (tvUserAgree == null) {
        break missingId;
      }

      id = AppResources.Id.viewpager_tip;
      VipPagerBanner viewpagerTip = rootView.findViewById(id);
      if (viewpagerTip == null) {
        break missingId;
      }

      // Built only after all eight lookups return non-null. The root cast needs rootView to be a
      // RelativeLayout.
      return new BuyVipDialogBinding((RelativeLayout) rootView, llConfirm, recyclerView, tvConfirm,
          tvCopyContent, tvPrivacy, tvTimeDown, tvUserAgree, viewpagerTip);
    }
    // The exception message carries the resource name in package:type/entry form, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
