/*
 * Wraps the gift detail row layout so callers get typed references to its views instead of calling
 * findViewById themselves. The inflate methods build the view tree and pass it to bind. bind
 * checks each required child by id and returns an instance holding them. getRoot returns the same
 * LinearLayout that was inflated or bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class GiftDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout giftItemView;

  @NonNull
  public final TextView giftUserCharisma;

  @NonNull
  public final TextView giftUserCoins;

  @NonNull
  public final ImageView giftUserImage;

  @NonNull
  public final TextView giftUserName;

  private GiftDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout giftItemView, @NonNull TextView giftUserCharisma,
      @NonNull TextView giftUserCoins, @NonNull ImageView giftUserImage,
      @NonNull TextView giftUserName) {
    this.rootView = rootView;
    this.giftItemView = giftItemView;
    this.giftUserCharisma = giftUserCharisma;
    this.giftUserCoins = giftUserCoins;
    this.giftUserImage = giftUserImage;
    this.giftUserName = giftUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply matching layout params, while the
    // check below decides whether to attach. With attachToParent true and a null parent, the
    // addView call throws.
    View root = inflater.inflate(R.layout.home_popview_gift_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as giftItemView, so this cast runs before any lookup. A root that
      // is not a LinearLayout fails with ClassCastException rather than the missing-view error.
      LinearLayout giftItemView = (LinearLayout) rootView;

      id = R.id.gift_user_charisma;
      TextView giftUserCharisma = rootView.findViewById(id);
      if (giftUserCharisma == null) {
        break missingId;
      }

      id = R.id.gift_user_coins;
      TextView giftUserCoins = rootView.findViewById(id);
      if (giftUserCoins == null) {
        break missingId;
      }

      id = R.id.gift_user_image;
      ImageView giftUserImage = rootView.findViewById(id);
      if (giftUserImage == null) {
        break missingId;
      }

      id = R.id.gift_user_name;
      TextView giftUserName = rootView.findViewById(id);
      if (giftUserName == null) {
        break missingId;
      }

      return new GiftDetailItemBinding((LinearLayout) rootView, giftItemView, giftUserCharisma,
          giftUserCoins, giftUserImage, giftUserName);
    }
    // Reached only through a break, so id still holds the id that was not found. Only the first
    // missing view is reported. For example, if gift_user_coins is absent, the lookup for
    // gift_user_image never runs and the message ends with the full resource name for
    // id/gift_user_coins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
