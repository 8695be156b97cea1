package com.dranedor.cg.app.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Bottom picker over a list of hours given as numeric strings (e.g. "8" to "22"), each shown as
 * "HH:00". "确定" closes it and passes the chosen hour as a number to the {@link OnHourListener}.
 */
public class HourPickerDialog extends BottomPickerDialog {

    private final List<String> hours;
    private final NumberPicker picker;
    private OnHourListener hourListener;

    public HourPickerDialog(Context context, List<String> hourList) {
        super(context, "选择时间");
        this.hours = hourList;

        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] labels = new String[Math.max(1, hours.size())];
        for (int i = 0; i < hours.size(); i++) {
            String hour = hours.get(i).trim();
            labels[i] = (hour.length() < 2 ? "0" + hour : hour) + ":00";
        }
        if (hours.isEmpty()) {
            labels[0] = "";
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        addContent(picker);
    }

    @Override
    void onConfirm() {
        if (hourListener != null && !hours.isEmpty()) {
            hourListener.onClick(Integer.parseInt(hours.get(picker.getValue()).trim()));
        }
    }

    public void setOnHourListener(OnHourListener listener) {
        this.hourListener = listener;
    }

    public interface OnHourListener {
        /** @param hour the chosen hour of the day, e.g. 8 */
        void onClick(int hour);
    }
}
