/*
 * Inflates a layout whose root is a LinearLayout and resolves eight required descendant views by
 * id into public final fields, with the root stored again as llRelation. Either inflate overload
 * inflates, optionally attaches, then hands the view to bind, which can also be called on an
 * already inflated view. A binding is returned only when every lookup succeeds; otherwise a
 * NullPointerException names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FriendsRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollowers;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llFriends;

  /**
   * Same object as the root: bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout llRelation;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollower;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvFriends;

  private FriendsRelationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFans, @NonNull LinearLayout llFollowers,
      @NonNull LinearLayout llFollowing, @NonNull LinearLayout llFriends,
      @NonNull LinearLayout llRelation, @NonNull TextView tvFans,
      @NonNull TextView tvFollower, @NonNull TextView tvFollowing,
      @NonNull TextView tvFriends) {
    this.rootView = rootView;
    this.llFans = llFans;
    this.llFollowers = llFollowers;
    this.llFollowing = llFollowing;
    this.llFriends = llFriends;
    this.llRelation = llRelation;
    this.tvFans = tvFans;
    this.tvFollower = tvFollower;
    this.tvFollowing = tvFollowing;
    this.tvFriends = tvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from parent without
    // being added to it; addView below does the attaching only on request, and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(app.ui2.R.layout.include_friends_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsRelationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, so reaching the return
    // means all eight lookups succeeded; because lookups run in the order written, only the first
    // missing view is reported when several are absent.
    missingId: {
      id = app.ui2.R.id.ll_fans;
      LinearLayout llFans = rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_followers;
      LinearLayout llFollowers = rootView.findViewById(id);
      if (llFollowers == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_following;
      LinearLayout llFollowing = rootView.findViewById(id);
      if (llFollowing == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_friends;
      LinearLayout llFriends = rootView.findViewById(id);
      if (llFriends == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRelation = (LinearLayout) rootView;

      id = app.ui2.R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_follower;
      TextView tvFollower = rootView.findViewById(id);
      if (tvFollower == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_following;
      TextView tvFollowing = rootView.findViewById(id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_friends;
      TextView tvFriends = rootView.findViewById(id);
      if (tvFriends == null) {
        break missingId;
      }

      return new FriendsRelationBinding((LinearLayout) rootView, llFans, llFollowers, llFollowing,
          llFriends, llRelation, tvFans, tvFollower, tvFollowing, tvFriends);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_fans produces a
    // message ending in id/tv_fans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
