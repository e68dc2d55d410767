/*
 * Collects the RelativeLayout root of fragment_room_list_2 and seven views inside it: a
 * RecyclerView, a CustomSwipeRefreshLayout, a LoopViewPager, an image, a dot container and two
 * text views. inflate builds the tree and hands it to bind. bind resolves each id in sequence and
 * constructs the holder only when every lookup succeeds. Otherwise it reports the first missing id
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.belrivex.tami.tami.widget.banner.LoopViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class RoomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pagerDots;

  @NonNull
  public final LoopViewPager banner;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView retry;

  private RoomListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout pagerDots,
      @NonNull LoopViewPager banner, @NonNull ImageView bannerImage,
      @NonNull RecyclerView roomList, @NonNull CustomSwipeRefreshLayout swipeRefresh,
      @NonNull TextView empty, @NonNull TextView retry) {
    this.rootView = rootView;
    this.pagerDots = pagerDots;
    this.banner = banner;
    this.bannerImage = bannerImage;
    this.roomList = roomList;
    this.swipeRefresh = swipeRefresh;
    this.empty = empty;
    this.retry = retry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_list_2, parent, false);
    if (attachToParent) {
      // Inflation always passes false, so the root is added at most once, here. A true flag with a
      // null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListBinding bind(@NonNull View rootView) {
    // Example: if ll_pager_dot_layout, lvp_banner and lvp_iv are found but rv_room_list is absent,
    // the block breaks with id equal to rv_room_list. The remaining three ids are then never
    // looked up.
    int id = R.id.ll_pager_dot_layout;
    missingId: {
      LinearLayout pagerDots = rootView.findViewById(id);
      if (pagerDots == null) {
        break missingId;
      }

      id = R.id.lvp_banner;
      LoopViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lvp_iv;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView roomList = rootView.findViewById(id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Custom widget types are checked only by the cast, so the view under swipeRefreshLayout
      // must be that class or a subclass.
      CustomSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of the wrong type that also
      // lacks children therefore reports the missing id first.
      return new RoomListBinding((RelativeLayout) rootView, pagerDots, banner, bannerImage, roomList, swipeRefresh, empty, retry);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
