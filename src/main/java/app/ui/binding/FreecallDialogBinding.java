/*
 * Binds the freecall_dialog layout, rooted in a ConstraintLayout, to typed fields: an image, an
 * inner ConstraintLayout, three text views and one untyped view. The inflate overloads create the
 * layout and delegate to bind. bind finds all six views by id in a fixed order and builds the
 * holder only when every one is present. Otherwise it throws a NullPointerException with the
 * resource name of the first missing id.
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

public final class FreecallDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEnsure;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View view;

  private FreecallDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBox,
      @NonNull ConstraintLayout llDialog, @NonNull TextView title, @NonNull TextView tvContent,
      @NonNull TextView tvEnsure, @NonNull View view) {
    this.rootView = rootView;
    this.ivBox = ivBox;
    this.llDialog = llDialog;
    this.title = title;
    this.tvContent = tvContent;
    this.tvEnsure = tvEnsure;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreecallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreecallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // root. The addView below does the attaching when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.freecall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreecallDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the same order as the constructor parameters. The first null leaves its id in
    // id and jumps past the return.
    missingId: {
      id = R.id.iv_box;
      ImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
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

      id = R.id.view;
      // Any view type matches here, so this check fails only when no view carries the id.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new FreecallDialogBinding((ConstraintLayout) rootView, ivBox, llDialog, title,
          tvContent, tvEnsure, view);
    }
    // The resource name, not the raw int, goes into the message so the failing id can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
