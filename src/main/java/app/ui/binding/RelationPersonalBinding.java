/*
 * Binds include_relation4personal, a LinearLayout holding four LinearLayout groups and four
 * TextViews, into typed non-null fields. llRelation is not looked up: bind reuses the root for it,
 * so llRelation and getRoot return the same object. inflate builds the tree and defers to bind,
 * which stops at the first absent id and throws.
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
import app.ui2.R;

public final class RelationPersonalBinding implements ViewBinding {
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
   * Alias of rootView, so changes made through it apply to the root of the whole tree.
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

  private RelationPersonalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFans,
      @NonNull LinearLayout llFollowers, @NonNull LinearLayout llFollowing,
      @NonNull LinearLayout llFriends, @NonNull LinearLayout llRelation, @NonNull TextView tvFans,
      @NonNull TextView tvFollower, @NonNull TextView tvFollowing, @NonNull TextView tvFriends) {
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
  public static RelationPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView adds the view afterwards when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_relation4personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationPersonalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the latest lookup so the exception after the block can name exactly which view was
    // missing.
    missingId: {
      id = R.id.ll_fans;
      LinearLayout llFans = rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_followers;
      LinearLayout llFollowers = rootView.findViewById(id);
      if (llFollowers == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout llFollowing = rootView.findViewById(id);
      if (llFollowing == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      LinearLayout llFriends = rootView.findViewById(id);
      if (llFriends == null) {
        break missingId;
      }

      // Taking the root directly checks no id for llRelation, and a root that is not a
      // LinearLayout throws ClassCastException here, before tv_fans and later ids are looked up.
      LinearLayout llRelation = (LinearLayout) rootView;

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      TextView tvFollower = rootView.findViewById(id);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = rootView.findViewById(id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      // Last lookup; once it passes, every field is non-null and construction cannot reach the
      // missing-id path.
      TextView tvFriends = rootView.findViewById(id);
      if (tvFriends == null) {
        break missingId;
      }

      // llRelation and the cast rootView are the same instance passed as two arguments.
      return new RelationPersonalBinding((LinearLayout) rootView, llFans, llFollowers, llFollowing,
          llFriends, llRelation, tvFans, tvFollower, tvFollowing, tvFriends);
    }
    // Example: a tree lacking only tv_follower passes the four group lookups and tv_fans, then
    // breaks with id equal to R.id.tv_follower, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
