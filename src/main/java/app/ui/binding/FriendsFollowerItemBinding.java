/*
 * Binds the item_friends_my_follower layout: a RelativeLayout root and eleven child views, two
 * kinds of which are project-specific widget classes. inflate creates the tree, attaching it only
 * when asked, and then hands it to bind. bind resolves each ID with findViewById on the root and
 * builds the instance only when all of them are present. Because the fields are final, each
 * binding keeps the view objects it found at bind time for as long as it lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserLevelView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FriendsFollowerItemBinding implements ViewBinding {

  /**
   * Set to the view passed to bind, cast to RelativeLayout, and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * charmLevel and userLevel share a type but come from the distinct IDs charm_level and
   * user_level; both must exist for bind to succeed.
   */
  @NonNull
  public final UserLevelView charmLevel;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivInLive;

  @NonNull
  public final CamdyImageView ivInParty;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llInParty;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvInParty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final UserLevelView userLevel;

  /**
   * Private, so instances come only from bind, which passes the views in declaration order.
   */
  private FriendsFollowerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull UserLevelView charmLevel, @NonNull ImageView ivAvatar, @NonNull ImageView ivFollow,
      @NonNull ImageView ivInLive, @NonNull CamdyImageView ivInParty,
      @NonNull LinearLayout llFollow, @NonNull LinearLayout llInParty, @NonNull TextView tvFollow,
      @NonNull TextView tvInParty, @NonNull TextView tvName, @NonNull UserLevelView userLevel) {
    this.rootView = rootView;
    this.charmLevel = charmLevel;
    this.ivAvatar = ivAvatar;
    this.ivFollow = ivFollow;
    this.ivInLive = ivInLive;
    this.ivInParty = ivInParty;
    this.llFollow = llFollow;
    this.llInParty = llInParty;
    this.tvFollow = tvFollow;
    this.tvInParty = tvInParty;
    this.tvName = tvName;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root itself.
   */
  @NonNull
  public static FriendsFollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; it gains the child only
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.item_friends_my_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById's result is assigned to each declared type without a check. A view that has the
   * right ID but a different class therefore fails with ClassCastException at that assignment, not
   * with the missing-ID exception.
   */
  @NonNull
  public static FriendsFollowerItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.charm_level;
      UserLevelView charmLevel = rootView.findViewById(id);
      if (charmLevel == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_in_live;
      ImageView ivInLive = rootView.findViewById(id);
      if (ivInLive == null) {
        break missingId;
      }

      id = R.id.iv_in_party;
      CamdyImageView ivInParty = rootView.findViewById(id);
      if (ivInParty == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = rootView.findViewById(id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_in_party;
      LinearLayout llInParty = rootView.findViewById(id);
      if (llInParty == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_in_party;
      TextView tvInParty = rootView.findViewById(id);
      if (tvInParty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_level;
      UserLevelView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top view is
      // some other class.
      return new FriendsFollowerItemBinding((RelativeLayout) rootView, charmLevel, ivAvatar,
          ivFollow, ivInLive, ivInParty, llFollow, llInParty, tvFollow, tvInParty, tvName,
          userLevel);
    }
    // The message is the fixed prefix followed by the resource name. For example, a missing
    // tv_name gives a name ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
