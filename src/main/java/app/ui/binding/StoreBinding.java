/*
 * Gives typed access to the activity_store layout: a FrameLayout root with a status-bar view, two
 * image buttons, a TabLayout and an RtlViewPager. inflate builds the tree and passes the root to
 * bind, which looks up the five children in order and throws, naming the first id missing. The
 * fields are final and all belong to one root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.RtlViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class StoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final ImageView storeFilter;

  @NonNull
  public final ImageView storeIvBack;

  @NonNull
  public final TabLayout storeTlTopic;

  @NonNull
  public final RtlViewPager storeVp;

  private StoreBinding(@NonNull FrameLayout rootView, @NonNull View statusBarHeight,
      @NonNull ImageView storeFilter, @NonNull ImageView storeIvBack,
      @NonNull TabLayout storeTlTopic, @NonNull RtlViewPager storeVp) {
    this.rootView = rootView;
    this.statusBarHeight = statusBarHeight;
    this.storeFilter = storeFilter;
    this.storeIvBack = storeIvBack;
    this.storeTlTopic = storeTlTopic;
    this.storeVp = storeVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root. A true attachToParent triggers the add below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // statusBarHeight is checked first, so its id is reported whenever it is missing, whatever
      // else is absent.
      id = R.id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.store_filter;
      ImageView storeFilter = rootView.findViewById(id);
      if (storeFilter == null) {
        break missingId;
      }

      id = R.id.store_iv_back;
      ImageView storeIvBack = rootView.findViewById(id);
      if (storeIvBack == null) {
        break missingId;
      }

      id = R.id.store_tl_topic;
      TabLayout storeTlTopic = rootView.findViewById(id);
      if (storeTlTopic == null) {
        break missingId;
      }

      id = R.id.store_vp;
      // Assignment casts to RtlViewPager, so a different pager class under store_vp throws
      // ClassCastException.
      RtlViewPager storeVp = rootView.findViewById(id);
      if (storeVp == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five lookups returned non-null.
      return new StoreBinding((FrameLayout) rootView, statusBarHeight, storeFilter, storeIvBack,
          storeTlTopic, storeVp);
    }
    // id points at the lookup that failed, for example R.id.store_tl_topic when the TabLayout is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
