/*
 * Turns the item_online_friends layout into an object holding eight required child views of a
 * RelativeLayout root, among them a FansBadgeView and a CamdyImageView. The two inflate overloads
 * inflate the layout and hand the result to bind. bind finds each id in turn and, on the first
 * miss, throws with that id's resource name instead of returning a binding with a null field.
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

import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.FansBadgeView;

import app.ui.R;

/**
 * Fields are fixed once bind succeeds, so a holder that keeps this object can reuse the views
 * without searching the tree again.
 */
public final class ItemOnlineFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FansBadgeView fansBadge;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivInLive;

  @NonNull
  public final CamdyImageView ivInParty;

  @NonNull
  public final View ivLiveOnline;

  @NonNull
  public final LinearLayout llInLive;

  @NonNull
  public final LinearLayout llInParty;

  @NonNull
  public final TextView tvName;

  private ItemOnlineFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull FansBadgeView fansBadge, @NonNull ImageView ivAvatar, @NonNull ImageView ivInLive,
      @NonNull CamdyImageView ivInParty, @NonNull View ivLiveOnline,
      @NonNull LinearLayout llInLive, @NonNull LinearLayout llInParty, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.fansBadge = fansBadge;
    this.ivAvatar = ivAvatar;
    this.ivInLive = ivInLive;
    this.ivInParty = ivInParty;
    this.ivLiveOnline = ivLiveOnline;
    this.llInLive = llInLive;
    this.llInParty = llInParty;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given only for layout parameters. Attaching is done with addView so that bind
   * receives the item's own RelativeLayout. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_online_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor order. If several ids are missing, only the first one in this
      // order is reported.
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

      id = R.id.iv_live_online;
      // Found as a plain View with no cast, so any view type carrying iv_live_online passes this
      // check. Only its absence fails.
      View ivLiveOnline = rootView.findViewById(id);
      if (ivLiveOnline == null) {
        break missingId;
      }

      id = R.id.ll_in_live;
      LinearLayout llInLive = (LinearLayout) rootView.findViewById(id);
      if (llInLive == null) {
        break missingId;
      }

      id = R.id.ll_in_party;
      LinearLayout llInParty = (LinearLayout) rootView.findViewById(id);
      if (llInParty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException if bind is handed a view whose
      // root has another type.
      return new ItemOnlineFriendsBinding((RelativeLayout) rootView, fansBadge, ivAvatar, ivInLive,
          ivInParty, ivLiveOnline, llInLive, llInParty, tvName);
    }
    // id still holds the lookup that returned null, which becomes the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
