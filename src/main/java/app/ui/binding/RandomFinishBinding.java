/*
 * Holds typed references to the views of the activity_random_finish layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout without attaching it, add it to the
 * parent when asked, and end in bind. bind walks the required ids in a fixed order and throws a
 * NullPointerException naming the first one not found. Only when all are present does it call the
 * private constructor, so every public field of a returned binding refers to a view found under
 * the root. The field parent is looked up by its own id rather than taken as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui2.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RandomFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivBean;

  @NonNull
  public final ImageView ivBigImage;

  @NonNull
  public final ImageView ivCallMeBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadiusImageView ivHead;

  @NonNull
  public final View ivLeft;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final View ivRight;

  @NonNull
  public final ImageView ivWhiteDot;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RelativeLayout rlMatchNext;

  @NonNull
  public final SimpleDraweeView simpleViewVideoStop;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCallme;

  @NonNull
  public final TextView tvLinkMin;

  @NonNull
  public final TextView tvLinkPrice;

  @NonNull
  public final TextView tvName;

  /**
   * Private and assignment-only; bind is the single caller, so instances come only from a
   * successful bind.
   */
  private RandomFinishBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView ivBean, @NonNull ImageView ivBigImage, @NonNull ImageView ivCallMeBg,
      @NonNull ImageView ivClose, @NonNull RadiusImageView ivHead, @NonNull View ivLeft,
      @NonNull ImageView ivLevel, @NonNull ImageView ivReport, @NonNull View ivRight,
      @NonNull ImageView ivWhiteDot, @NonNull LinearLayout llParent,
      @NonNull ConstraintLayout parent, @NonNull RelativeLayout rlMatchNext,
      @NonNull SimpleDraweeView simpleViewVideoStop, @NonNull TextView tvAge,
      @NonNull TextView tvCallme, @NonNull TextView tvLinkMin, @NonNull TextView tvLinkPrice,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.group = group;
    this.ivBean = ivBean;
    this.ivBigImage = ivBigImage;
    this.ivCallMeBg = ivCallMeBg;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivLeft = ivLeft;
    this.ivLevel = ivLevel;
    this.ivReport = ivReport;
    this.ivRight = ivRight;
    this.ivWhiteDot = ivWhiteDot;
    this.llParent = llParent;
    this.parent = parent;
    this.rlMatchNext = rlMatchNext;
    this.simpleViewVideoStop = simpleViewVideoStop;
    this.tvAge = tvAge;
    this.tvCallme = tvCallme;
    this.tvLinkMin = tvLinkMin;
    this.tvLinkPrice = tvLinkPrice;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true. The parent only supplies
    // layout parameters, and attaching, if asked, is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_random_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomFinishBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.group;
      // group is the first id checked, so its absence is reported even when later ids are also
      // missing. A Group is a View subclass, so findViewById finds it like any other view.
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_bean;
      ImageView ivBean = (ImageView) rootView.findViewById(id);
      if (ivBean == null) {
        break missingId;
      }

      id = R.id.iv_big_image;
      ImageView ivBigImage = (ImageView) rootView.findViewById(id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.iv_call_me_bg;
      ImageView ivCallMeBg = (ImageView) rootView.findViewById(id);
      if (ivCallMeBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RadiusImageView ivHead = (RadiusImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_left;
      // iv_left and iv_right are kept as plain View, so any view type under these ids binds
      // without a cast.
      View ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = (ImageView) rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = (ImageView) rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_right;
      View ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_white_dot;
      ImageView ivWhiteDot = (ImageView) rootView.findViewById(id);
      if (ivWhiteDot == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = (LinearLayout) rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.parent;
      // parent is found by id, not taken as the root. findViewById checks the root before its
      // children, so if the root itself carries this id, the field and getRoot return the same
      // object; otherwise it is a nested ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.rl_match_next;
      RelativeLayout rlMatchNext = (RelativeLayout) rootView.findViewById(id);
      if (rlMatchNext == null) {
        break missingId;
      }

      id = R.id.simpleView_video_stop;
      // SimpleDraweeView comes from the Fresco library; the cast fails with ClassCastException if
      // the layout puts another view type under simpleView_video_stop.
      SimpleDraweeView simpleViewVideoStop = (SimpleDraweeView) rootView.findViewById(id);
      if (simpleViewVideoStop == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_callme;
      TextView tvCallme = (TextView) rootView.findViewById(id);
      if (tvCallme == null) {
        break missingId;
      }

      id = R.id.tv_link_min;
      TextView tvLinkMin = (TextView) rootView.findViewById(id);
      if (tvLinkMin == null) {
        break missingId;
      }

      id = R.id.tv_link_price;
      TextView tvLinkPrice = (TextView) rootView.findViewById(id);
      if (tvLinkPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view. The root is cast to
      // ConstraintLayout here, so a root of another type fails with ClassCastException even after
      // all ids were found.
      return new RandomFinishBinding((ConstraintLayout) rootView, group, ivBean, ivBigImage,
          ivCallMeBg, ivClose, ivHead, ivLeft, ivLevel, ivReport, ivRight, ivWhiteDot, llParent,
          parent, rlMatchNext, simpleViewVideoStop, tvAge, tvCallme, tvLinkMin, tvLinkPrice,
          tvName);
    }
    // Only a break reaches here, and id still holds the failed lookup's id, for example
    // R.id.tv_name if that was the only view absent. getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
