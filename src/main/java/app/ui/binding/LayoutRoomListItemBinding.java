/*
 * Turns the layout_room_list_item layout into an object with twelve required views under a
 * ConstraintLayout root: five images, six text views and one untyped view. Callers either inflate
 * the layout or bind a view they already have. Both routes pass through bind, which checks every
 * id in a fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

import app.ui.R;

/**
 * Every field is final and non-null after bind, so code that reads them needs no null checks.
 */
public final class LayoutRoomListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnchorLevel;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivRoomThumb;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvNameAndAge;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvOnlineDot;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final View viewBgS;

  private LayoutRoomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnchorLevel, @NonNull ImageView ivCall, @NonNull ImageView ivCity,
      @NonNull ImageView ivLive, @NonNull ImageView ivRoomThumb, @NonNull TextView tvHot,
      @NonNull TextView tvNameAndAge, @NonNull TextView tvOnline, @NonNull TextView tvOnlineDot,
      @NonNull TextView tvPrice, @NonNull TextView tvRoomTitle, @NonNull View viewBgS) {
    this.rootView = rootView;
    this.ivAnchorLevel = ivAnchorLevel;
    this.ivCall = ivCall;
    this.ivCity = ivCity;
    this.ivLive = ivLive;
    this.ivRoomThumb = ivRoomThumb;
    this.tvHot = tvHot;
    this.tvNameAndAge = tvNameAndAge;
    this.tvOnline = tvOnline;
    this.tvOnlineDot = tvOnlineDot;
    this.tvPrice = tvPrice;
    this.tvRoomTitle = tvRoomTitle;
    this.viewBgS = viewBgS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the item root rather than parent.
   * When attachToParent is true, the root is added with addView, which requires parent to be
   * non-null.
   */
  @NonNull
  public static LayoutRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, and a missing view breaks out with that id still
      // set. For example, if tv_price and view_bg_s are both absent, the loop stops at tv_price,
      // and the error names tv_price, never view_bg_s.
      id = R.id.iv_anchor_level;
      ImageView ivAnchorLevel = (ImageView) rootView.findViewById(id);
      if (ivAnchorLevel == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = (ImageView) rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_city;
      ImageView ivCity = (ImageView) rootView.findViewById(id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = (ImageView) rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_room_thumb;
      ImageView ivRoomThumb = (ImageView) rootView.findViewById(id);
      if (ivRoomThumb == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = (TextView) rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_name_and_age;
      TextView tvNameAndAge = (TextView) rootView.findViewById(id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = (TextView) rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_online_dot;
      TextView tvOnlineDot = (TextView) rootView.findViewById(id);
      if (tvOnlineDot == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      TextView tvRoomTitle = (TextView) rootView.findViewById(id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.view_bg_s;
      // Kept as a plain View with no cast, so only the presence of view_bg_s is checked, not its
      // type.
      View viewBgS = rootView.findViewById(id);
      if (viewBgS == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes bind was given this layout's root. Any other root type
      // throws a ClassCastException here, after all lookups have succeeded.
      return new LayoutRoomListItemBinding((ConstraintLayout) rootView, ivAnchorLevel, ivCall,
          ivCity, ivLive, ivRoomThumb, tvHot, tvNameAndAge, tvOnline, tvOnlineDot, tvPrice,
          tvRoomTitle, viewBgS);
    }
    // The numeric id is converted to its resource name so the exception shows which id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
