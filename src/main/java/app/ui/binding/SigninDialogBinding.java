/*
 * Binds the tomorrow_signin_dialog layout: a ConstraintLayout root with five child views, one of
 * them a nested ConstraintLayout under the ll_dialog ID. Either inflate overload builds the tree
 * and calls bind, which checks the five IDs in order and creates the binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class SigninDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoins;

  /**
   * bind assigns the ll_dialog lookup to ConstraintLayout, so the view with that ID must be a
   * ConstraintLayout, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNum;

  /**
   * Typed as plain View, so any view class with the view_bg ID satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private SigninDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCoins,
      @NonNull ConstraintLayout llDialog, @NonNull TextView tvContinue, @NonNull TextView tvNum,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivCoins = ivCoins;
    this.llDialog = llDialog;
    this.tvContinue = tvContinue;
    this.tvNum = tvNum;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes produce no layout parameters and the tree is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so bind always gets the dialog's own root,
    // never the parent.
    View root = inflater.inflate(R.layout.tomorrow_signin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exits at the first null lookup. For example, if tv_num is absent, id equals
   * R.id.tv_num, and view_bg is never looked up.
   */
  @NonNull
  public static SigninDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_coins;
      ImageView ivCoins = rootView.findViewById(id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top view is
      // another class.
      return new SigninDialogBinding((ConstraintLayout) rootView, ivCoins, llDialog, tvContinue,
          tvNum, viewBg);
    }
    // Resolves the failed integer ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
