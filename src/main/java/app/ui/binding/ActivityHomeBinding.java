/*
 * Wraps the view tree inflated from the home activity layout and exposes seventeen of its
 * descendants as typed final fields, with the RelativeLayout root available through getRoot.
 * Either inflate overload builds the tree and hands it to bind. bind looks up every required child
 * by id in a fixed order and calls the private constructor only when all of them are found. A
 * missing child aborts with a NullPointerException naming the first absent id, so a constructed
 * binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


import app.ui2.R;

/**
 * A view binding for the layout {@code activity_home.xml}.
 *
 * @see ViewBinding
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to RelativeLayout before it is
   * stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clTab1;

  @NonNull
  public final LinearLayout clTab2;

  /**
   * The only tab container typed as ConstraintLayout; the view with id cl_tab_3 must be of that
   * type or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clTab3;

  @NonNull
  public final LinearLayout clTab4;

  @NonNull
  public final LinearLayout clTabGame;

  @NonNull
  public final LinearLayout clTabRoom;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivTabGame;

  @NonNull
  public final ImageView ivTabMessage;

  @NonNull
  public final ImageView ivTabMine;

  @NonNull
  public final ImageView ivTabRoom;

  @NonNull
  public final ImageView ivTabSquare;

  @NonNull
  public final ImageView ivTabSquare2;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Typed as plain View, so any widget carrying the message_icon id satisfies the lookup.
   */
  @NonNull
  public final View messageIcon;

  @NonNull
  public final FrameLayout onlineFriendsView;

  @NonNull
  public final TextView tvMessageNum;

  /**
   * Reachable only through bind, which passes each argument after checking it is non-null; the
   * constructor stores them without further checks.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout clTab1,
      @NonNull LinearLayout clTab2, @NonNull ConstraintLayout clTab3,
      @NonNull LinearLayout clTab4, @NonNull LinearLayout clTabGame,
      @NonNull LinearLayout clTabRoom, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivTabGame, @NonNull ImageView ivTabMessage, @NonNull ImageView ivTabMine,
      @NonNull ImageView ivTabRoom, @NonNull ImageView ivTabSquare, @NonNull ImageView ivTabSquare2,
      @NonNull LinearLayout llTab, @NonNull View messageIcon,
      @NonNull FrameLayout onlineFriendsView, @NonNull TextView tvMessageNum) {
    this.rootView = rootView;
    this.clTab1 = clTab1;
    this.clTab2 = clTab2;
    this.clTab3 = clTab3;
    this.clTab4 = clTab4;
    this.clTabGame = clTabGame;
    this.clTabRoom = clTabRoom;
    this.fragmentContainer = fragmentContainer;
    this.ivTabGame = ivTabGame;
    this.ivTabMessage = ivTabMessage;
    this.ivTabMine = ivTabMine;
    this.ivTabRoom = ivTabRoom;
    this.ivTabSquare = ivTabSquare;
    this.ivTabSquare2 = ivTabSquare2;
    this.llTab = llTab;
    this.messageIcon = messageIcon;
    this.onlineFriendsView = onlineFriendsView;
    this.tvMessageNum = tvMessageNum;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates with attach set to false and adds the view in the next step. Passing root
    // still lets the inflater derive layout params from it. When attachToRoot is true, root must
    // be non-null because addView is called on it.
    View rootView = inflater.inflate(R.layout.activity_home, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break from this labeled block skips the return below and falls through to the throw, with
    // id still holding the failed lookup. For example, if cl_tab_1 is found but cl_tab_2 is not,
    // id equals R.id.cl_tab_2 when the throw runs.
    missingId: {
      id = R.id.cl_tab_1;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // local type on assignment.
      LinearLayout clTab1 = rootView.findViewById(id);
      if (clTab1 == null) {
        break missingId;
      }

      id = R.id.cl_tab_2;
      LinearLayout clTab2 = rootView.findViewById(id);
      if (clTab2 == null) {
        break missingId;
      }

      id = R.id.cl_tab_3;
      ConstraintLayout clTab3 = rootView.findViewById(id);
      if (clTab3 == null) {
        break missingId;
      }

      id = R.id.cl_tab_4;
      LinearLayout clTab4 = rootView.findViewById(id);
      if (clTab4 == null) {
        break missingId;
      }

      id = R.id.cl_tab_game;
      LinearLayout clTabGame = rootView.findViewById(id);
      if (clTabGame == null) {
        break missingId;
      }

      id = R.id.cl_tab_room;
      LinearLayout clTabRoom = rootView.findViewById(id);
      if (clTabRoom == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_tab_game;
      ImageView ivTabGame = rootView.findViewById(id);
      if (ivTabGame == null) {
        break missingId;
      }

      id = R.id.iv_tab_message;
      ImageView ivTabMessage = rootView.findViewById(id);
      if (ivTabMessage == null) {
        break missingId;
      }

      id = R.id.iv_tab_mine;
      ImageView ivTabMine = rootView.findViewById(id);
      if (ivTabMine == null) {
        break missingId;
      }

      id = R.id.iv_tab_room;
      ImageView ivTabRoom = rootView.findViewById(id);
      if (ivTabRoom == null) {
        break missingId;
      }

      id = R.id.iv_tab_square;
      ImageView ivTabSquare = rootView.findViewById(id);
      if (ivTabSquare == null) {
        break missingId;
      }

      id = R.id.iv_tab_square2;
      ImageView ivTabSquare2 = rootView.findViewById(id);
      if (ivTabSquare2 == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.message_icon;
      View messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.online_friends_view;
      FrameLayout onlineFriendsView = rootView.findViewById(id);
      if (onlineFriendsView == null) {
        break missingId;
      }

      id = R.id.tv_message_num;
      TextView tvMessageNum = rootView.findViewById(id);
      if (tvMessageNum == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the bound root to be
      // a RelativeLayout; any other type fails here with ClassCastException.
      return new ActivityHomeBinding((RelativeLayout) rootView, clTab1, clTab2, clTab3, clTab4,
          clTabGame, clTabRoom, fragmentContainer, ivTabGame, ivTabMessage, ivTabMine, ivTabRoom,
          ivTabSquare, ivTabSquare2, llTab, messageIcon, onlineFriendsView, tvMessageNum);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
