/*
 * Wraps the views of the dialog_game_join_vip layout in typed final fields so callers skip their
 * own lookups. Both inflate methods build the view tree and hand it to bind. bind finds four child
 * views by id in a fixed order and casts the root to ConstraintLayout before building the binding.
 * A missing view ends in a NullPointerException that names its resource.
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

public final class DialogGameJoinVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView gotIt;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private DialogGameJoinVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout llDialog, @NonNull TextView tvDesc, @NonNull TextView tvGotit) {
    this.root = rootView;
    this.closeImage = ivClose;
    this.dialogLayout = llDialog;
    this.desc = tvDesc;
    this.gotIt = tvGotit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGameJoinVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameJoinVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so its layout params apply to the root, and attaching always
    // happens through addView below, so attachToParent true with a null parent fails on
    // parent.addView.
    View root = inflater.inflate(R.layout.dialog_game_join_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameJoinVipBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new DialogGameJoinVipBinding((ConstraintLayout) rootView, ivClose, llDialog, tvDesc,
          tvGotit);
    }
    // getResourceName turns the id into its package:type/entry name, for example the one for
    // iv_close when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
