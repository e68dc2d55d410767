/*
 * Binds the dialog_buy_vip layout to one object whose public fields give typed, non-null access to
 * eight of its child views. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each child by id in a fixed order and then either builds the binding or throws,
 * naming the first id it could not find. The constructor is private and only bind calls it, so
 * every instance has all fields set.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class BuyVipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SVGAImageView tvConfirm;

  @NonNull
  public final TextView tvCopyContent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTimeDown;

  @NonNull
  public final TextView tvUserAgree;

  @NonNull
  public final VipPagerBanner viewpagerTip;

  /**
   * Arguments are stored in the order bind passes them. Four parameters are TextView, so swapping
   * two of them would still compile but expose the wrong view under a field name.
   */
  private BuyVipDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llConfirm,
      @NonNull RecyclerView recyclerView, @NonNull SVGAImageView tvConfirm,
      @NonNull TextView tvCopyContent, @NonNull TextView tvPrivacy, @NonNull TextView tvTimeDown,
      @NonNull TextView tvUserAgree, @NonNull VipPagerBanner viewpagerTip) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root rather
    // than parent, and parent only supplies layout params. Attaching is done by addView below.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the view that was not
    // found, and lookups stop at the first miss. Example: if only tv_privacy is missing, the four
    // lookups before it pass, the three after never run, and the message names tv_privacy.
    missingId: {
      id = R.id.ll_confirm;
      LinearLayout llConfirm = rootView.findViewById(id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // findViewById is generic, so the assignment checks the found view's type; a view with this
      // id but another class throws ClassCastException rather than breaking out.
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

      id = R.id.tv_user_agree;
      TextView tvUserAgree = rootView.findViewById(id);
      if (tvUserAgree == null) {
        break missingId;
      }

      id = R.id.viewpager_tip;
      VipPagerBanner viewpagerTip = rootView.findViewById(id);
      if (viewpagerTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when every child was found.
      return new BuyVipDialogBinding((RelativeLayout) rootView, llConfirm, recyclerView, tvConfirm,
          tvCopyContent, tvPrivacy, tvTimeDown, tvUserAgree, viewpagerTip);
    }
    // Reached only through a break. getResourceName turns the int id into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
