/*
 * Wraps the layout_head_status layout, a RelativeLayout root with one RecyclerView child. inflate
 * creates the layout and passes it to bind. bind finds the RecyclerView by id and returns the
 * holder, or throws a NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class HeadStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTop;

  private HeadStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewTop) {
    this.rootView = rootView;
    this.recyclerViewTop = recyclerViewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_head_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadStatusBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws directly instead of using a labeled block to
    // record which id failed.
    int id = R.id.recyclerView_top;
    RecyclerView recyclerViewTop = rootView.findViewById(id);
    if (recyclerViewTop == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
    return new HeadStatusBinding((RelativeLayout) rootView, recyclerViewTop);
  }
}
