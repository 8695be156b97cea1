package com.dranedor.cg.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that can also be unchecked by tapping it again, so a choice in a group can be
 * withdrawn (a plain RadioButton stays checked when tapped).
 */
public class IRadioButton extends RadioButton {

    public IRadioButton(Context context) {
        super(context);
    }

    public IRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
