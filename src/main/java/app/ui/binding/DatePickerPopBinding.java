/*
 * Gives typed access to the popview_date_picker layout, a RelativeLayout holding a body
 * LinearLayout, a CustomDatePicker, a background image and two text actions. inflate builds the
 * tree and calls bind, which looks up the five children in a fixed order and throws, naming the
 * first id not found. All fields are final and share the one root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.tami.widget.datepicker.CustomDatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DatePickerPopBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the inflated layout, handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final CustomDatePicker datePicker;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDefine;

  private DatePickerPopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull CustomDatePicker datePicker,
      @NonNull ImageView imgBackground, @NonNull TextView tvCancel, @NonNull TextView tvDefine) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.datePicker = datePicker;
    this.imgBackground = imgBackground;
    this.tvCancel = tvCancel;
    this.tvDefine = tvDefine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so it stays detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. The explicit addView below does, and only when
    // attachToParent is true, which makes a non-null parent a precondition then.
    View root = inflater.inflate(R.layout.popview_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerPopBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // If both body_layout and a later view are absent, this one is reported, because the block
      // is left at the first failure.
      id = R.id.body_layout;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.date_picker;
      // The generic findViewById result is cast to CustomDatePicker on assignment, so a different
      // view class under date_picker throws ClassCastException rather than the missing-view error.
      CustomDatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_define;
      TextView tvDefine = rootView.findViewById(id);
      if (tvDefine == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root cast here fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new DatePickerPopBinding((RelativeLayout) rootView, bodyLayout, datePicker,
          imgBackground, tvCancel, tvDefine);
    }
    // For example, a missing tv_define leaves id at R.id.tv_define, whose resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
