/*
 * Wheel picker that offers six fixed PK durations as display labels. The chosen label is kept in
 * selectedTime. The wheel listener updates it on each selection, and setSetDefault sets it and
 * moves the wheel to that label.
 */
package com.obnotro.app.room.pk;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrivex.tami.common.widget.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class PkTimePicker extends WheelPicker<String> {

    /**
     * Holds the label text, e.g. "3 Mins", not a number; null until the wheel reports a selection
     * or setSetDefault is called.
     */
    private String selectedTime;

    public PkTimePicker(Context context) {
        this(context, null);
    }

    public String getSelectTime() {
        return selectedTime;
    }

    public PkTimePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkTimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDataList(getTime());
        initWheelListener();
    }

    private List<String> getTime() {
        List<String> data = new ArrayList<>();
        data.add("15 S");
        data.add("1 Min");
        data.add("3 Mins");
        data.add("5 Mins");
        data.add("10 Mins");
        data.add("15 Mins");
        return data;
    }

    /**
     * Returns the index of selectedTime in the wheel's list, or 0 when it is absent, so an unknown
     * default such as "2 Mins" leaves the wheel on "15 S".
     */
    private int getPosition() {
        List<String> dataList = getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(selectedTime, dataList.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void initWheelListener() {
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                selectedTime = data;
            }
        });
    }

    /**
     * The label is stored first because getPosition searches the list for it.
     */
    public void setSetDefault(String currentString) {
        this.selectedTime = currentString;
        setCurrentPosition(getPosition(), false);
    }

}
