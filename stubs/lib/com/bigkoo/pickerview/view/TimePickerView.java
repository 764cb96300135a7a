// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date/time picker with one wheel per shown field.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hour, minute and second, as {@code type} shows them; they start at
 * now, and the fields without a wheel keep now's value (milliseconds are 0). The day wheel
 * follows the month's length.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    private final OnTimeSelectListener selectListener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener) {
        super(context, "", Color.LTGRAY, 0, 0, cancelListener);
        this.selectListener = selectListener;
        date.set(Calendar.MILLISECOND, 0);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                if (changeListener != null) changeListener.onTimeSelectChanged(date.getTime());
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            wheels[i] = addWheel();
            wheels[i].setMinValue(MIN[i]);
            wheels[i].setMaxValue(MAX[i]);
            wheels[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheels[i].setOnValueChangedListener(onChange);
        }
        readWheels();
    }

    /** Copies the wheels into the date, keeping the day within the chosen month. */
    private void readWheels() {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                date.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumberPicker dayWheel = wheels[2];
        if (dayWheel != null) {
            dayWheel.setMaxValue(days);
            day = dayWheel.getValue();
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, days));
    }

    @Override
    public void returnData() {
        readWheels();
        if (selectListener != null) selectListener.onTimeSelect(new Date(date.getTimeInMillis()), submitButton);
    }
}
