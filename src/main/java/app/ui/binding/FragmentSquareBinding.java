/*
 * Inflates or wraps the fragment_square_2 layout and keeps typed references to its root and eight
 * required child views. These include a looping banner pager with its dot container, a
 * RecyclerView, a custom swipe-refresh container and three text views. Both inflate overloads
 * funnel into bind. bind checks the eight ids in a fixed order and either constructs the binding
 * or throws with the name of the first missing id. Field declaration order differs from the
 * constructor's parameter order, but each field is assigned only once, in the constructor, so that
 * order does not matter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.belrivex.tami.tami.widget.banner.LoopViewPager;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LoopViewPager banner;

  @NonNull
  public final RecyclerView roomList;

  /**
   * Typed only as View, so any view class carrying the statusBarHeight id satisfies the lookup.
   */
  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView titleText;

  private FragmentSquareBinding(@NonNull LinearLayout root, @NonNull LinearLayout dotLayout,
      @NonNull LoopViewPager banner, @NonNull RecyclerView roomList,
      @NonNull View statusBarHeight, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView emptyText, @NonNull TextView retryText, @NonNull TextView titleText) {
    this.root = root;
    this.dotLayout = dotLayout;
    this.banner = banner;
    this.roomList = roomList;
    this.statusBarHeight = statusBarHeight;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyText = emptyText;
    this.retryText = retryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, with attachToRoot false, so the layout
    // root comes back. Attaching is done separately when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_square_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the error path can report which one failed.
    int id;
    missingId: {
      // Lookups run in the order dot layout, banner, list, status bar view, refresh layout, then
      // the three texts, so the first absent id in this order is the one reported.
      id = R.id.ll_pager_dot_layout;
      LinearLayout dotLayout = rootView.findViewById(id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.lvp_banner;
      LoopViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView roomList = rootView.findViewById(id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // findViewById is generic, so this assignment compiles for any view with this id; a view of
      // another class fails with ClassCastException at this point, not with the missing-view
      // exception.
      CustomSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.tv_title_square2;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout.
      return new FragmentSquareBinding((LinearLayout) rootView, dotLayout, banner, roomList,
          statusBarHeight, swipeRefreshLayout, emptyText, retryText, titleText);
    }
    // For example, if only tv_retry is missing, seven lookups succeed, id is R.id.tv_retry, and
    // the message carries its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
