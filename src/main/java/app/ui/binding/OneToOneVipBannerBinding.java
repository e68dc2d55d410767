/*
 * Inflates a layout whose root is a ConstraintLayout and binds five required descendants to final
 * fields: a BannerViewPager, a LinearLayout and three TextViews. Both inflate overloads funnel
 * into bind, which either finds every view or throws a NullPointerException naming the first id it
 * could not find.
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

public final class OneToOneVipBannerBinding implements ViewBinding {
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

  private OneToOneVipBannerBinding(@NonNull ConstraintLayout rootView,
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
  public static OneToOneVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneToOneVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root from parent's layout params without
    // adding it; when attachToParent is true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(app.ui2.R.layout.live_onetoone_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneToOneVipBannerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = app.ui2.R.id.bannerViewPager;
      // findViewById takes its return type from this variable, so a view under this id that is not
      // a BannerViewPager throws ClassCastException instead of producing null.
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = app.ui2.R.id.circleIndicator;
      LinearLayout circleIndicator = rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_tip_99;
      TextView tvTip99 = rootView.findViewById(id);
      if (tvTip99 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a wrong root type would be.
      return new OneToOneVipBannerBinding((ConstraintLayout) rootView, bannerViewPager,
          circleIndicator, tvNumber, tvTip, tvTip99);
    }
    // For example, if tv_tip_99 is absent, the message ends with the resolved name id/tv_tip_99.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
