/*
 * Inflates a LinearLayout-rooted layout and binds three required descendants to final fields: a
 * RecyclerView, an ErrorStatusLayout and a CustomSwipeRefreshLayout. Both inflate overloads
 * delegate to bind, which returns the binding only if all three are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.obnotro.app.room.widget.ErrorStatusLayout;

public final class StoreBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView storeListRv;

  @NonNull
  public final ErrorStatusLayout storeStatusLayout;

  @NonNull
  public final CustomSwipeRefreshLayout storeSwipeRefreshLayout;

  private StoreBuyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView storeListRv, @NonNull ErrorStatusLayout storeStatusLayout,
      @NonNull CustomSwipeRefreshLayout storeSwipeRefreshLayout) {
    this.rootView = rootView;
    this.storeListRv = storeListRv;
    this.storeStatusLayout = storeStatusLayout;
    this.storeSwipeRefreshLayout = storeSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it; the later addView attaches it, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(app.ui2.R.layout.fragment_store_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBuyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Lookups run list, status layout, then refresh layout. If both store_list_rv and
    // store_swipeRefreshLayout are missing, only store_list_rv is named, because the first failed
    // lookup ends the block.
    missingId: {
      id = app.ui2.R.id.store_list_rv;
      RecyclerView storeListRv = rootView.findViewById(id);
      if (storeListRv == null) {
        break missingId;
      }

      id = app.ui2.R.id.store_status_layout;
      ErrorStatusLayout storeStatusLayout = rootView.findViewById(id);
      if (storeStatusLayout == null) {
        break missingId;
      }

      id = app.ui2.R.id.store_swipeRefreshLayout;
      CustomSwipeRefreshLayout storeSwipeRefreshLayout = rootView.findViewById(id);
      if (storeSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the root has another type.
      return new StoreBuyBinding((LinearLayout) rootView, storeListRv, storeStatusLayout,
          storeSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
