package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.RtlViewPager;

import a.b.i0;
import a.b.j0;
import a.g0.c_2;
import app.ui2.AppResources;

/**
 * Binds activity_room_user_search_result. All six listed views are required, so a layout lacking
 * any one of them cannot be bound.
 */
public final class RoomUserSearchResultBinding implements c_2 {
  @i0
  private final LinearLayout rootView;

  @i0
  public final EditText etSearch;

  @i0
  public final ImageView ivEtClean;

  @i0
  public final TabLayout searchTablayout;

  @i0
  public final View statusBarHeight;

  @i0
  public final TextView tvCancel;

  @i0
  public final RtlViewPager viewPager;

  private RoomUserSearchResultBinding(@i0 LinearLayout rootView, @i0 EditText etSearch,
      @i0 ImageView ivEtClean, @i0 TabLayout searchTablayout, @i0 View statusBarHeight,
      @i0 TextView tvCancel, @i0 RtlViewPager viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivEtClean = ivEtClean;
    this.searchTablayout = searchTablayout;
    this.statusBarHeight = statusBarHeight;
    this.tvCancel = tvCancel;
    this.viewPager = viewPager;
  }

  @Override
  @i0
  public LinearLayout getRoot() {
    return rootView;
  }

  @i0
  public static RoomUserSearchResultBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static RoomUserSearchResultBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // Inflate detached first. With attachToRoot true, inflate would return parent, and the cast in
    // bind would then hit the wrong view.
    View root = inflater.inflate(AppResources.Layout.activity_room_user_search_result, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static RoomUserSearchResultBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      id = AppResources.Id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = AppResources.Id.iv_et_clean;
      ImageView ivEtClean = rootView.findViewById(id);
      if (ivEtClean == null) {
        break missingId;
      }

      id = AppResources.Id.search_tablayout;
      TabLayout searchTablayout = rootView.findViewById(id);
      if (searchTablayout == null) {
        break missingId;
      }

      // statusBarHeight is bound as a plain View, so any view type under this id passes the
      // lookup.
      id = AppResources.Id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = AppResources.Id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.Id.view_pager;
      RtlViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reaching here means all six lookups succeeded. The cast also requires rootView itself to
      // be a LinearLayout.
      return new RoomUserSearchResultBinding((LinearLayout) rootView, etSearch, ivEtClean,
          searchTablayout, statusBarHeight, tvCancel, viewPager);
    }
    // Only the first missing id is reported, because later ones are not checked once one lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
