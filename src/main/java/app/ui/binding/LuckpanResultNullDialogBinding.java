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

/**
 * The type Luckpan result null dialog binding.
 */
public final class LuckpanResultNullDialogBinding implements ViewBinding {
  /**
   * Same object passed to bind; getRoot hands it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Iv close.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The Iv pan.
   */
  @NonNull
  public final ImageView ivPan;

  /**
   * The Ll dialog.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  /**
   * The Tv gotit.
   */
  @NonNull
  public final TextView tvGotit;

  /**
   * The Tv notint atall.
   */
  @NonNull
  public final TextView tvNotintAtall;

  /**
   * The View bottom.
   */
  @NonNull
  public final View viewBottom;

  private LuckpanResultNullDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPan, @NonNull ConstraintLayout llDialog,
      @NonNull TextView tvGotit, @NonNull TextView tvNotintAtall, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPan = ivPan;
    this.llDialog = llDialog;
    this.tvGotit = tvGotit;
    this.tvNotintAtall = tvNotintAtall;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate luckpan result null dialog binding.
   *
   * @param inflater the inflater
   * @return the luckpan result null dialog binding
   */
  @NonNull
  public static LuckpanResultNullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate luckpan result null dialog binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the luckpan result null dialog binding
   */
  @NonNull
  public static LuckpanResultNullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params only. parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_luckpan_result_get_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind luckpan result null dialog binding.
   *
   * @param rootView the root view
   * @return the luckpan result null dialog binding
   */
  @NonNull
  public static LuckpanResultNullDialogBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // Each lookup stops the chain at the first null, leaving id at that ID. The exception then
    // names the first missing view in this order.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pan;
      ImageView ivPan = rootView.findViewById(id);
      if (ivPan == null) {
        break missingId;
      }

      // Nested ConstraintLayout separate from the root. Since findViewById also checks the root
      // itself, a root with ID ll_dialog would be returned here.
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

      id = R.id.tv_notint_atall;
      TextView tvNotintAtall = rootView.findViewById(id);
      if (tvNotintAtall == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // All six views exist here. A root that is not a ConstraintLayout throws ClassCastException
      // at this cast.
      return new LuckpanResultNullDialogBinding((ConstraintLayout) rootView, ivClose, ivPan,
          llDialog, tvGotit, tvNotintAtall, viewBottom);
    }
    // getResourceName turns the failing ID into its qualified entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
