/*
 * Holds typed references to the views of one item_friedns_my_fans layout: two ImageViews, two
 * UserLevelView instances, a FansBadgeView, a CamdyImageView, two LinearLayouts and three
 * TextViews. The inflate overloads create the RelativeLayout root and forward it to bind. bind
 * resolves eleven child ids in a fixed order and builds the binding only when all of them resolve.
 * A missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;

/**
 * Each public field is final and is set once from the views bind found, so callers can read them
 * without null checks.
 */
public final class MyFansItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound to charm_level. userLevel below has the same UserLevelView type but is bound to
   * user_level, so only the id tells the two apart.
   */
  @NonNull
  public final UserLevelView charmLevel;

  @NonNull
  public final FansBadgeView fansBadge;

  /**
   * Field names drop the id prefixes: avatar is iv_avatar, inLive is iv_in_live, fansLayout is
   * ll_fans and nameText is tv_name.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView inLive;

  @NonNull
  public final CamdyImageView inParty;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout inPartyLayout;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final TextView inPartyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserLevelView userLevel;

  private MyFansItemBinding(@NonNull RelativeLayout rootView, @NonNull UserLevelView charmLevel,
      @NonNull FansBadgeView fansBadge, @NonNull ImageView ivAvatar, @NonNull ImageView ivInLive,
      @NonNull CamdyImageView ivInParty, @NonNull LinearLayout llFans,
      @NonNull LinearLayout llInParty, @NonNull TextView tvFansNum, @NonNull TextView tvInParty,
      @NonNull TextView tvName, @NonNull UserLevelView userLevel) {
    this.root = rootView;
    this.charmLevel = charmLevel;
    this.fansBadge = fansBadge;
    this.avatar = ivAvatar;
    this.inLive = ivInLive;
    this.inParty = ivInParty;
    this.fansLayout = llFans;
    this.inPartyLayout = llInParty;
    this.fansNum = tvFansNum;
    this.inPartyText = tvInParty;
    this.nameText = tvName;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyFansItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than the parent, so
    // bind receives the right view. A given parent only supplies layout parameters until the
    // addView call below.
    View root = inflater.inflate(R.layout.item_friedns_my_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFansItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.charm_level;
      // Each lookup casts to the declared type. A view with this id but a different class raises
      // ClassCastException instead of the missing-view error.
      UserLevelView charmLevel = (UserLevelView) rootView.findViewById(id);
      if (charmLevel == null) {
        break missingId;
      }

      id = R.id.fans_badge;
      FansBadgeView fansBadge = (FansBadgeView) rootView.findViewById(id);
      if (fansBadge == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_in_live;
      ImageView ivInLive = (ImageView) rootView.findViewById(id);
      if (ivInLive == null) {
        break missingId;
      }

      id = R.id.iv_in_party;
      CamdyImageView ivInParty = (CamdyImageView) rootView.findViewById(id);
      if (ivInParty == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = (LinearLayout) rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_in_party;
      LinearLayout llInParty = (LinearLayout) rootView.findViewById(id);
      if (llInParty == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = (TextView) rootView.findViewById(id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_in_party;
      TextView tvInParty = (TextView) rootView.findViewById(id);
      if (tvInParty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_level;
      UserLevelView userLevel = (UserLevelView) rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      // The root is cast last, after all eleven children are found. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new MyFansItemBinding((RelativeLayout) rootView, charmLevel, fansBadge, ivAvatar,
          ivInLive, ivInParty, llFans, llInParty, tvFansNum, tvInParty, tvName, userLevel);
    }
    // Lookups stop at the first null. If both tv_in_party and tv_name are absent, only
    // tv_in_party, the earlier one, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
