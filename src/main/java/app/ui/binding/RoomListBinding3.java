/*
 * Binds search_room_fragment_room_list: a LinearLayout root holding a RecyclerView and a project
 * swipe-refresh layout. inflate creates the tree and passes it to bind. bind checks room_list_rv
 * and then room_list_swipeRefreshLayout, and throws a NullPointerException with the resource name
 * of the first one it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class RoomListBinding3 implements ViewBinding {

  /**
   * Set by bind to the given view cast to LinearLayout; returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView roomListRv;

  @NonNull
  public final CustomSwipeRefreshLayout roomListSwipeRefreshLayout;

  private RoomListBinding3(@NonNull LinearLayout rootView, @NonNull RecyclerView roomListRv,
      @NonNull CustomSwipeRefreshLayout roomListSwipeRefreshLayout) {
    this.rootView = rootView;
    this.roomListRv = roomListRv;
    this.roomListSwipeRefreshLayout = roomListSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters; the tree joins parent only through the addView
    // call that follows.
    View root = inflater.inflate(R.layout.search_room_fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListBinding3 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.room_list_rv;
      RecyclerView roomListRv = rootView.findViewById(id);
      if (roomListRv == null) {
        break missingId;
      }

      // The ID mixes underscores and camel case and must match the layout exactly, as
      // room_list_swipeRefreshLayout.
      id = R.id.room_list_swipeRefreshLayout;
      CustomSwipeRefreshLayout roomListSwipeRefreshLayout = rootView.findViewById(id);
      if (roomListSwipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new RoomListBinding3((LinearLayout) rootView, roomListRv, roomListSwipeRefreshLayout);
    }
    // If only the recycler is missing, id still holds R.id.room_list_rv, and the refresh layout is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
