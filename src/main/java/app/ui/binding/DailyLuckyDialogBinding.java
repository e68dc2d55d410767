/*
 * Inflates or wraps the daily-lucky dialog layout and holds typed references to nine of its views.
 * Field names differ from their IDs: for example, center is the ImageView with ID view_center and
 * dialog is the ConstraintLayout ll_dialog. Both inflate overloads end in bind, which resolves the
 * IDs in alphabetical order and throws on the first absent one, so only a fully resolved layout
 * yields an instance.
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

public final class DailyLuckyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View bottom;

  @NonNull
  public final ImageView center;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final ImageView mixcard;

  @NonNull
  public final TextView mixcardNum;

  @NonNull
  public final ImageView pan;

  @NonNull
  public final TextView panNum;

  /**
   * Parameters follow the ID order used in bind, not the field declaration order. Swapping two
   * arguments of the same type, such as ivMixcard and ivPan, would still compile but would wire
   * the wrong views to the fields.
   */
  private DailyLuckyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivMixcard, @NonNull ImageView ivPan,
      @NonNull ConstraintLayout llDialog, @NonNull TextView tvGotit, @NonNull TextView tvMixcardNum,
      @NonNull TextView tvPanNum, @NonNull View viewBottom, @NonNull ImageView viewCenter) {
    this.root = rootView;
    this.close = ivClose;
    this.mixcard = ivMixcard;
    this.pan = ivPan;
    this.dialog = llDialog;
    this.gotIt = tvGotit;
    this.mixcardNum = tvMixcardNum;
    this.panNum = tvPanNum;
    this.bottom = viewBottom;
    this.center = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DailyLuckyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyLuckyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the returned View is the layout root
    // itself; attaching is then done manually when requested, which needs a non-null parent.
    View root = inflater.inflate(app.ui2.R.layout.dialog_dailylucky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyLuckyDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup assigns id first, so breaking out leaves it set to the missing view's ID. For
    // instance, a layout lacking tv_gotit fails with that name even if tv_mixcard_num is also
    // absent, because the later checks never run.
    missingId: {
      id = app.ui2.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_mixcard;
      ImageView ivMixcard = rootView.findViewById(id);
      if (ivMixcard == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_pan;
      ImageView ivPan = rootView.findViewById(id);
      if (ivPan == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_mixcard_num;
      TextView tvMixcardNum = rootView.findViewById(id);
      if (tvMixcardNum == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_pan_num;
      TextView tvPanNum = rootView.findViewById(id);
      if (tvPanNum == null) {
        break missingId;
      }

      id = app.ui2.R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = app.ui2.R.id.view_center;
      // view_center is typed as ImageView, so a view of another class under that ID fails the
      // assignment with ClassCastException rather than the missing-view exception.
      ImageView viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout.
      return new DailyLuckyDialogBinding((ConstraintLayout) rootView, ivClose, ivMixcard, ivPan,
          llDialog, tvGotit, tvMixcardNum, tvPanNum, viewBottom, viewCenter);
    }
    // getResourceName yields the full resource name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
