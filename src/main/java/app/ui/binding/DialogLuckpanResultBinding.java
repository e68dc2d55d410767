/*
 * Binds the dialog_luckpan_result layout into a holder with six non-null view fields. inflate
 * creates the tree, adds it to a parent if asked, then delegates to bind, which searches the tree
 * for each id in turn. The holder is constructed only after every search succeeds; a failed search
 * ends in a NullPointerException carrying that id's resource name. The root must be a
 * ConstraintLayout, and the view under ll_dialog must be a ConstraintLayout too.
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

import app.ui.R;

public final class DialogLuckpanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView panIcon;

  /**
   * Found by the id ll_dialog and typed as ConstraintLayout, so the view with that id must be one.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView gotItText;

  @NonNull
  public final TextView panNumText;

  /**
   * Typed as a plain View, so any kind of view under view_bottom is accepted.
   */
  @NonNull
  public final View bottomView;

  /**
   * Typed as ImageView, so the view under view_center must be an ImageView or subclass, or the
   * lookup cast fails.
   */
  @NonNull
  public final ImageView centerImage;

  private DialogLuckpanResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPan,
      @NonNull ConstraintLayout llDialog, @NonNull TextView tvGotit, @NonNull TextView tvPanNum,
      @NonNull View viewBottom, @NonNull ImageView viewCenter) {
    this.root = rootView;
    this.panIcon = ivPan;
    this.dialogLayout = llDialog;
    this.gotItText = tvGotit;
    this.panNumText = tvPanNum;
    this.bottomView = viewBottom;
    this.centerImage = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLuckpanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and its XML layout_ attributes are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckpanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_luckpan_result, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckpanResultBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // On a break, id keeps the value whose lookup failed, and the code after the block uses it.
    missingId: {
      id = R.id.iv_pan;
      ImageView panIcon = rootView.findViewById(id);
      if (panIcon == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout dialogLayout = rootView.findViewById(id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView gotItText = rootView.findViewById(id);
      if (gotItText == null) {
        break missingId;
      }

      id = R.id.tv_pan_num;
      TextView panNumText = rootView.findViewById(id);
      if (panNumText == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.view_center;
      ImageView centerImage = rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      // The root cast is done here, after all six lookups, so a wrong root type surfaces only when
      // every child is present.
      return new DialogLuckpanResultBinding((ConstraintLayout) rootView, panIcon, dialogLayout,
          gotItText, panNumText, bottomView, centerImage);
    }
    // Checks run from iv_pan to view_center; for example, if tv_gotit and view_bottom are both
    // absent, only tv_gotit is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
