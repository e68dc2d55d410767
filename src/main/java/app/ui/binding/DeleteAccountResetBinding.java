/*
 * Gives typed access to the dialog_delete_account_reset layout, a LinearLayout with cancel and
 * confirm text views. inflate builds the tree and hands it to bind, which finds both children by
 * id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DeleteAccountResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DeleteAccountResetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountResetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent only guides layout params, and the add below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_account_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountResetBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // tv_cancel is checked before tv_confirm, so if both are absent, the message names
      // tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children were found, and a root of another type
      // throws ClassCastException here.
      return new DeleteAccountResetBinding((LinearLayout) rootView, tvCancel, tvConfirm);
    }
    // id is the one whose lookup returned null, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
