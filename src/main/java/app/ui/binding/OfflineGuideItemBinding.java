/*
 * Inflates or wraps the tami_offline_guide_item layout and keeps typed references to its root and
 * its child views. bind looks up five children by id and takes itemView straight from the root
 * without a lookup. It either builds the binding or throws with the name of the first missing id.
 * The inflate overloads only create the view tree, optionally attach it, and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.common.widget.RadiusImageView;

public final class OfflineGuideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadiusImageView anchorAvatar;

  @NonNull
  public final ImageView callMeGuide;

  /**
   * Refers to the same object as root, since bind casts rootView for both.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView priceText;

  private OfflineGuideItemBinding(@NonNull ConstraintLayout root,
      @NonNull RadiusImageView anchorAvatar, @NonNull ImageView callMeGuide,
      @NonNull ConstraintLayout itemView, @NonNull TextView ageText,
      @NonNull TextView nicknameText, @NonNull TextView priceText) {
    this.root = root;
    this.anchorAvatar = anchorAvatar;
    this.callMeGuide = callMeGuide;
    this.itemView = itemView;
    this.ageText = ageText;
    this.nicknameText = nicknameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OfflineGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false keeps the returned view as this layout's root while still taking
    // layout params from parent; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tami_offline_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineGuideItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_anchor_offline_guide;
      RadiusImageView anchorAvatar = rootView.findViewById(id);
      if (anchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_call_me_guide;
      ImageView callMeGuide = rootView.findViewById(id);
      if (callMeGuide == null) {
        break missingId;
      }

      // No lookup and no update to id here, so itemView can never be the reported missing view. A
      // root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tv_age;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // itemView and the root argument are the same ConstraintLayout.
      return new OfflineGuideItemBinding((ConstraintLayout) rootView, anchorAvatar, callMeGuide,
          itemView, ageText, nicknameText, priceText);
    }
    // For example, if tv_price is absent, the four earlier lookups pass, id holds R.id.tv_price,
    // and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
