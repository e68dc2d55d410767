/*
 * Inflates or wraps the dialog_anchor_evaluate layout and keeps typed references to its root and
 * six required child views. Both inflate overloads end in bind, which looks each child up by id in
 * a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. Every field is final, so a binding stays tied to the one
 * view tree it was bound from; a new inflation needs a new binding.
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

import app.ui2.R;

import com.belrivex.tami.common.widget.RadiusImageView;

public final class AnchorEvaluateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final ImageView badIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView nameAgeText;

  @NonNull
  public final ConstraintLayout parentView;

  private AnchorEvaluateDialogBinding(@NonNull ConstraintLayout root,
      @NonNull RadiusImageView avatar, @NonNull ImageView badIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView likeIcon, @NonNull TextView nameAgeText,
      @NonNull ConstraintLayout parentView) {
    this.root = root;
    this.avatar = avatar;
    this.badIcon = badIcon;
    this.closeIcon = closeIcon;
    this.likeIcon = likeIcon;
    this.nameAgeText = nameAgeText;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AnchorEvaluateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is left detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorEvaluateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while still returning the layout's own root. Attaching is then done by hand, so
    // bind always receives the root and not the parent. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_anchor_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorEvaluateDialogBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break out of the labeled block it names exactly the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RadiusImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_bad;
      ImageView badIcon = rootView.findViewById(id);
      if (badIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.tv_name_and_age;
      TextView nameAgeText = rootView.findViewById(id);
      if (nameAgeText == null) {
        break missingId;
      }

      id = R.id.view_parent;
      ConstraintLayout parentView = rootView.findViewById(id);
      if (parentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind only
      // accepts the root of this layout.
      return new AnchorEvaluateDialogBinding((ConstraintLayout) rootView, avatar, badIcon,
          closeIcon, likeIcon, nameAgeText, parentView);
    }
    // For example, if iv_close is missing, the lookups for iv_avatar and iv_bad pass and id holds
    // R.id.iv_close here. getResourceName turns that id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
