/*
 * Inflates or wraps the live_onetoone_girl_banner layout and keeps typed references to its root, a
 * banner pager, an indicator container and a text view. Both inflate overloads delegate to bind.
 * bind resolves the three ids in order and either builds the binding or throws, naming the first
 * id it could not find.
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

import app.ui2.R;

import com.belrivex.tami.tami.widget.banner.BannerViewPager;

public final class OneToOneGirlBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final LinearLayout circleIndicator;

  @NonNull
  public final TextView numberText;

  private OneToOneGirlBannerBinding(@NonNull ConstraintLayout root,
      @NonNull BannerViewPager banner, @NonNull LinearLayout circleIndicator,
      @NonNull TextView numberText) {
    this.root = root;
    this.banner = banner;
    this.circleIndicator = circleIndicator;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OneToOneGirlBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneToOneGirlBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent; attaching
    // is done here only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_onetoone_girl_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneToOneGirlBannerBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.bannerViewPager;
      BannerViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      LinearLayout circleIndicator = rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new OneToOneGirlBannerBinding((ConstraintLayout) rootView, banner, circleIndicator,
          numberText);
    }
    // For example, a missing tv_number leaves id as R.id.tv_number, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
