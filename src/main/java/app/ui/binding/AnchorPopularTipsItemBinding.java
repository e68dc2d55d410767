/*
 * Inflates or wraps the popular-tips item layout and holds typed references to five of its child
 * views plus the ConstraintLayout root. Both inflate overloads end in bind, which looks up each
 * required child by ID and throws a NullPointerException naming the first one that is absent. Only
 * a fully resolved layout yields an instance, and its fields never change after construction.
 * Callers read the public fields directly and use getRoot to place the whole item.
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

import com.belrivex.tami.common.widget.ColorTextView;
import com.belrivex.tami.common.widget.RadiusImageView;

public final class AnchorPopularTipsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ColorTextView honourable;

  @NonNull
  public final TextView update;

  @NonNull
  public final View updateView;

  private AnchorPopularTipsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView ivAvatar, @NonNull ImageView ivCancel,
      @NonNull ColorTextView tvHonourable, @NonNull TextView tvUpdate, @NonNull View viewUpdate) {
    this.root = rootView;
    this.avatar = ivAvatar;
    this.cancel = ivCancel;
    this.honourable = tvHonourable;
    this.update = tvUpdate;
    this.updateView = viewUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AnchorPopularTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorPopularTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the layout root is returned rather than the
    // parent; the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(app.ui2.R.layout.item_anchcor_popular_tips, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorPopularTipsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // findViewById searches rootView and its descendants, and id is assigned before each lookup so
    // a break leaves it holding exactly the ID that failed. For example, if iv_avatar is found but
    // iv_cancel is not, the message names iv_cancel and the later lookups never run.
    missingId: {
      id = app.ui2.R.id.iv_avatar;
      RadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_honourable;
      ColorTextView tvHonourable = rootView.findViewById(id);
      if (tvHonourable == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = app.ui2.R.id.view_update;
      View viewUpdate = rootView.findViewById(id);
      if (viewUpdate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new AnchorPopularTipsItemBinding((ConstraintLayout) rootView, ivAvatar, ivCancel,
          tvHonourable, tvUpdate, viewUpdate);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
