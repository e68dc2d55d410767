/*
 * Collects the fragment layout's root and twenty-nine further views into typed final fields.
 * Callers use inflate, which inflates the layout and hands its root to bind, or call bind directly
 * on a root they already have. The root doubles as clRoot, and each other view is found by id in a
 * fixed order. The first lookup that comes back null ends bind with an exception carrying that
 * id's resource name. The constructor only stores references, so every field points into the tree
 * returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.RadiusImageView;

public final class VideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, since bind takes it from the root view by cast rather than by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivBean;

  @NonNull
  public final ImageView ivBigImage;

  @NonNull
  public final CamdyImageView ivBigInRoom;

  @NonNull
  public final SVGAImageView ivCallMeBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFreecardCall;

  @NonNull
  public final RadiusImageView ivHead;

  /**
   * Typed as plain View, so bind accepts whatever view type carries this id; code needing
   * image-specific methods has to cast it.
   */
  @NonNull
  public final View ivLeft;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final View ivRight;

  @NonNull
  public final ImageView ivSayhi;

  @NonNull
  public final CamdyImageView ivSmallInRoom;

  @NonNull
  public final ImageView ivWhiteDot;

  @NonNull
  public final LinearLayout llBottomInRoom;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llTopInRoom;

  /**
   * Filled from the view whose id is named parent, which is a FrameLayout inside this tree and has
   * nothing to do with the parent argument of inflate.
   */
  @NonNull
  public final FrameLayout frameParent;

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

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final View viewDotOnline;

  @NonNull
  public final View viewGuidePoint;

  @NonNull
  public final View viewTopLeftBg;

  /**
   * Many parameters share a type, so the argument order in bind must match this list exactly;
   * swapping two TextView or View arguments still compiles but binds the wrong views to the
   * fields.
   */
  private VideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Group group, @NonNull ImageView ivBean,
      @NonNull ImageView ivBigImage, @NonNull CamdyImageView ivBigInRoom,
      @NonNull SVGAImageView ivCallMeBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivFreecardCall, @NonNull RadiusImageView ivHead,
      @NonNull View ivLeft, @NonNull ImageView ivReport, @NonNull View ivRight,
      @NonNull ImageView ivSayhi, @NonNull CamdyImageView ivSmallInRoom,
      @NonNull ImageView ivWhiteDot, @NonNull LinearLayout llBottomInRoom,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llTopInRoom,
      @NonNull FrameLayout parent, @NonNull SimpleDraweeView simpleViewVideoStop,
      @NonNull TextView tvAge, @NonNull TextView tvCallme, @NonNull TextView tvLinkMin,
      @NonNull TextView tvLinkPrice, @NonNull TextView tvName,
      @NonNull TextView tvOnline, @NonNull View viewDotOnline,
      @NonNull View viewGuidePoint, @NonNull View viewTopLeftBg) {
    this.root = rootView;
    this.clRoot = clRoot;
    this.group = group;
    this.ivBean = ivBean;
    this.ivBigImage = ivBigImage;
    this.ivBigInRoom = ivBigInRoom;
    this.ivCallMeBg = ivCallMeBg;
    this.ivClose = ivClose;
    this.ivFreecardCall = ivFreecardCall;
    this.ivHead = ivHead;
    this.ivLeft = ivLeft;
    this.ivReport = ivReport;
    this.ivRight = ivRight;
    this.ivSayhi = ivSayhi;
    this.ivSmallInRoom = ivSmallInRoom;
    this.ivWhiteDot = ivWhiteDot;
    this.llBottomInRoom = llBottomInRoom;
    this.llParent = llParent;
    this.llTopInRoom = llTopInRoom;
    this.frameParent = parent;
    this.simpleViewVideoStop = simpleViewVideoStop;
    this.tvAge = tvAge;
    this.tvCallme = tvCallme;
    this.tvLinkMin = tvLinkMin;
    this.tvLinkPrice = tvLinkPrice;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.viewDotOnline = viewDotOnline;
    this.viewGuidePoint = viewGuidePoint;
    this.viewTopLeftBg = viewTopLeftBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here returns the fragment root rather than the parent, which bind requires; the
    // parent, when present, only decides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // If attachToParent is true the parent must not be null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the failed view and the
    // code after the block reports it; the return inside runs only when all lookups succeed.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child could be reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.group;
      // The Group is found like any other view, since it is itself a View inside the tree, and it
      // must be present or bind fails here.
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_bean;
      ImageView ivBean = rootView.findViewById(id);
      if (ivBean == null) {
        break missingId;
      }

      id = R.id.iv_big_image;
      ImageView ivBigImage = rootView.findViewById(id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.iv_big_in_room;
      CamdyImageView ivBigInRoom = rootView.findViewById(id);
      if (ivBigInRoom == null) {
        break missingId;
      }

      id = R.id.iv_call_me_bg;
      SVGAImageView ivCallMeBg = rootView.findViewById(id);
      if (ivCallMeBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_freecard_call;
      ImageView ivFreecardCall = rootView.findViewById(id);
      if (ivFreecardCall == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RadiusImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_left;
      // Looked up as a plain View, so any view type with this id passes the check; only its
      // absence ends bind.
      View ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_right;
      View ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_sayhi;
      ImageView ivSayhi = rootView.findViewById(id);
      if (ivSayhi == null) {
        break missingId;
      }

      id = R.id.iv_small_in_room;
      CamdyImageView ivSmallInRoom = rootView.findViewById(id);
      if (ivSmallInRoom == null) {
        break missingId;
      }

      id = R.id.iv_white_dot;
      ImageView ivWhiteDot = rootView.findViewById(id);
      if (ivWhiteDot == null) {
        break missingId;
      }

      id = R.id.ll_bottom_in_room;
      LinearLayout llBottomInRoom = rootView.findViewById(id);
      if (llBottomInRoom == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_top_in_room;
      LinearLayout llTopInRoom = rootView.findViewById(id);
      if (llTopInRoom == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so the FrameLayout carrying this id is
      // found wherever it sits in the tree.
      id = R.id.parent;
      FrameLayout frameParent = rootView.findViewById(id);
      if (frameParent == null) {
        break missingId;
      }

      id = R.id.simpleView_video_stop;
      SimpleDraweeView simpleViewVideoStop = rootView.findViewById(id);
      if (simpleViewVideoStop == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_callme;
      TextView tvCallme = rootView.findViewById(id);
      if (tvCallme == null) {
        break missingId;
      }

      id = R.id.tv_link_min;
      TextView tvLinkMin = rootView.findViewById(id);
      if (tvLinkMin == null) {
        break missingId;
      }

      id = R.id.tv_link_price;
      TextView tvLinkPrice = rootView.findViewById(id);
      if (tvLinkPrice == null) {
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

      id = R.id.view_dot_online;
      View viewDotOnline = rootView.findViewById(id);
      if (viewDotOnline == null) {
        break missingId;
      }

      id = R.id.view_guide_point;
      View viewGuidePoint = rootView.findViewById(id);
      if (viewGuidePoint == null) {
        break missingId;
      }

      id = R.id.view_top_left_bg;
      View viewTopLeftBg = rootView.findViewById(id);
      if (viewTopLeftBg == null) {
        break missingId;
      }

      // Root and clRoot receive the same object here; the other arguments follow the constructor's
      // parameter order, not necessarily the order of the lookups above.
      return new VideoFragmentBinding((ConstraintLayout) rootView, clRoot, group, ivBean, ivBigImage,
          ivBigInRoom, ivCallMeBg, ivClose, ivFreecardCall, ivHead, ivLeft, ivReport, ivRight,
          ivSayhi, ivSmallInRoom, ivWhiteDot, llBottomInRoom, llParent, llTopInRoom, frameParent,
          simpleViewVideoStop, tvAge, tvCallme, tvLinkMin, tvLinkPrice, tvName, tvOnline,
          viewDotOnline, viewGuidePoint, viewTopLeftBg);
    }
    // getResourceName turns the integer id into a readable name, so the exception text identifies
    // the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
