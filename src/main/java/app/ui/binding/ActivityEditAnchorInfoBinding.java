/*
 * Wraps the views of the activity_edit_anchor_info layout as typed fields. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required child by id and either
 * returns a complete instance or throws, naming the first id it could not find. The root must be a
 * RelativeLayout, and it is kept twice: as getRoot() and as rootLayout. The rel_top child is
 * wrapped in its own LayoutTopBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class ActivityEditAnchorInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTopBinding relTop;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvPhoto;

  private ActivityEditAnchorInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutTopBinding relTop,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.relTop = relTop;
    this.rootLayout = rlRoot;
    this.tvPhoto = tvPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAnchorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAnchorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached until the explicit addView below; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_edit_anchor_info, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAnchorInfoBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // Lookups run in order recyclerView, rel_top, tv_photo, and the first null one exits this
    // block.
    missingId: {
          id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
        break missingId;
      }

          id = R.id.rel_top;
      View relTop = rootView.findViewById(id);
            if (relTop == null) {
        break missingId;
      }
      // rel_top is bound through LayoutTopBinding rather than stored as a plain view, so that
      // binding's own required children are checked here as well.
      LayoutTopBinding binding_relTop = LayoutTopBinding.bind(relTop);

      // There is no lookup here, so rootLayout and getRoot() are the same object, and a root that
      // is not a RelativeLayout fails with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

          id = R.id.tv_photo;
      TextView tvPhoto = rootView.findViewById(id);
            if (tvPhoto == null) {
        break missingId;
      }

      return new ActivityEditAnchorInfoBinding((RelativeLayout) rootView, recyclerView,
          binding_relTop, rootLayout, tvPhoto);
    }
        // Reached only through a break, so id names the lookup that failed; for example, a missing
        // tv_photo puts the resource name of R.id.tv_photo into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
