/*
 * Binds the fragment_store layout, whose root must be a LinearLayout, to a TabLayout and an
 * RtlViewPager. These are found under the ids store_f_tl and store_f_vp. Both inflate overloads
 * create the view and pass it to bind. bind returns a complete instance or throws, naming the
 * first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.RtlViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  /**
   * The store_f-prefixed parameters are kept as tabLayout and viewPager, so the layout ids do not
   * appear on the public fields.
   */
  private FragmentStoreBinding(@NonNull LinearLayout rootView, @NonNull TabLayout storeFTl,
      @NonNull RtlViewPager storeFVp) {
    this.rootView = rootView;
    this.tabLayout = storeFTl;
    this.viewPager = storeFVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; it is attached by addView below, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // The tab layout is checked before the pager; if both are missing, the exception names
    // store_f_tl because that lookup breaks out first.
    missingId: {
          id = R.id.store_f_tl;
      TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
        break missingId;
      }

          id = R.id.store_f_vp;
      RtlViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, and a different root type throws ClassCastException
      // even when both children exist.
      return new FragmentStoreBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
