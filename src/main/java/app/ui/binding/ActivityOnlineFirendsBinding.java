package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code res/layout/activity_online_firends.xml}.
 */
public final class ActivityOnlineFirendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFind;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view with ID srf; the field name does not match the ID.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityOnlineFirendsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llFind, @NonNull RelativeLayout relTop,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llFind = llFind;
    this.relTop = relTop;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link ActivityOnlineFirendsBinding} instance without a
   * parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link ActivityOnlineFirendsBinding} instance.
   */
  @NonNull
  public static ActivityOnlineFirendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link ActivityOnlineFirendsBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link ActivityOnlineFirendsBinding} instance.
   */
  @NonNull
  public static ActivityOnlineFirendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root even when a parent is given.
    // Attaching happens separately below.
    View root = inflater.inflate(app.ui2.R.layout.activity_online_firends, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link ActivityOnlineFirendsBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static ActivityOnlineFirendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the exception names the first of the five views
    // that is absent.
    missingId: {
      id = app.ui2.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_find;
      LinearLayout llFind = rootView.findViewById(id);
      if (llFind == null) {
        break missingId;
      }

      // Here rel_top is a descendant found by ID, and a missing one is reported like the other
      // views.
      id = app.ui2.R.id.rel_top;
      RelativeLayout relTop = rootView.findViewById(id);
      if (relTop == null) {
        break missingId;
      }

      id = app.ui2.R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = app.ui2.R.id.srf;
      SwipeRefreshLayout srf = rootView.findViewById(id);
      if (srf == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException, which the
      // missing-view handling does not cover.
      return new ActivityOnlineFirendsBinding((LinearLayout) rootView, ivBack, llFind, relTop,
          recyclerView, srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
