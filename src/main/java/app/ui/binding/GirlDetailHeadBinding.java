/*
 * Gives typed access to the views of the live_onetoone_girl_detail_head layout, which has a
 * LinearLayout root. inflate inflates that layout, optionally adds it to a parent, and passes it
 * to bind; bind can also be called directly on a tree inflated elsewhere. bind looks up each
 * required id in a fixed order, leaves its labeled block at the first lookup that returns null,
 * and throws a NullPointerException naming that id. When every lookup succeeds it passes the views
 * to the private constructor, along with the root under the name llParentAdapter. Callers then
 * read them through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.R;

import com.belrivex.tami.common.widget.UserLevelOrCharmBigView;

import daldelor.badge.call.impl.BadgeBigMemberInfoLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class GirlDetailHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeBigMemberInfoLayout badgeInfo;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivSecretGirlDetail;

  @NonNull
  public final LinearLayout layouy1;

  @NonNull
  public final LinearLayout llAlbumTilte;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final LinearLayout llGiftTitle;

  @NonNull
  public final LinearLayout llParentAdapter;

  @NonNull
  public final LinearLayout llSecretTitle;

  @NonNull
  public final RecyclerView recyclerViewGift;

  @NonNull
  public final RecyclerView recyclerViewSecret;

  @NonNull
  public final TextView tvAlbumGirlDetail;

  @NonNull
  public final TextView tvAlbumNums;

  @NonNull
  public final TextView tvCommentGirlDetail;

  @NonNull
  public final TextView tvCommontNums;

  @NonNull
  public final TextView tvGiftWall;

  @NonNull
  public final TextView tvPersonalLevel;

  @NonNull
  public final TextView tvSecretGirlDetail;

  @NonNull
  public final TextView tvSecretNums;

  /**
   * viewCharm and viewLevel share the type UserLevelOrCharmBigView and are told apart only by
   * their ids view_charm and view_level.
   */
  @NonNull
  public final UserLevelOrCharmBigView viewCharm;

  @NonNull
  public final UserLevelOrCharmBigView viewLevel;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Private, so bind is the only way to create an instance; it only assigns, and each reference is
   * fixed for the life of the binding.
   */
  private GirlDetailHeadBinding(@NonNull LinearLayout rootView,
      @NonNull BadgeBigMemberInfoLayout badgeInfo, @NonNull ImageView ivAlbum,
      @NonNull ImageView ivSecretGirlDetail, @NonNull LinearLayout layouy1,
      @NonNull LinearLayout llAlbumTilte, @NonNull LinearLayout llComments,
      @NonNull LinearLayout llGiftTitle, @NonNull LinearLayout llParentAdapter,
      @NonNull LinearLayout llSecretTitle, @NonNull RecyclerView recyclerViewGift,
      @NonNull RecyclerView recyclerViewSecret, @NonNull TextView tvAlbumGirlDetail,
      @NonNull TextView tvAlbumNums, @NonNull TextView tvCommentGirlDetail,
      @NonNull TextView tvCommontNums, @NonNull TextView tvGiftWall, @NonNull TextView tvPersonalLevel,
      @NonNull TextView tvSecretGirlDetail, @NonNull TextView tvSecretNums,
      @NonNull UserLevelOrCharmBigView viewCharm, @NonNull UserLevelOrCharmBigView viewLevel,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3) {
    this.rootView = rootView;
    this.badgeInfo = badgeInfo;
    this.ivAlbum = ivAlbum;
    this.ivSecretGirlDetail = ivSecretGirlDetail;
    this.layouy1 = layouy1;
    this.llAlbumTilte = llAlbumTilte;
    this.llComments = llComments;
    this.llGiftTitle = llGiftTitle;
    this.llParentAdapter = llParentAdapter;
    this.llSecretTitle = llSecretTitle;
    this.recyclerViewGift = recyclerViewGift;
    this.recyclerViewSecret = recyclerViewSecret;
    this.tvAlbumGirlDetail = tvAlbumGirlDetail;
    this.tvAlbumNums = tvAlbumNums;
    this.tvCommentGirlDetail = tvCommentGirlDetail;
    this.tvCommontNums = tvCommontNums;
    this.tvGiftWall = tvGiftWall;
    this.tvPersonalLevel = tvPersonalLevel;
    this.tvSecretGirlDetail = tvSecretGirlDetail;
    this.tvSecretNums = tvSecretNums;
    this.viewCharm = viewCharm;
    this.viewLevel = viewLevel;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument, which is also the object
    // stored in llParentAdapter.
    return rootView;
  }

  @NonNull
  public static GirlDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirlDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflate call. A non-null parent still lets the
    // inflater give the root layout parameters that fit it, and the actual attach happens at
    // addView.
    View root = inflater.inflate(R.layout.live_onetoone_girl_detail_head, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already in the parent when the lookups run; a true flag
      // with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GirlDetailHeadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both badge_info and
      // tv_gift_wall are absent, the exception names badge_info and the later ids are never
      // searched.
      id = R.id.badge_info;
      // findViewById searches the root and its descendants; if two views share an id, the first
      // one found is taken.
      BadgeBigMemberInfoLayout badgeInfo = (BadgeBigMemberInfoLayout) rootView.findViewById(id);
      if (badgeInfo == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = (ImageView) rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_secret_girl_detail;
      ImageView ivSecretGirlDetail = (ImageView) rootView.findViewById(id);
      if (ivSecretGirlDetail == null) {
        break missingId;
      }

      id = R.id.layouy1;
      LinearLayout layouy1 = (LinearLayout) rootView.findViewById(id);
      if (layouy1 == null) {
        break missingId;
      }

      id = R.id.ll_album_tilte;
      LinearLayout llAlbumTilte = (LinearLayout) rootView.findViewById(id);
      if (llAlbumTilte == null) {
        break missingId;
      }

      id = R.id.ll_comments;
      LinearLayout llComments = (LinearLayout) rootView.findViewById(id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.ll_gift_title;
      LinearLayout llGiftTitle = (LinearLayout) rootView.findViewById(id);
      if (llGiftTitle == null) {
        break missingId;
      }

      // llParentAdapter is not looked up: it is the root itself cast to LinearLayout, so it cannot
      // be missing, and it refers to the same object getRoot returns.
      LinearLayout llParentAdapter = (LinearLayout) rootView;

      id = R.id.ll_secret_title;
      LinearLayout llSecretTitle = (LinearLayout) rootView.findViewById(id);
      if (llSecretTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView_gift;
      RecyclerView recyclerViewGift = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewGift == null) {
        break missingId;
      }

      id = R.id.recyclerView_secret;
      RecyclerView recyclerViewSecret = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewSecret == null) {
        break missingId;
      }

      id = R.id.tv_album_girl_detail;
      TextView tvAlbumGirlDetail = (TextView) rootView.findViewById(id);
      if (tvAlbumGirlDetail == null) {
        break missingId;
      }

      id = R.id.tv_album_nums;
      TextView tvAlbumNums = (TextView) rootView.findViewById(id);
      if (tvAlbumNums == null) {
        break missingId;
      }

      id = R.id.tv_comment_girl_detail;
      TextView tvCommentGirlDetail = (TextView) rootView.findViewById(id);
      if (tvCommentGirlDetail == null) {
        break missingId;
      }

      id = R.id.tv_commont_nums;
      TextView tvCommontNums = (TextView) rootView.findViewById(id);
      if (tvCommontNums == null) {
        break missingId;
      }

      id = R.id.tv_gift_wall;
      TextView tvGiftWall = (TextView) rootView.findViewById(id);
      if (tvGiftWall == null) {
        break missingId;
      }

      id = R.id.tv_personal_level;
      TextView tvPersonalLevel = (TextView) rootView.findViewById(id);
      if (tvPersonalLevel == null) {
        break missingId;
      }

      id = R.id.tv_secret_girl_detail;
      TextView tvSecretGirlDetail = (TextView) rootView.findViewById(id);
      if (tvSecretGirlDetail == null) {
        break missingId;
      }

      id = R.id.tv_secret_nums;
      TextView tvSecretNums = (TextView) rootView.findViewById(id);
      if (tvSecretNums == null) {
        break missingId;
      }

      id = R.id.view_charm;
      // The cast assumes the layout declares view_charm as this class; a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      UserLevelOrCharmBigView viewCharm = (UserLevelOrCharmBigView) rootView.findViewById(id);
      if (viewCharm == null) {
        break missingId;
      }

      id = R.id.view_level;
      UserLevelOrCharmBigView viewLevel = (UserLevelOrCharmBigView) rootView.findViewById(id);
      if (viewLevel == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      // view_line_1 through view_line_3 are kept as plain View, so only their presence is checked,
      // not their type.
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again here for the
      // rootView field, so the same object sits in both rootView and llParentAdapter.
      return new GirlDetailHeadBinding((LinearLayout) rootView, badgeInfo, ivAlbum,
          ivSecretGirlDetail, layouy1, llAlbumTilte, llComments, llGiftTitle, llParentAdapter,
          llSecretTitle, recyclerViewGift, recyclerViewSecret, tvAlbumGirlDetail, tvAlbumNums,
          tvCommentGirlDetail, tvCommontNums, tvGiftWall, tvPersonalLevel, tvSecretGirlDetail,
          tvSecretNums, viewCharm, viewLevel, viewLine1, viewLine2, viewLine3);
    }
    // Only a break reaches this line, so id holds the first id whose lookup returned null.
    // getResourceName turns it into package:type/entry form, for example <package>:id/ll_comments
    // if the layout lacked ll_comments.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind without a binding, so no partly filled instance is ever returned,
    // and both inflate overloads pass it on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
