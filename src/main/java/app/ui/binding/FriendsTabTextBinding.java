/*
 * Wraps the friends_tab_text layout, whose root is a single TextView with no children to look up,
 * so the binding holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FriendsTabTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FriendsTabTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached TextView with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation. A true attachToParent adds the root below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.friends_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsTabTextBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case, and it is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new FriendsTabTextBinding((TextView) rootView);
  }
}
