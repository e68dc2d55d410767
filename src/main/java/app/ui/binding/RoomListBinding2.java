/*
 * Binds the fragment_room_list layout: a RelativeLayout root holding a room RecyclerView, a
 * CustomSwipeRefreshLayout, and empty and retry text views. inflate creates the tree and hands it
 * to bind. bind resolves the four views in a fixed order and builds the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final, so one binding always refers to the views of the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;

import app.ui2.R;

public final class RoomListBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView retryView;

  /**
   * Parameter names follow the layout ids rv_room_list, tv_empty and tv_retry, while the public
   * fields use recyclerView, emptyView and retryView.
   */
  private RoomListBinding2(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvRoomList,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmpty,
      @NonNull TextView tvRetry) {
    this.root = rootView;
    this.recyclerView = rvRoomList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyView = tvEmpty;
    this.retryView = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true it must be non-null, because
    // the view is then added explicitly.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListBinding2 bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.rv_room_list;
      RecyclerView rvRoomList = rootView.findViewById(id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The generic findViewById result is assigned to CustomSwipeRefreshLayout. If the view with
      // this id is another type, a ClassCastException is thrown here instead of the missing-view
      // error.
      CustomSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new RoomListBinding2(((RelativeLayout) rootView), rvRoomList, swipeRefreshLayout,
          tvEmpty, tvRetry);
    }
    // If the list and refresh layout are found but tv_empty is not, id still holds tv_empty, and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
