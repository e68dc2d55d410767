/*
 * Inflates or wraps fragment_you_want and holds its LinearLayout root together with title and desc
 * TextViews and a RecyclerView exposed as list. Both inflate paths end in bind, which throws a
 * NullPointerException naming the first of desc, rv and title that it does not find.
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

public final class YouWantFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * The RecyclerView parameter is named rv after its ID but is stored in the field list.
   */
  private YouWantFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.root = rootView;
    this.desc = desc;
    this.list = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static YouWantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouWantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind gets the layout root; when
    // attachToParent is true the root is added to parent, which must then be non-null.
    View root = inflater.inflate(app.ui2.R.layout.fragment_you_want, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouWantFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break leaves id on the missing view; if rv is absent, the message names rv and title is
    // not checked.
    missingId: {
      id = app.ui2.R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = app.ui2.R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = app.ui2.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new YouWantFragmentBinding((LinearLayout) rootView, desc, rv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
