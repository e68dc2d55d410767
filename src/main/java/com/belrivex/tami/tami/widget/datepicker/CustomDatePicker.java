/*
 * Wraps a platform DatePicker in a FrameLayout and shifts the month by one both ways, so callers
 * work with months 1 to 12 while the inner picker keeps 0 to 11.
 */
package com.belrivex.tami.tami.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

/**
 * A day, month and year picker; months count from 1 here, unlike the platform picker it holds.
 */
public class CustomDatePicker extends FrameLayout {

    private final DatePicker picker;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new DatePicker(context);
        addView(picker);
    }

    /**
     * maxDate is in milliseconds since the epoch, as the platform picker takes it.
     */
    public void setMaxDate(long maxDate) {
        picker.setMaxDate(maxDate);
    }

    public void setDate(int year, int month, int day) {
        // Month 12 goes in as 11; getMonth adds the 1 back.
        picker.updateDate(year, month - 1, day);
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth() + 1;
    }

    public int getDay() {
        return picker.getDayOfMonth();
    }
}
