/*
 * Inflates daldelor_date_picker_layout or binds an existing view tree. bind then resolves three
 * NumberPicker children by id in day, month, year order. It either builds the binding or throws
 * NullPointerException naming the first absent id. The root view must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * Holds the day, month and year pickers from daldelor_date_picker_layout, so callers look each one
 * up once instead of calling findViewById again.
 */
public final class DatePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * Parameter names keep the _layout_date suffix of the view ids, while the public fields drop it,
   * so dayPicker holds the view with id dayPicker_layout_date. All three parameters share one
   * type, so only argument order decides which picker lands in which field.
   */
  private DatePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker dayPickerLayoutDate, @NonNull NumberPicker monthPickerLayoutDate,
      @NonNull NumberPicker yearPickerLayoutDate) {
    this.rootView = rootView;
    this.dayPicker = dayPickerLayoutDate;
    this.monthPicker = monthPickerLayoutDate;
    this.yearPicker = yearPickerLayoutDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root with addView. When attachToParent is true,
    // parent must be non-null or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.daldelor_date_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if monthPicker_layout_date is absent, the day lookup passes, the year picker is
    // never searched, and id still names the month picker when the block is left.
    missingId: {
      id =  R.id.dayPicker_layout_date;
      NumberPicker dayPickerLayoutDate = rootView.findViewById(id);
      if (dayPickerLayoutDate == null) {
        break missingId;
      }

      id = R.id.monthPicker_layout_date;
      NumberPicker monthPickerLayoutDate = rootView.findViewById(id);
      if (monthPickerLayoutDate == null) {
        break missingId;
      }

      id = R.id.yearPicker_layout_date;
      NumberPicker yearPickerLayoutDate = rootView.findViewById(id);
      if (yearPickerLayoutDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three pickers
      // were found.
      return new DatePickerLayoutBinding((LinearLayout) rootView, dayPickerLayoutDate,
          monthPickerLayoutDate, yearPickerLayoutDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
