/*
 * Gives typed access to the children of the room list item layout. The static inflate methods
 * build the view tree from that layout and pass it to bind. bind finds each required child by id
 * under the root and stops at the first one that is absent. The resulting object keeps the root,
 * available through getRoot, and one public final reference per child, so a caller can fill a row
 * without searching the tree again. The same root object is also exposed as parentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui.R;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private.
 * Every field is set once there and never changes afterwards.
 */
public final class RoomListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cardViewBg;

  @NonNull
  public final RadiusImageView avatarImage;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final SimpleDraweeView cameraImage;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView videoCoverImage;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView vipLeftIcon;

  /**
   * Holds the same ConstraintLayout as rootView, not a separate child, because bind assigns it
   * from the cast root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SimpleDraweeView simpleView;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView notLikeText;

  @NonNull
  public final TextView onlineText;

  /**
   * Looked up under the tv_vip id but typed as a ConstraintLayout. That id must therefore belong
   * to a ConstraintLayout in the layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final View bgOnlineView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View colorBgView;

  /**
   * A ConstraintLayout Group, a helper that applies its visibility to the views it references
   * rather than drawing content of its own.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final View leftView0;

  @NonNull
  public final View leftView1;

  @NonNull
  public final View leftView2;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineBgView;

  @NonNull
  public final View rightView0;

  @NonNull
  public final View rightView1;

  @NonNull
  public final View rightView2;

  @NonNull
  public final ImageView heartView;

  @NonNull
  public final View heartBgView;

  /**
   * Parameters arrive in the positional order used by bind and are stored under differently named
   * fields; for example, ivVedio becomes videoIcon and viewGrop becomes groupView. Reordering
   * either list without the other would swap views of the same type with no compile error.
   */
  private RoomListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View cardViewBg,
      @NonNull RadiusImageView ivAvatar, @NonNull SimpleDraweeView ivBg,
      @NonNull SimpleDraweeView ivCamera, @NonNull ImageView ivCamera2, @NonNull ImageView ivLink,
      @NonNull ImageView ivReport, @NonNull ImageView ivVedio, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVip, @NonNull ImageView ivVipLeft,
      @NonNull ConstraintLayout parent, @NonNull SimpleDraweeView simpleView,
      @NonNull TextView tvArea, @NonNull TextView tvConnect, @NonNull TextView tvContent,
      @NonNull TextView tvLike, @NonNull TextView tvName, @NonNull TextView tvNotLike,
      @NonNull TextView tvOnline, @NonNull ConstraintLayout tvVip, @NonNull View viewBgOnline,
      @NonNull CardView viewCard, @NonNull View colorBgView, @NonNull Group viewGrop,
      @NonNull View viewLeft0, @NonNull View viewLeft1, @NonNull View viewLeft2,
      @NonNull View viewLine, @NonNull View viewLineBg, @NonNull View viewRight0,
      @NonNull View viewRight1, @NonNull View viewRight2, @NonNull ImageView viewheart,
      @NonNull View viewheartbg) {
    this.rootView = rootView;
    this.cardViewBg = cardViewBg;
    this.avatarImage = ivAvatar;
    this.backgroundImage = ivBg;
    this.cameraImage = ivCamera;
    this.cameraIcon = ivCamera2;
    this.linkIcon = ivLink;
    this.reportIcon = ivReport;
    this.videoIcon = ivVedio;
    this.videoCoverImage = ivVideoCover;
    this.vipIcon = ivVip;
    this.vipLeftIcon = ivVipLeft;
    this.parentLayout = parent;
    this.simpleView = simpleView;
    this.areaText = tvArea;
    this.connectText = tvConnect;
    this.contentText = tvContent;
    this.likeText = tvLike;
    this.nameText = tvName;
    this.notLikeText = tvNotLike;
    this.onlineText = tvOnline;
    this.vipLayout = tvVip;
    this.bgOnlineView = viewBgOnline;
    this.cardView = viewCard;
    this.colorBgView = colorBgView;
    this.groupView = viewGrop;
    this.leftView0 = viewLeft0;
    this.leftView1 = viewLeft1;
    this.leftView2 = viewLeft2;
    this.lineView = viewLine;
    this.lineBgView = viewLineBg;
    this.rightView0 = viewRight0;
    this.rightView1 = viewRight1;
    this.rightView2 = viewRight2;
    this.heartView = viewheart;
    this.heartBgView = viewheartbg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but a non-null parent lets the parent produce matching
    // layout params. The explicit addView below then attaches only when asked, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before calling findViewById, so when a break leaves the labeled block,
    // id names the view that was not found. findViewById searches the root and its descendants.
    // Its result is cast to the declared local type, so a view of the wrong class fails with
    // ClassCastException rather than a null check.
    missingId: {
      id = R.id.cardView_bg;
      View cardViewBg = rootView.findViewById(id);
      if (cardViewBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      SimpleDraweeView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera2;
      ImageView ivCamera2 = rootView.findViewById(id);
      if (ivCamera2 == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = rootView.findViewById(id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_vedio;
      ImageView ivVedio = rootView.findViewById(id);
      if (ivVedio == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_left;
      ImageView ivVipLeft = rootView.findViewById(id);
      if (ivVipLeft == null) {
        break missingId;
      }

      // The root becomes parentLayout at this point in the sequence. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, but only after the eleven
      // earlier lookups have succeeded.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.simpleView;
      // simpleView, like iv_bg and iv_camera, must be a Fresco SimpleDraweeView. A plain ImageView
      // under that id would fail the cast.
      SimpleDraweeView simpleView = rootView.findViewById(id);
      if (simpleView == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_like;
      TextView tvNotLike = rootView.findViewById(id);
      if (tvNotLike == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      ConstraintLayout tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_bg_online;
      View viewBgOnline = rootView.findViewById(id);
      if (viewBgOnline == null) {
        break missingId;
      }

      id = R.id.viewCard;
      CardView viewCard = rootView.findViewById(id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.view_color_bg;
      View viewColorBg = rootView.findViewById(id);
      if (viewColorBg == null) {
        break missingId;
      }

      id = R.id.viewGrop;
      Group viewGrop = rootView.findViewById(id);
      if (viewGrop == null) {
        break missingId;
      }

      id = R.id.view_left0;
      View viewLeft0 = rootView.findViewById(id);
      if (viewLeft0 == null) {
        break missingId;
      }

      id = R.id.view_left1;
      View viewLeft1 = rootView.findViewById(id);
      if (viewLeft1 == null) {
        break missingId;
      }

      id = R.id.view_left2;
      View viewLeft2 = rootView.findViewById(id);
      if (viewLeft2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_bg;
      View viewLineBg = rootView.findViewById(id);
      if (viewLineBg == null) {
        break missingId;
      }

      id = R.id.view_right0;
      View viewRight0 = rootView.findViewById(id);
      if (viewRight0 == null) {
        break missingId;
      }

      id = R.id.view_right1;
      View viewRight1 = rootView.findViewById(id);
      if (viewRight1 == null) {
        break missingId;
      }

      id = R.id.view_right2;
      View viewRight2 = rootView.findViewById(id);
      if (viewRight2 == null) {
        break missingId;
      }

      id = R.id.viewheart;
      ImageView viewheart = rootView.findViewById(id);
      if (viewheart == null) {
        break missingId;
      }

      id = R.id.viewheartbg;
      View viewheartbg = rootView.findViewById(id);
      if (viewheartbg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast root appears
      // both as the first argument and again through parentLayout.
      return new RoomListItemBinding((ConstraintLayout) rootView, cardViewBg, ivAvatar, ivBg,
          ivCamera, ivCamera2, ivLink, ivReport, ivVedio, ivVideoCover, ivVip, ivVipLeft,
          parentLayout, simpleView, tvArea, tvConnect, tvContent, tvLike, tvName, tvNotLike,
          tvOnline, tvVip, viewBgOnline, viewCard, viewColorBg, viewGrop, viewLeft0, viewLeft1,
          viewLeft2, viewLine, viewLineBg, viewRight0, viewRight1, viewRight2, viewheart,
          viewheartbg);
    }
    // id holds the first missing id in lookup order. If both tv_like and viewheart were absent,
    // only tv_like would be reported, with its full resource name ending in id/tv_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
