/*
 * Builds a toast with its own view: the constructor makes a padded TextView on a rounded
 * translucent black background, puts it in a Toast made from the application context and places it
 * near the bottom; show displays it. One instance holds one Toast, so calling show again shows the
 * same view.
 */
package com.dranedor.cg.app.baseapp.components;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * The app's toast: white text on a rounded dark background, near the bottom, shown briefly.
 */
public class DefaultToast {

    private final Toast mToast;

    public DefaultToast(BaseActivity activity, String info) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView text = new TextView(activity);
        text.setText(info);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        text.setBackground(background);

        mToast = new Toast(activity.getApplicationContext());
        mToast.setView(text);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // Raised 80 dp from the bottom edge; at density 3 that is 240 px.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (80 * density));
    }

    public void show() {
        mToast.show();
    }
}
