/*
 * Binds the home dialog layout, whose LinearLayout root holds a title, a description, a logo, two
 * button TextViews and an inner LinearLayout. The inflate overloads create the tree and pass it to
 * bind, which finds the six children by id one after another. Construction happens only after all
 * six are found. The first missing child ends the call with a NullPointerException carrying that
 * id's resource name.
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

import app.ui2.R;

/**
 * A view binding for the layout {@code home_dialog.xml}.
 *
 * @see ViewBinding
 */
public final class HomeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonEnd;

  @NonNull
  public final TextView dialogButtonStart;

  @NonNull
  public final TextView dialogDes;

  @NonNull
  public final ImageView dialogLogo;

  @NonNull
  public final TextView dialogTitle;

  /**
   * An inner LinearLayout found inside the root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout llDialog;

  private HomeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButtonEnd,
      @NonNull TextView dialogButtonStart, @NonNull TextView dialogDes,
      @NonNull ImageView dialogLogo, @NonNull TextView dialogTitle,
      @NonNull LinearLayout llDialog) {
    this.rootView = rootView;
    this.dialogButtonEnd = dialogButtonEnd;
    this.dialogButtonStart = dialogButtonStart;
    this.dialogDes = dialogDes;
    this.dialogLogo = dialogLogo;
    this.dialogTitle = dialogTitle;
    this.llDialog = llDialog;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.home_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If dialog_button_end is missing, the first break fires and id keeps that value, so the
    // message names it even when later views are also absent.
    missingId: {
      id = R.id.dialog_button_end;
      TextView dialogButtonEnd = rootView.findViewById(id);
      if (dialogButtonEnd == null) {
        break missingId;
      }

      id = R.id.dialog_button_start;
      TextView dialogButtonStart = rootView.findViewById(id);
      if (dialogButtonStart == null) {
        break missingId;
      }

      id = R.id.dialog_des;
      TextView dialogDes = rootView.findViewById(id);
      if (dialogDes == null) {
        break missingId;
      }

      id = R.id.dialog_logo;
      ImageView dialogLogo = rootView.findViewById(id);
      if (dialogLogo == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout; the cast fails otherwise.
      return new HomeDialogBinding((LinearLayout) rootView, dialogButtonEnd, dialogButtonStart,
          dialogDes, dialogLogo, dialogTitle, llDialog);
    }
    // Converts the failing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
