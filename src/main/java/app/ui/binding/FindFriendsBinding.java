/*
 * Binds the layout_find_friends tree, a FrameLayout holding a RadiusImageView, a plain ImageView
 * and an SVGAImageView, into one object whose fields are all non-null. inflate builds the tree and
 * hands it to bind, which checks the three ids in order and throws on the first it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FindFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadiusImageView ivAvatar;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final SVGAImageView svga;

  private FindFriendsBinding(@NonNull FrameLayout rootView, @NonNull RadiusImageView ivAvatar,
      @NonNull ImageView ivDefault, @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDefault = ivDefault;
    this.svga = svga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_find_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFriendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_avatar, iv_default, svga, so a missing iv_avatar is the one
    // reported even when svga is also absent.
    missingId: {
      id = R.id.iv_avatar;
      RadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      // The ids say nothing of the root's class, so a non-FrameLayout root fails here with
      // ClassCastException.
      return new FindFriendsBinding((FrameLayout) rootView, ivAvatar, ivDefault, svga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
