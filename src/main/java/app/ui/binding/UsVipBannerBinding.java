/*
 * Inflates a VIP banner layout and binds its ConstraintLayout root, a BannerViewPager, the
 * LinearLayout circleIndicator and three text views into an immutable holder. Callers use either
 * inflate overload or hand an existing tree to bind. bind checks the five ids in order and throws
 * a NullPointerException naming the first one not found, so no field of a returned instance is
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.tami.widget.banner.BannerViewPager;

import app.ui.R;

/**
 * A view binding class for the layout 'layout_us_vip_banner.xml'.
 * <p>
 * It binds each <code>View</code> that has an ID into a non-null variable for easy access.</p>
 */
public final class UsVipBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final LinearLayout circleIndicator;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip99;

  private UsVipBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerViewPager, @NonNull LinearLayout circleIndicator,
      @NonNull TextView tvNumber, @NonNull TextView tvTip, @NonNull TextView tvTip99) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.circleIndicator = circleIndicator;
    this.tvNumber = tvNumber;
    this.tvTip = tvTip;
    this.tvTip99 = tvTip99;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_us_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsVipBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup so the code after this block can report which one
    // failed. The order is bannerViewPager, circleIndicator, tv_number, tv_tip, tv_tip_99.
    missingId: {
      id = R.id.bannerViewPager;
      // The generic findViewById result is cast to BannerViewPager at this assignment, so a
      // different view type under this id throws ClassCastException instead of breaking out.
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      LinearLayout circleIndicator = rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_99;
      TextView tvTip99 = rootView.findViewById(id);
      if (tvTip99 == null) {
        break missingId;
      }

      return new UsVipBannerBinding((ConstraintLayout) rootView, bannerViewPager, circleIndicator,
          tvNumber, tvTip, tvTip99);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
