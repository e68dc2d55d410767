/*
 * Wraps the root of the home_room_guide layout together with one TextView found in it by id.
 * Either inflate overload builds the view tree and passes it to bind, which does the lookup and
 * builds the holder. bind can also be called directly on a tree that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class HomeRoomGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guideMicro;

  private HomeRoomGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView guideMicro) {
    this.rootView = rootView;
    this.guideMicro = guideMicro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRoomGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRoomGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // without adding it. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_room_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRoomGuideBinding bind(@NonNull View rootView) {
    int id = R.id.tv_room_guide_micro;
    missingId: {
      TextView guideMicro = rootView.findViewById(id);
      if (guideMicro == null) {
        break missingId;
      }

      return new HomeRoomGuideBinding((RelativeLayout) rootView, guideMicro);
    }
    // Reached only when the lookup above returned null; getResourceName turns the numeric id into
    // its name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
