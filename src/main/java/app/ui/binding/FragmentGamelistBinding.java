/*
 * Binds the fragment_gamelist layout into a holder with twelve public view fields: header texts
 * and icons, a bean counter, a join-VIP area, a status bar spacer and the games RecyclerView.
 * Callers use inflate, which builds the tree and delegates to bind, or call bind on an existing
 * tree. bind searches for the ids in a fixed order, constructs the holder only when all of them
 * are found, and otherwise throws, naming the first missing id. The root must be a
 * ConstraintLayout, and each child must match its field's declared class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui.R;

public final class FragmentGamelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as RadiusImageView, so the view under iv_avatar must be that class or a subclass.
   */
  @NonNull
  public final RadiusImageView avatarImage;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout beansLayout;

  /**
   * Held as a RelativeLayout, so the layout must use that class under ll_game_top or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout gameTopLayout;

  @NonNull
  public final LinearLayout joinVipLayout;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  /**
   * Holds the view with id statusBarHeight; it is typed as a plain View, so any view class there
   * is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView beansNumText;

  @NonNull
  public final TextView centerTitleText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView title2Text;

  /**
   * Parameters follow the same order in which bind passes them; adding a view means updating the
   * field, this parameter list and bind together.
   */
  private FragmentGamelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBeansNum, @NonNull RelativeLayout llGameTop,
      @NonNull LinearLayout llJoinVip, @NonNull RecyclerView recyclerViewGames,
      @NonNull View statusBarHeight, @NonNull TextView tvBeansNum,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvNickname, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2) {
    this.root = rootView;
    this.avatarImage = ivAvatar;
    this.backIcon = ivBack;
    this.beansLayout = llBeansNum;
    this.gameTopLayout = llGameTop;
    this.joinVipLayout = llJoinVip;
    this.gamesRecyclerView = recyclerViewGames;
    this.statusBarView = statusBarHeight;
    this.beansNumText = tvBeansNum;
    this.centerTitleText = tvCenterTitle;
    this.nicknameText = tvNickname;
    this.titleText = tvTitle;
    this.title2Text = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGamelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater build matching layout params, while false keeps the
    // returned view as the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_gamelist, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamelistBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, so a break out of this labeled block carries the failing id to
    // the exception below.
    missingId: {
      id = R.id.iv_avatar;
      // The implicit cast requires the view under iv_avatar to be a RadiusImageView, not just any
      // ImageView.
      RadiusImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_beans_num;
      LinearLayout beansLayout = rootView.findViewById(id);
      if (beansLayout == null) {
        break missingId;
      }

      id = R.id.ll_game_top;
      RelativeLayout gameTopLayout = rootView.findViewById(id);
      if (gameTopLayout == null) {
        break missingId;
      }

      id = R.id.ll_join_vip;
      LinearLayout joinVipLayout = rootView.findViewById(id);
      if (joinVipLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView_games;
      // The view under recyclerView_games must be a RecyclerView or subclass for this assignment
      // to succeed.
      RecyclerView gamesRecyclerView = rootView.findViewById(id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_beans_num;
      TextView beansNumText = rootView.findViewById(id);
      if (beansNumText == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView centerTitleText = rootView.findViewById(id);
      if (centerTitleText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView title2Text = rootView.findViewById(id);
      if (title2Text == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeeded; rootView is cast to ConstraintLayout here,
      // after the searches.
      return new FragmentGamelistBinding((ConstraintLayout) rootView, avatarImage, backIcon,
          beansLayout, gameTopLayout, joinVipLayout, gamesRecyclerView, statusBarView,
          beansNumText, centerTitleText, nicknameText, titleText, title2Text);
    }
    // getResourceName yields package:type/entry, so a missing tv_title2 would be reported ending
    // in ":id/tv_title2"; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
