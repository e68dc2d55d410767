/*
 * Binds the dialog_gogp layout to eleven final fields: five check boxes, a LinearLayout, a nested
 * ConstraintLayout, three text views and one plain View. The inflate methods create the tree and
 * delegate to bind. bind looks up each child by ID, stops at the first one it cannot find, and
 * otherwise passes all of them to the private constructor. Fields are public but final, so callers
 * can use them directly but never replace them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class DialogGogpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five check boxes are separate fields matched to IDs checkbox0 through checkbox4, not an
   * array, so code that treats them as a group must name each field.
   */
  @NonNull
  public final CheckBox checkBox0;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  /**
   * Filled from the ID ll, not linear_layout, so renaming that ID in the layout means updating the
   * lookup in bind to match.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  /**
   * Held as a plain View even though its name starts with tv, so TextView methods would need a
   * cast. That cast fails unless the layout element really is a TextView.
   */
  @NonNull
  public final View tvSkipBg;

  @NonNull
  public final TextView tvSubmit;

  private DialogGogpBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox0,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox4, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout llDialog, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull View tvSkipBg, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.checkBox0 = checkBox0;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.linearLayout = linearLayout;
    this.llDialog = llDialog;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvSkipBg = tvSkipBg;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Returns the root narrowed to ConstraintLayout; bind's cast guarantees that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGogpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation. When attachToParent is true it must be
   * non-null, because addView is then called on it directly.
   */
  @NonNull
  public static DialogGogpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gogp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGogpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its resource ID.
    int id;
    // Eleven lookups in alphabetical order of ID. The first null jumps past the constructor call
    // to the exception code, with id still holding the ID that failed. For example, if both
    // checkbox2 and tv_submit are missing, only checkbox2 is reported.
    missingId: {
      id = R.id.checkbox0;
      CheckBox checkBox0 = rootView.findViewById(id);
      if (checkBox0 == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      CheckBox checkBox1 = rootView.findViewById(id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkBox2 = rootView.findViewById(id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      CheckBox checkBox3 = rootView.findViewById(id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      CheckBox checkBox4 = rootView.findViewById(id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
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

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_skip_bg;
      View tvSkipBg = rootView.findViewById(id);
      if (tvSkipBg == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup has passed, so a missing view
      // is reported before a wrong root type.
      return new DialogGogpBinding((ConstraintLayout) rootView, checkBox0, checkBox1, checkBox2,
          checkBox3, checkBox4, linearLayout, llDialog, title, tvCancel, tvSkipBg, tvSubmit);
    }
    // getResourceName gives a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
