/*
 * Exposes the dialog layout's root and its seven named children as typed final fields. inflate
 * inflates the layout and delegates to bind. bind looks up each child by id in a fixed order and
 * throws, naming the first one absent. On success the constructor stores the references, and
 * getRoot returns the ConstraintLayout that holds them all.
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

import app.ui2.R;

import com.belrivex.tami.common.widget.RadiusImageView;

public final class MatchDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadiusImageView ivAvatarAnchor;

  @NonNull
  public final RadiusImageView ivAvatarMine;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEnsure;

  private MatchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView ivAvatarAnchor, @NonNull RadiusImageView ivAvatarMine,
      @NonNull ConstraintLayout llDialog, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvEnsure) {
    this.root = rootView;
    this.ivAvatarAnchor = ivAvatarAnchor;
    this.ivAvatarMine = ivAvatarMine;
    this.llDialog = llDialog;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvEnsure = tvEnsure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the dialog root itself rather than the parent, and the
    // parent, if any, still provides layout params for it.
    View root = inflater.inflate(R.layout.match_dialog, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A break leaves id set to the lookup that failed, which the code after the block turns into
    // the error message; only a full pass reaches the return.
    missingId: {
      id = R.id.iv_avatar_anchor;
      RadiusImageView ivAvatarAnchor = rootView.findViewById(id);
      if (ivAvatarAnchor == null) {
        break missingId;
      }

      id = R.id.iv_avatar_mine;
      RadiusImageView ivAvatarMine = rootView.findViewById(id);
      if (ivAvatarMine == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = rootView.findViewById(id);
      if (tvEnsure == null) {
        break missingId;
      }

      // The root is cast only after all seven ids are found, so a missing child is reported before
      // a root of the wrong type, which would throw ClassCastException.
      return new MatchDialogBinding((ConstraintLayout) rootView, ivAvatarAnchor, ivAvatarMine,
          llDialog, title, tvCancel, tvContent, tvEnsure);
    }
    // The numeric id is resolved to its resource name so the exception shows which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
