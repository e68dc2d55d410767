/*
 * Binds the search user row layout, giving typed fields for its avatar, level, party badge,
 * address, name and unread count views. inflate builds the tree from the layout, attaching it to a
 * parent only on request, then hands it to bind. bind looks each child up by id in a fixed order
 * and either returns a fully populated instance or throws on the first absent view. The root
 * RelativeLayout is reachable both through getRoot and through the parentLayout field.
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
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.common.widget.UserLevelView;

import app.ui.R;

public final class SearchUserItemFakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final RadiusImageView headImage;

  @NonNull
  public final CamdyImageView inPartyImage;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout inPartyLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unreadMessageText;

  @NonNull
  public final View betweenCityView;

  @NonNull
  public final View onlineView;

  /**
   * Positional parameters map onto fields with other names; for example, listItemUserLevel becomes
   * userLevelView and viewOnlie becomes onlineView. The order here must match the call at the end
   * of bind.
   */
  private SearchUserItemFakeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCountry,
      @NonNull RadiusImageView ivHeadPic, @NonNull CamdyImageView ivInParty,
      @NonNull UserLevelView listItemUserLevel, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llInParty, @NonNull RelativeLayout parent, @NonNull TextView tvCity,
      @NonNull TextView tvCountry, @NonNull TextView tvName, @NonNull TextView tvUnreadMessage,
      @NonNull View viewBetweenCity, @NonNull View viewOnlie) {
    this.rootView = rootView;
    this.countryIcon = ivCountry;
    this.headImage = ivHeadPic;
    this.inPartyImage = ivInParty;
    this.userLevelView = listItemUserLevel;
    this.addressLayout = llAddress;
    this.inPartyLayout = llInParty;
    this.parentLayout = parent;
    this.cityText = tvCity;
    this.countryText = tvCountry;
    this.nameText = tvName;
    this.unreadMessageText = tvUnreadMessage;
    this.betweenCityView = viewBetweenCity;
    this.onlineView = viewOnlie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserItemFakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserItemFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params. The addView
    // call below attaches when asked and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.layout_search_user_item_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserItemFakeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id pointing
    // at the view that was missing. A found view of the wrong class fails the cast to the local's
    // type with ClassCastException instead.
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

      id = R.id.ll_in_party;
      LinearLayout llInParty = rootView.findViewById(id);
      if (llInParty == null) {
        break missingId;
      }

      // The root is cast here, after six lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException only once those have succeeded.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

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

      // The cast root is passed twice, as the root and as parentLayout, so both fields refer to
      // the same view.
      return new SearchUserItemFakeBinding((RelativeLayout) rootView, ivCountry, ivHeadPic,
          ivInParty, listItemUserLevel, llAddress, llInParty, parentLayout, tvCity, tvCountry,
          tvName, tvUnreadMessage, viewBetweenCity, viewOnlie);
    }
    // Reached only via a break, so just the first missing view is named. If view_between_city and
    // view_onlie were both absent, the message would end with the resource name for
    // id/view_between_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
