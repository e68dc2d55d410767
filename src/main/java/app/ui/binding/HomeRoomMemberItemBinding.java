/*
 * Binds home_room_member_item, whose root is itself the ImageView. There are no child lookups and
 * no missing-id path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class HomeRoomMemberItemBinding implements ViewBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView roomMemberImage;

  private HomeRoomMemberItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivRoomMemberItem) {
    this.root = rootView;
    this.roomMemberImage = ivRoomMemberItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static HomeRoomMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRoomMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_room_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRoomMemberItemBinding bind(@NonNull View rootView) {
    // A null view throws here, even though the parameter is annotated non-null. A root that is not
    // an ImageView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView roomMemberItem = ((ImageView) rootView);

    // The root is passed twice, so getRoot and roomMemberImage return the same ImageView object.
    return new HomeRoomMemberItemBinding(roomMemberItem, roomMemberItem);
  }
}
