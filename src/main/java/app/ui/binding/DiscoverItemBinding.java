/*
 * Gives callers typed, ready-made references to eleven views of the layout_room layout and to its
 * root, so they never repeat view lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind can also be called on a tree inflated elsewhere. It finds every required view by
 * ID and only then calls the private constructor. If any view is missing, binding stops with a
 * NullPointerException naming that ID, so every instance that exists has all of its fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DiscoverItemBinding implements ViewBinding {

  /**
   * Holds the same object that was given to bind, cast to ConstraintLayout; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View cardViewBg;

  @NonNull
  public final ImageView ivBuySvip;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoMine;

  @NonNull
  public final ConstraintLayout parentDiscover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRediscover;

  @NonNull
  public final TextView tvTime;

  private DiscoverItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull View cardViewBg, @NonNull ImageView ivBuySvip, @NonNull ImageView ivFlash,
      @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoMine,
      @NonNull ConstraintLayout parentDiscover, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvContent, @NonNull TextView tvRediscover, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewBg = cardViewBg;
    this.ivBuySvip = ivBuySvip;
    this.ivFlash = ivFlash;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoMine = ivVideoMine;
    this.parentDiscover = parentDiscover;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvRediscover = tvRediscover;
    this.tvTime = tvTime;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so the root's
   * layout_ attributes are not applied; the caller adds the returned root wherever it is needed.
   */
  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout parameters that suit the parent
    // while still returning the layout's own root rather than the parent. Attaching is then done
    // by hand, so bind always receives that root.
    View root = inflater.inflate(R.layout.layout_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so only the first missing view is reported. For example, if
   * iv_flash and tv_time are both absent, id still holds the iv_flash value at the break, and the
   * message names iv_flash.
   */
  @NonNull
  public static DiscoverItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView_bg;
      View cardViewBg = rootView.findViewById(id);
      if (cardViewBg == null) {
        break missingId;
      }

      id = R.id.iv_buy_svip;
      ImageView ivBuySvip = rootView.findViewById(id);
      if (ivBuySvip == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_mine;
      ImageView ivVideoMine = rootView.findViewById(id);
      if (ivVideoMine == null) {
        break missingId;
      }

      id = R.id.parent_discover;
      ConstraintLayout parentDiscover = rootView.findViewById(id);
      if (parentDiscover == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_rediscover;
      TextView tvRediscover = rootView.findViewById(id);
      if (tvRediscover == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; it is reached
      // only after every ID has been found.
      return new DiscoverItemBinding((ConstraintLayout) rootView, cardView, cardViewBg, ivBuySvip,
          ivFlash, ivVideoCover, ivVideoMine, parentDiscover, recyclerView, tvContent, tvRediscover,
          tvTime);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
