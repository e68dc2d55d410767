/*
 * Binds one search result row from layout_search_user_item. The row holds an avatar, name, unread
 * count, user level, country flag and name, city, live and party indicators with their containers,
 * an online marker and a separator view. Both inflate methods pass the inflated row to bind. bind
 * looks up fourteen ids in alphabetical order of id name and throws a NullPointerException naming
 * the first one missing. parent is not looked up by id: bind casts the root itself, so parent and
 * getRoot() return the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.common.widget.UserLevelView;

public final class SearchUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout address;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ImageView country;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView city;

  @NonNull
  public final RadiusImageView headPic;

  @NonNull
  public final ImageView inLive;

  @NonNull
  public final LinearLayout inLiveLayout;

  @NonNull
  public final CamdyImageView inParty;

  @NonNull
  public final LinearLayout inPartyLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final View onlineView;

  @NonNull
  public final View betweenCityView;

  @NonNull
  public final TextView unreadMessage;

  @NonNull
  public final UserLevelView userLevel;

  private SearchUserItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAddress,
      @NonNull RelativeLayout parent, @NonNull ImageView ivCountry, @NonNull TextView tvCountry,
      @NonNull TextView tvCity, @NonNull RadiusImageView ivHeadPic, @NonNull ImageView ivInLive,
      @NonNull LinearLayout llInLive, @NonNull CamdyImageView ivInParty,
      @NonNull LinearLayout llInParty, @NonNull TextView tvName, @NonNull View viewOnlie,
      @NonNull View viewBetweenCity, @NonNull TextView tvUnreadMessage,
      @NonNull UserLevelView listItemUserLevel) {
    this.root = rootView;
    this.address = llAddress;
    this.parent = parent;
    this.country = ivCountry;
    this.countryName = tvCountry;
    this.city = tvCity;
    this.headPic = ivHeadPic;
    this.inLive = ivInLive;
    this.inLiveLayout = llInLive;
    this.inParty = ivInParty;
    this.inPartyLayout = llInParty;
    this.name = tvName;
    this.onlineView = viewOnlie;
    this.betweenCityView = viewBetweenCity;
    this.unreadMessage = tvUnreadMessage;
    this.userLevel = listItemUserLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so bind gets the row root. A parent passed with
    // attachToParent false still gives the row that parent's layout params without adding it.
    View root = inflater.inflate(R.layout.layout_search_user_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Because lookups run alphabetically by id name, that order decides which id is reported. A
    // layout lacking both tv_name and iv_in_live reports iv_in_live.
    missingId: {
      id = R.id.iv_country;
      ImageView ivCountry = rootView.findViewById(id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_head_pic;
      RadiusImageView ivHeadPic = rootView.findViewById(id);
      if (ivHeadPic == null) {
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

      id = R.id.list_item_user_level;
      UserLevelView listItemUserLevel = rootView.findViewById(id);
      if (listItemUserLevel == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_in_live;
      LinearLayout llInLive = rootView.findViewById(id);
      if (llInLive == null) {
        break missingId;
      }

      id = R.id.ll_in_party;
      LinearLayout llInParty = rootView.findViewById(id);
      if (llInParty == null) {
        break missingId;
      }

      // The cast happens mid-sequence. A root that is not a RelativeLayout throws a
      // ClassCastException only after the first eight lookups succeed, while a missing earlier
      // view is still reported by name.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unread_message;
      TextView tvUnreadMessage = rootView.findViewById(id);
      if (tvUnreadMessage == null) {
        break missingId;
      }

      id = R.id.view_between_city;
      View viewBetweenCity = rootView.findViewById(id);
      if (viewBetweenCity == null) {
        break missingId;
      }

      id = R.id.view_onlie;
      View viewOnlie = rootView.findViewById(id);
      if (viewOnlie == null) {
        break missingId;
      }

      // Arguments are in constructor order, which differs from the lookup order. The first
      // argument and parent are the same view.
      return new SearchUserItemBinding((RelativeLayout) rootView, llAddress, parent, ivCountry,
          tvCountry, tvCity, ivHeadPic, ivInLive, llInLive, ivInParty, llInParty, tvName, viewOnlie,
          viewBetweenCity, tvUnreadMessage, listItemUserLevel);
    }
    // This is reached only via a break, with id naming the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
