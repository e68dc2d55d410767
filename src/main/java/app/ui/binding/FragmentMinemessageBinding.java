/*
 * Holds typed references for the fragment_minemessage layout under a ConstraintLayout root: a
 * looping banner pager with its dot row, a buy-svip image, a frame for hosted content, a status
 * bar spacer and a time text. inflate produces the layout and delegates to bind. bind must find
 * all six ids or it throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.tami.widget.banner.LoopViewPager;

public final class FragmentMinemessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LoopViewPager banner;

  @NonNull
  public final ImageView buySvip;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final LinearLayout pagerDotLayout;

  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final TextView time;

  private FragmentMinemessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentLayout, @NonNull ImageView ivBuySvip,
      @NonNull LinearLayout llPagerDotLayout, @NonNull LoopViewPager lvpBanner,
      @NonNull View statusBarHeight, @NonNull TextView tvTime) {
    this.root = rootView;
    this.fragment = fragmentLayout;
    this.buySvip = ivBuySvip;
    this.pagerDotLayout = llPagerDotLayout;
    this.banner = lvpBanner;
    this.statusBarHeight = statusBarHeight;
    this.time = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMinemessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container-specific layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinemessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. If attachToParent is true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_minemessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinemessageBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order fragmentLayout, iv_buy_svip, ll_pager_dot_layout, lvp_banner,
    // statusBarHeight, tv_time. If lvp_banner is absent, for instance, id holds it at the break
    // and the last two lookups never run.
    missingId: {
      id = R.id.fragmentLayout;
      FrameLayout fragmentLayout = rootView.findViewById(id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.iv_buy_svip;
      ImageView ivBuySvip = rootView.findViewById(id);
      if (ivBuySvip == null) {
        break missingId;
      }

      id = R.id.ll_pager_dot_layout;
      LinearLayout llPagerDotLayout = rootView.findViewById(id);
      if (llPagerDotLayout == null) {
        break missingId;
      }

      id = R.id.lvp_banner;
      LoopViewPager lvpBanner = rootView.findViewById(id);
      if (lvpBanner == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, and the arguments follow the
      // constructor's parameter order.
      return new FragmentMinemessageBinding((ConstraintLayout) rootView, fragmentLayout, ivBuySvip,
          llPagerDotLayout, lvpBanner, statusBarHeight, tvTime);
    }
    // The message is built from the failing id's resource name, so the error points at the exact
    // view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
