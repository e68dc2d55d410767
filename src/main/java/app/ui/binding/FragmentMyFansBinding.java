package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnotro.app.room.widget.ErrorStatusLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/fragment_my_fans.xml}.
 */
public final class FragmentMyFansBinding implements ViewBinding {
  /**
   * Always the same view as swipeRefresh, because bind passes the root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ErrorStatusLayout errorStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The binding field for the root element of the layout file {@code res/layout/fragment_my_fans.xml}.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentMyFansBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ErrorStatusLayout errorStatusLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorStatusLayout = errorStatusLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link FragmentMyFansBinding} instance without a parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link FragmentMyFansBinding} instance.
   */
  @NonNull
  public static FragmentMyFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link FragmentMyFansBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link FragmentMyFansBinding} instance.
   */
  @NonNull
  public static FragmentMyFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; the parent only provides
    // LayoutParams.
    View root = inflater.inflate(app.ui2.R.layout.fragment_my_fans, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link FragmentMyFansBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentMyFansBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the missing view's ID. Only esl and rv are looked up, so only they
    // can be reported missing.
    missingId: {
      id = app.ui2.R.id.esl;
      ErrorStatusLayout errorStatusLayout = rootView.findViewById(id);
      if (errorStatusLayout == null) {
        break missingId;
      }

      id = app.ui2.R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the swipe refresh view itself, so it is cast rather than found by ID. A root
      // of another type throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentMyFansBinding(swipeRefresh, errorStatusLayout, recyclerView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
