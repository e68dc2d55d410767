package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrivex.tami.tami.widget.datepicker.DayPicker;
import com.belrivex.tami.tami.widget.datepicker.MonthPicker;
import com.belrivex.tami.tami.widget.datepicker.YearPicker;

import a.b.i0;
import a.b.j0;
import a.g0.c_2;
import app.ui2.AppResources;

/**
 * Holds the day, month and year pickers from daldelor_date_picker_layout, so callers look each one
 * up once instead of calling findViewById again.
 */
public final class DatePickerLayoutBinding implements c_2 {
  @i0
  private final LinearLayout rootView;

  @i0
  public final DayPicker dayPicker;

  @i0
  public final MonthPicker monthPicker;

  @i0
  public final YearPicker yearPicker;

  private DatePickerLayoutBinding(@i0 LinearLayout rootView,
      @i0 DayPicker dayPickerLayoutDate, @i0 MonthPicker monthPickerLayoutDate,
      @i0 YearPicker yearPickerLayoutDate) {
    this.rootView = rootView;
    this.dayPicker = dayPickerLayoutDate;
    this.monthPicker = monthPickerLayoutDate;
    this.yearPicker = yearPickerLayoutDate;
  }

  @Override
  @i0
  public LinearLayout getRoot() {
    return rootView;
  }

  @i0
  public static DatePickerLayoutBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static DatePickerLayoutBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, while parent still
    // supplies its layout params. Attaching is done by hand below.
    View root = inflater.inflate(AppResources.Layout.daldelor_date_picker_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static DatePickerLayoutBinding bind(@i0 View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view not found. The checks
    // run in field order.
    missingId: {
      id =  AppResources.Id.dayPicker_layout_date;
      DayPicker dayPickerLayoutDate = rootView.findViewById(id);
      if (dayPickerLayoutDate == null) {
        break missingId;
      }

      id = AppResources.Id.monthPicker_layout_date;
      MonthPicker monthPickerLayoutDate = rootView.findViewById(id);
      if (monthPickerLayoutDate == null) {
        break missingId;
      }

      id = AppResources.Id.yearPicker_layout_date;
      YearPicker yearPickerLayoutDate = rootView.findViewById(id);
      if (yearPickerLayoutDate == null) {
        break missingId;
      }

      return new DatePickerLayoutBinding((LinearLayout) rootView, dayPickerLayoutDate,
          monthPickerLayoutDate, yearPickerLayoutDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
