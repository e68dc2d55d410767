/*
 * Binds the dialog_recharge_7 layout. inflate turns the layout into views, and bind looks up the
 * close and lian images, an inner ConstraintLayout dialog container, the got-it text and the
 * bottom view, then wraps them with the ConstraintLayout root. The lookups run in a fixed order
 * and the first miss throws a NullPointerException naming that id, so a layout that matches only
 * in part never yields a binding.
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

public final class DialogRecharge7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView lianImage;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView gotItView;

  @NonNull
  public final View bottomView;

  /**
   * dialogLayout is a ConstraintLayout found by id inside the root, not the root itself, although
   * both have the same type.
   */
  private DialogRecharge7Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivLian, @NonNull ConstraintLayout llDialog, @NonNull TextView tvGotit,
      @NonNull View viewBottom) {
    this.root = rootView;
    this.closeImage = ivClose;
    this.lianImage = ivLian;
    this.dialogLayout = llDialog;
    this.gotItView = tvGotit;
    this.bottomView = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRecharge7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecharge7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root. With attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_recharge_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecharge7Binding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_lian;
      ImageView ivLian = rootView.findViewById(id);
      if (ivLian == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a layout with a different root type fails here
      // with ClassCastException.
      return new DialogRecharge7Binding(((ConstraintLayout) rootView), ivClose, ivLian, llDialog,
          tvGotit, viewBottom);
    }
    // id holds the id from the last lookup attempted, so the message names the first absent view.
    // If only view_bottom is missing, for example, it names view_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
