/*
 * Holds typed references to the views of the live_onetoone_girl_detail layout so callers reach
 * them as fields instead of repeated lookups. Either inflate overload builds the view tree from
 * that layout and hands its root to bind. bind resolves 46 ids under the root in a fixed order and
 * passes the results to the private constructor. bind also accepts a tree inflated elsewhere,
 * provided its root is a ConstraintLayout and every id is present. After construction the instance
 * holds nothing but these final references, which never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.belrivex.tami.common.widget.UserSexOrCountryView;
import com.belrivex.tami.tami.vip.SecretPicPager;

public final class LiveOnetooneGirlDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no children of its own. Setting its visibility applies to every
   * view it references, so visibility set directly on a member can be overridden when the group's
   * state is applied.
   */
  @NonNull
  public final Group callMeGroup;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clUserinfo;

  @NonNull
  public final FrameLayout flSuperId;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBean;

  @NonNull
  public final ImageView ivBean1;

  @NonNull
  public final SVGAImageView ivCallMeBg;

  @NonNull
  public final ImageView ivCopyId;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFollow;

  /**
   * Typed as ConstraintLayout despite the iv prefix, so it is a container and ImageView methods
   * are not available on it.
   */
  @NonNull
  public final ConstraintLayout ivFreecardCall;

  @NonNull
  public final ImageView ivInLive;

  @NonNull
  public final CamdyImageView ivInRoom;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivWhiteDot;

  @NonNull
  public final FlexboxLayout linHonor;

  @NonNull
  public final TextView liveOnetooneGirlDescript;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llInLive;

  @NonNull
  public final LinearLayout llInRoom;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final ConstraintLayout parentBottomRightcall;

  @NonNull
  public final ConstraintLayout rlBtn;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SecretPicPager secretPicPager;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Typed as UserSexOrCountryView rather than TextView, so only that class's API applies here.
   */
  @NonNull
  public final UserSexOrCountryView tvAge;

  @NonNull
  public final TextView tvCallMePrice;

  @NonNull
  public final TextView tvCallMePrice1;

  @NonNull
  public final TextView tvCallme;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLinkMin;

  @NonNull
  public final TextView tvLinkMin1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvSuperId;

  @NonNull
  public final UserAvatarFrameView userAvatarFrame;

  /**
   * Typed as plain View, so only base View operations are available without a cast.
   */
  @NonNull
  public final View viewBetweenCity;

  /**
   * Only bind calls this constructor, and it stores each argument as given. Many parameters share
   * a type, for example the 15 TextViews. Swapping two of them in bind's call would still compile
   * but would wire each field to the wrong view, so the argument order must match the parameter
   * order exactly.
   */
  private LiveOnetooneGirlDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group callMeGroup, @NonNull ConstraintLayout clAvatar,
      @NonNull ConstraintLayout clUserinfo, @NonNull FrameLayout flSuperId,
      @NonNull ImageView ivBack, @NonNull ImageView ivBean, @NonNull ImageView ivBean1,
      @NonNull SVGAImageView ivCallMeBg, @NonNull ImageView ivCopyId, @NonNull ImageView ivCountry,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFollow,
      @NonNull ConstraintLayout ivFreecardCall, @NonNull ImageView ivInLive,
      @NonNull CamdyImageView ivInRoom, @NonNull ImageView ivMessage, @NonNull ImageView ivOnline,
      @NonNull ImageView ivWhiteDot, @NonNull FlexboxLayout linHonor,
      @NonNull TextView liveOnetooneGirlDescript, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llId, @NonNull LinearLayout llInLive, @NonNull LinearLayout llInRoom,
      @NonNull LinearLayout llRegion, @NonNull ConstraintLayout parentBottomRightcall,
      @NonNull ConstraintLayout rlBtn, @NonNull RelativeLayout rlTitle,
      @NonNull SecretPicPager secretPicPager, @NonNull Toolbar toolBar,
      @NonNull UserSexOrCountryView tvAge, @NonNull TextView tvCallMePrice,
      @NonNull TextView tvCallMePrice1, @NonNull TextView tvCallme, @NonNull TextView tvCenter,
      @NonNull TextView tvCity, @NonNull TextView tvCountry, @NonNull TextView tvFollow,
      @NonNull TextView tvId, @NonNull TextView tvLinkMin, @NonNull TextView tvLinkMin1,
      @NonNull TextView tvName, @NonNull TextView tvOnline, @NonNull TextView tvSuperId,
      @NonNull UserAvatarFrameView userAvatarFrame, @NonNull View viewBetweenCity) {
    this.rootView = rootView;
    this.callMeGroup = callMeGroup;
    this.clAvatar = clAvatar;
    this.clUserinfo = clUserinfo;
    this.flSuperId = flSuperId;
    this.ivBack = ivBack;
    this.ivBean = ivBean;
    this.ivBean1 = ivBean1;
    this.ivCallMeBg = ivCallMeBg;
    this.ivCopyId = ivCopyId;
    this.ivCountry = ivCountry;
    this.ivEdit = ivEdit;
    this.ivFollow = ivFollow;
    this.ivFreecardCall = ivFreecardCall;
    this.ivInLive = ivInLive;
    this.ivInRoom = ivInRoom;
    this.ivMessage = ivMessage;
    this.ivOnline = ivOnline;
    this.ivWhiteDot = ivWhiteDot;
    this.linHonor = linHonor;
    this.liveOnetooneGirlDescript = liveOnetooneGirlDescript;
    this.llFollow = llFollow;
    this.llId = llId;
    this.llInLive = llInLive;
    this.llInRoom = llInRoom;
    this.llRegion = llRegion;
    this.parentBottomRightcall = parentBottomRightcall;
    this.rlBtn = rlBtn;
    this.rlTitle = rlTitle;
    this.secretPicPager = secretPicPager;
    this.toolBar = toolBar;
    this.tvAge = tvAge;
    this.tvCallMePrice = tvCallMePrice;
    this.tvCallMePrice1 = tvCallMePrice1;
    this.tvCallme = tvCallme;
    this.tvCenter = tvCenter;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvFollow = tvFollow;
    this.tvId = tvId;
    this.tvLinkMin = tvLinkMin;
    this.tvLinkMin1 = tvLinkMin1;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvSuperId = tvSuperId;
    this.userAvatarFrame = userAvatarFrame;
    this.viewBetweenCity = viewBetweenCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind. This is the view a caller sets as content or adds
    // to a container.
    return rootView;
  }

  @NonNull
  public static LiveOnetooneGirlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, and nothing is
    // attached. The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveOnetooneGirlDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams of the parent's type, but
    // attachment is always false here. With true, inflate would return the parent instead of the
    // layout root, and bind would then search from the parent. Attachment is done explicitly below
    // instead.
    View root = inflater.inflate(R.layout.live_onetoone_girl_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    // The returned binding is built from the new root, so it fails on a missing id just as a
    // direct bind call would.
    return bind(root);
  }

  @NonNull
  public static LiveOnetooneGirlDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before searching. The first null result breaks out of
    // this block with id still naming the missing view. The return at the end is reached only when
    // every lookup found a view.
    missingId: {
      id = R.id.call_me_group;
      // findViewById checks rootView itself and then searches its descendants for the first view
      // with this id, so a matching id inside an included or nested layout also satisfies the
      // check.
      Group callMeGroup = rootView.findViewById(id);
      if (callMeGroup == null) {
        break missingId;
      }

      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = rootView.findViewById(id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.cl_userinfo;
      ConstraintLayout clUserinfo = rootView.findViewById(id);
      if (clUserinfo == null) {
        break missingId;
      }

      id = R.id.fl_super_id;
      FrameLayout flSuperId = rootView.findViewById(id);
      if (flSuperId == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bean;
      ImageView ivBean = rootView.findViewById(id);
      if (ivBean == null) {
        break missingId;
      }

      id = R.id.iv_bean1;
      ImageView ivBean1 = rootView.findViewById(id);
      if (ivBean1 == null) {
        break missingId;
      }

      id = R.id.iv_call_me_bg;
      SVGAImageView ivCallMeBg = rootView.findViewById(id);
      if (ivCallMeBg == null) {
        break missingId;
      }

      id = R.id.iv_copy_id;
      ImageView ivCopyId = rootView.findViewById(id);
      if (ivCopyId == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = rootView.findViewById(id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_freecard_call;
      ConstraintLayout ivFreecardCall = rootView.findViewById(id);
      if (ivFreecardCall == null) {
        break missingId;
      }

      id = R.id.iv_in_live;
      ImageView ivInLive = rootView.findViewById(id);
      if (ivInLive == null) {
        break missingId;
      }

      id = R.id.iv_in_room;
      CamdyImageView ivInRoom = rootView.findViewById(id);
      if (ivInRoom == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = rootView.findViewById(id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_white_dot;
      ImageView ivWhiteDot = rootView.findViewById(id);
      if (ivWhiteDot == null) {
        break missingId;
      }

      id = R.id.lin_honor;
      FlexboxLayout linHonor = rootView.findViewById(id);
      if (linHonor == null) {
        break missingId;
      }

      id = R.id.live_onetoone_girl_descript;
      TextView liveOnetooneGirlDescript = rootView.findViewById(id);
      if (liveOnetooneGirlDescript == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = rootView.findViewById(id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = rootView.findViewById(id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_in_live;
      LinearLayout llInLive = rootView.findViewById(id);
      if (llInLive == null) {
        break missingId;
      }

      id = R.id.ll_in_room;
      LinearLayout llInRoom = rootView.findViewById(id);
      if (llInRoom == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = rootView.findViewById(id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.parent_bottom_rightcall;
      ConstraintLayout parentBottomRightcall = rootView.findViewById(id);
      if (parentBottomRightcall == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      ConstraintLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // This resource id is spelled secretPicPager, unlike the snake_case ids around it. The
      // layout's id must match that exact spelling.
      id = R.id.secretPicPager;
      SecretPicPager secretPicPager = rootView.findViewById(id);
      if (secretPicPager == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_age;
      UserSexOrCountryView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_call_me_price;
      TextView tvCallMePrice = rootView.findViewById(id);
      if (tvCallMePrice == null) {
        break missingId;
      }

      id = R.id.tv_call_me_price1;
      TextView tvCallMePrice1 = rootView.findViewById(id);
      if (tvCallMePrice1 == null) {
        break missingId;
      }

      id = R.id.tv_callme;
      TextView tvCallme = rootView.findViewById(id);
      if (tvCallme == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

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

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_link_min;
      TextView tvLinkMin = rootView.findViewById(id);
      if (tvLinkMin == null) {
        break missingId;
      }

      id = R.id.tv_link_min1;
      TextView tvLinkMin1 = rootView.findViewById(id);
      if (tvLinkMin1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_super_id;
      TextView tvSuperId = rootView.findViewById(id);
      if (tvSuperId == null) {
        break missingId;
      }

      id = R.id.user_avatar_frame;
      UserAvatarFrameView userAvatarFrame = rootView.findViewById(id);
      if (userAvatarFrame == null) {
        break missingId;
      }

      id = R.id.view_between_city;
      View viewBetweenCity = rootView.findViewById(id);
      if (viewBetweenCity == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed. A root of another type
      // therefore passes every id check and then fails here with a ClassCastException rather than
      // the missing-id error below.
      return new LiveOnetooneGirlDetailBinding((ConstraintLayout) rootView, callMeGroup, clAvatar,
          clUserinfo, flSuperId, ivBack, ivBean, ivBean1, ivCallMeBg, ivCopyId, ivCountry, ivEdit,
          ivFollow, ivFreecardCall, ivInLive, ivInRoom, ivMessage, ivOnline, ivWhiteDot, linHonor,
          liveOnetooneGirlDescript, llFollow, llId, llInLive, llInRoom, llRegion,
          parentBottomRightcall, rlBtn, rlTitle, secretPicPager, toolBar, tvAge, tvCallMePrice,
          tvCallMePrice1, tvCallme, tvCenter, tvCity, tvCountry, tvFollow, tvId, tvLinkMin,
          tvLinkMin1, tvName, tvOnline, tvSuperId, userAvatarFrame, viewBetweenCity);
    }
    // Only the first missing view is reported, because later ids are never checked. Example: if
    // tv_age is found but tv_call_me_price is absent, id holds R.id.tv_call_me_price and
    // getResourceName yields a name in package:id/tv_call_me_price form.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces when bind runs, instead of as a null dereference on a field later. The
    // same exception reaches callers of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
