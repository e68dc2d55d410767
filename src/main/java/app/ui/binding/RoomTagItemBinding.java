/*
 * Inflates or wraps the home_room_tag_item layout, whose root is itself the CheckedTextView. bind
 * does no id lookup. It casts the given view once for the root and once for roomTag, so both
 * fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class RoomTagItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView root;

  @NonNull
  public final CheckedTextView roomTag;

  private RoomTagItemBinding(@NonNull CheckedTextView root, @NonNull CheckedTextView roomTag) {
    this.root = root;
    this.roomTag = roomTag;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return root;
  }

  @NonNull
  public static RoomTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CheckedTextView root itself; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_room_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagItemBinding bind(@NonNull View rootView) {
    // The root view is itself the tag view.
    if (rootView == null) {
      // A null rootView fails here with the parameter name as message; otherwise no missing-id
      // path exists.
      throw new NullPointerException("rootView");
    }
    // A rootView that is not a CheckedTextView throws ClassCastException.
    return new RoomTagItemBinding((CheckedTextView) rootView, (CheckedTextView) rootView);
  }
}
