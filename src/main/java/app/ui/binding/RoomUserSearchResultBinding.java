/*
 * Binds activity_room_user_search_result, a LinearLayout root with six required children, into
 * public final fields. inflate creates the layout and passes its root to bind. bind looks up each
 * child by id in field order. It returns a binding only when all six are found, and otherwise
 * throws NullPointerException naming the first missing id.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class RoomUserSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEtClean;

  @NonNull
  public final TabLayout searchTablayout;

  /**
   * Typed as plain View, so any view class carrying the statusBarHeight id satisfies the lookup;
   * only its presence is checked.
   */
  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RtlViewPager viewPager;

  /**
   * Arguments are stored as bind passes them. Each parameter after the root has a different
   * declared type except that statusBarHeight, typed View, would accept any of them, so order
   * still matters.
   */
  private RoomUserSearchResultBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivEtClean, @NonNull TabLayout searchTablayout, @NonNull View statusBarHeight,
      @NonNull TextView tvCancel, @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivEtClean = ivEtClean;
    this.searchTablayout = searchTablayout;
    this.statusBarHeight = statusBarHeight;
    this.tvCancel = tvCancel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root manually. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_room_user_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it still names the view not found. Example: if
    // only view_pager, the last lookup, is missing, the five earlier views are found and the
    // message names view_pager.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_et_clean;
      ImageView ivEtClean = rootView.findViewById(id);
      if (ivEtClean == null) {
        break missingId;
      }

      id = R.id.search_tablayout;
      // The assignment checks the found view's class, so a view with this id that is not a
      // TabLayout throws ClassCastException rather than breaking out.
      TabLayout searchTablayout = rootView.findViewById(id);
      if (searchTablayout == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RtlViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new RoomUserSearchResultBinding((LinearLayout) rootView, etSearch, ivEtClean,
          searchTablayout, statusBarHeight, tvCancel, viewPager);
    }
    // Only a break reaches here; getResourceName gives the full package:id/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
