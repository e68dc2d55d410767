/*
 * Inflates a layout whose root is a LinearLayout and resolves nine required descendants, two
 * ImageViews and seven TextViews, into public final fields. Callers either inflate, optionally
 * attaching to a parent, or pass an existing view to bind. Both paths return a binding only when
 * every view was found, and otherwise throw a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SendGiftFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFriendsImg;

  @NonNull
  public final ImageView ivGiftImg;

  @NonNull
  public final TextView tvFriendsId;

  @NonNull
  public final TextView tvFriendsName;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiftTime;

  @NonNull
  public final TextView tvSendFriendsCancel;

  @NonNull
  public final TextView tvSendFriendsSure;

  private SendGiftFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFriendsImg, @NonNull ImageView ivGiftImg,
      @NonNull TextView tvFriendsId, @NonNull TextView tvFriendsName,
      @NonNull TextView tvGiftName, @NonNull TextView tvGiftPrice,
      @NonNull TextView tvGiftTime, @NonNull TextView tvSendFriendsCancel,
      @NonNull TextView tvSendFriendsSure) {
    this.rootView = rootView;
    this.ivFriendsImg = ivFriendsImg;
    this.ivGiftImg = ivGiftImg;
    this.tvFriendsId = tvFriendsId;
    this.tvFriendsName = tvFriendsName;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftTime = tvGiftTime;
    this.tvSendFriendsCancel = tvSendFriendsCancel;
    this.tvSendFriendsSure = tvSendFriendsSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attaching, so no parent is used to build the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params; addView
    // attaches the root on request and throws NullPointerException if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(app.ui2.R.layout.dialog_send_gift_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftFriendsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // The lookups run top to bottom, and the first null one breaks to the throw after this block.
    // For example, if both tv_gift_name and tv_gift_time are missing, only tv_gift_name is
    // reported.
    missingId: {
      id = app.ui2.R.id.iv_friends_img;
      ImageView ivFriendsImg = rootView.findViewById(id);
      if (ivFriendsImg == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_gift_img;
      ImageView ivGiftImg = rootView.findViewById(id);
      if (ivGiftImg == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_friends_id;
      TextView tvFriendsId = rootView.findViewById(id);
      if (tvFriendsId == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_friends_name;
      TextView tvFriendsName = rootView.findViewById(id);
      if (tvFriendsName == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_gift_name;
      TextView tvGiftName = rootView.findViewById(id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_gift_price;
      TextView tvGiftPrice = rootView.findViewById(id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_gift_time;
      TextView tvGiftTime = rootView.findViewById(id);
      if (tvGiftTime == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_send_friends_cancel;
      TextView tvSendFriendsCancel = rootView.findViewById(id);
      if (tvSendFriendsCancel == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_send_friends_sure;
      TextView tvSendFriendsSure = rootView.findViewById(id);
      if (tvSendFriendsSure == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups succeed, and throws
      // ClassCastException if the layout's root is another type.
      return new SendGiftFriendsBinding((LinearLayout) rootView, ivFriendsImg, ivGiftImg,
          tvFriendsId, tvFriendsName, tvGiftName, tvGiftPrice, tvGiftTime, tvSendFriendsCancel,
          tvSendFriendsSure);
    }
    // The message carries the full resource name, such as one ending in id/tv_send_friends_sure
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
