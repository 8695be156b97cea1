/*
 * Creates three NumberPicker wheels, lines them up in a horizontal row and hands that row to the
 * base bottom dialog through addContent. The year and month wheels share one change listener,
 * which recomputes how many days the chosen month has and narrows or widens the day wheel to
 * match. setDate runs the same step itself, between setting the month and setting the day.
 * onConfirm reads the three wheel values at that moment and forwards them as strings.
 */
package com.dranedor.cg.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Bottom date picker with year, month and day wheels (years 1900 to this year). "确定" closes it
 * and passes the chosen date to the {@link OnBirthListener} as plain numbers, e.g. "1990", "3",
 * "7"; "取消" closes it without a callback.
 */
public class ChangeBirthDialog extends BottomPickerDialog {

    /**
     * Lowest selectable year; the highest is the calendar year at the moment the dialog is
     * constructed.
     */
    private static final int MIN_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnBirthListener birthListener;

    public ChangeBirthDialog(Context context) {
        super(context, "选择日期");

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(MIN_YEAR, thisYear);
        monthPicker = picker(1, 12);
        dayPicker = picker(1, 31);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearPicker, wheelParams());
        wheels.addView(monthPicker, wheelParams());
        wheels.addView(dayPicker, wheelParams());
        addContent(wheels);

        // Only the year and month change a month's length, so the day wheel gets no listener.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        // Starting date shown until a caller uses setDate.
        setDate(1990, 1, 1);
    }

    @Override
    void onConfirm() {
        // With no listener set, confirming sends nothing.
        if (birthListener != null) {
            birthListener.onClick(String.valueOf(yearPicker.getValue()),
                    String.valueOf(monthPicker.getValue()), String.valueOf(dayPicker.getValue()));
        }
    }

    /** Sets the date the wheels start on; out-of-range parts are clamped. month is 1 to 12. */
    public void setDate(int year, int month, int day) {
        // The year is clamped to the wheel's own bounds, so 1850 becomes 1900.
        yearPicker.setValue(clamp(year, yearPicker.getMinValue(), yearPicker.getMaxValue()));
        monthPicker.setValue(clamp(month, 1, 12));
        // Called directly because setting a picker's value from code does not fire its change
        // listener. The day bound must match the new month before the day is clamped, so
        // setDate(2001, 2, 30) ends on day 28.
        updateDayRange();
        dayPicker.setValue(clamp(day, 1, dayPicker.getMaxValue()));
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.birthListener = listener;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence the minus one; clear() first drops the current
        // time fields so only this date is set.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // For example, February 2000 gives 29 and February 1900 gives 28.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The current day is kept where it still fits: moving from March 31 to April leaves day
        // 30.
        int day = Math.min(dayPicker.getValue(), max);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(day);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // No wrapping, so scrolling past December stops there instead of jumping to January.
        picker.setWrapSelectorWheel(false);
        // Stops the picker's inner text field from taking focus, so tapping a wheel does not bring
        // up a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private LinearLayout.LayoutParams wheelParams() {
        // Zero width with weight 1 gives the three wheels equal shares of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(8);
        lp.rightMargin = dp(8);
        return lp;
    }

    public interface OnBirthListener {
        /** Year, month (1 to 12) and day as plain numbers without leading zeros. */
        void onClick(String year, String month, String day);
    }
}
