/*
 * Binds the home_view_floating layout, whose root must be a RelativeLayout, to two ImageView
 * fields, avatar and close. These come from iv_avatar and iv_close. Both inflate overloads inflate
 * the layout and pass it to bind. bind returns a complete binding or throws NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class HomeViewFloatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView close;

  /**
   * The iv-prefixed parameters are stored under avatar and close, so callers use those names and
   * not the layout ids.
   */
  private HomeViewFloatingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.avatar = ivAvatar;
    this.close = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root joins parent through addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_view_floating, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static HomeViewFloatingBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // iv_avatar is checked before iv_close, and whichever lookup returns null first leaves its id
    // in id when the block is exited.
    missingId: {
          id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
        break missingId;
      }

          id = R.id.iv_close;
      ImageView close = rootView.findViewById(id);
            if (close == null) {
        break missingId;
      }

      // The root is cast, not found by id, so a root of another type throws ClassCastException
      // here.
      return new HomeViewFloatingBinding((RelativeLayout) rootView, avatar, close);
    }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
