/*
 * Binds the like dialog layout, exposing a RadiusImageView, a RoundnessProgressBar and a TextView
 * under a ConstraintLayout root. inflate builds the view tree, and bind looks up the three
 * children in order. bind throws on the first missing child, so every field is non-null once the
 * binding is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.widget.RoundnessProgressBar;

import app.ui2.R;

/**
 * A view binding for the layout {@code dialog_like.xml}.
 *
 * @see ViewBinding
 */
public final class DialogLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusImageView ivHead;

  @NonNull
  public final RoundnessProgressBar progress;

  /**
   * Holds the view with id tv_nickname; the field name drops the tv prefix that both the id and
   * the constructor parameter keep.
   */
  @NonNull
  public final TextView nickname;

  private DialogLikeBinding(@NonNull ConstraintLayout rootView, @NonNull RadiusImageView ivHead,
      @NonNull RoundnessProgressBar progress, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.progress = progress;
    this.nickname = tvNickname;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached from parent and adds the view only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookup order is iv_head, progress, tv_nickname; a break leaves id at the first one not found
    // and jumps to the throw below.
    missingId: {
      id = R.id.iv_head;
      RadiusImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.progress;
      RoundnessProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast fails.
      return new DialogLikeBinding((ConstraintLayout) rootView, ivHead, progress, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
