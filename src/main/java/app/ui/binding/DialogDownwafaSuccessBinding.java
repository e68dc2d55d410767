/*
 * Gives typed access to the six views of the dialog_downwafa_success layout under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up iv_top, iv_top_1,
 * ll_dialog, svga, tv_gotit and tv_num in that order. It returns a binding only if all six are
 * present; otherwise a NullPointerException names the first missing id.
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

import app.main.core.ui.R;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * A view binding class for the layout dialog_downwafa_success.
 */
public final class DialogDownwafaSuccessBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTop1;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvGotit;

  @NonNull
  public final TextView tvNum;

  private DialogDownwafaSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTop, @NonNull ImageView ivTop1,
      @NonNull ConstraintLayout llDialog, @NonNull SVGAImageView svga,
      @NonNull TextView tvGotit, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.ivTop1 = ivTop1;
    this.llDialog = llDialog;
    this.svga = svga;
    this.tvGotit = tvGotit;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownwafaSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownwafaSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_downwafa_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownwafaSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path after it; only the
    // final return leaves the block normally.
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_top_1;
      ImageView ivTop1 = rootView.findViewById(id);
      if (ivTop1 == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // svga is typed as the svgaplayer library's SVGAImageView; a view with this id of another
      // class fails with ClassCastException.
      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // Reaching here means all six lookups returned non-null, which the @NonNull fields rely on.
      return new DialogDownwafaSuccessBinding((ConstraintLayout) rootView, ivTop, ivTop1, llDialog,
          svga, tvGotit, tvNum);
    }
    // Only reached through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
