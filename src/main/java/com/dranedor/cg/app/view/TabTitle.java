/*
 * Builds a fixed-height title bar in code as a FrameLayout of overlapping layers: a 48 dp back
 * image at the start, a 48 dp right image at the end, and a plain title and a two-tab row both
 * centred. setShowType switches each layer on or off; by default the back image and tabs show.
 * init fills both tab texts and the plain title from the same left text, and selectMsg recolours
 * the two texts and switches which underline is visible. Click listeners go straight to the left
 * and right tab texts and the back image.
 */
package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;

/**
 * Title bar with a back image on the left, two switchable tabs (text with an underline under the
 * selected one) in the middle, an optional plain centre title and an optional right image. Which
 * parts show is chosen with {@link #setShowType(boolean, boolean, boolean, boolean)}.
 */
public class TabTitle extends FrameLayout {

    /**
     * Colour of the selected tab text and of the plain title.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    /**
     * Colour of the underline under the selected tab.
     */
    private static final int LINE_COLOR = Color.parseColor("#FF0202");

    private final ImageView imageLift;
    private final ImageView imageRight;
    private final TextView msgTitle;
    private final LinearLayout tabs;
    private final TextView textLift;
    private final TextView textRight;
    private final View lineLift;
    private final View lineRight;

    public TabTitle(Context context) {
        this(context, null);
    }

    public TabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given through XML attributes is kept; white is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Minimum height matches the 48 dp images, so the bar does not collapse when everything
        // else is hidden.
        setMinimumHeight(dp(48));

        imageLift = new ImageView(context);
        imageLift.setImageResource(R.mipmap.img_title_back);
        imageLift.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageLift, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        imageRight = new ImageView(context);
        imageRight.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageRight, new LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));

        msgTitle = new TextView(context);
        msgTitle.setTextColor(SELECTED_COLOR);
        msgTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Shares the centre with the tab row; setShowType decides which of the two is shown.
        addView(msgTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        textLift = new TextView(context);
        lineLift = new View(context);
        textRight = new TextView(context);
        lineRight = new View(context);
        tabs.addView(tab(textLift, lineLift));
        tabs.addView(tab(textRight, lineRight));
        // Full height so each tab column's centre gravity puts text and underline in the middle of
        // the bar.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Default layout: back image and tabs shown, plain title and right image hidden.
        setShowType(true, false, true, false);
        selectMsg(0);
    }

    /** Sets the two tab texts (the left one is also the plain centre title) and selects a tab. */
    public void init(String liftText, String rightText, int selectType) {
        textLift.setText(liftText);
        textRight.setText(rightText);
        // The plain title always repeats the left tab text.
        msgTitle.setText(liftText);
        selectMsg(selectType);
    }

    /** Shows (true) or hides (false) the back image, the plain title, the tabs and the right image. */
    public void setShowType(boolean lift_image, boolean msg, boolean tab, boolean right_image) {
        imageLift.setVisibility(lift_image ? VISIBLE : GONE);
        msgTitle.setVisibility(msg ? VISIBLE : GONE);
        tabs.setVisibility(tab ? VISIBLE : GONE);
        imageRight.setVisibility(right_image ? VISIBLE : GONE);
    }

    /** 0 selects the left tab; any other value selects the right one. */
    public void selectMsg(int type) {
        boolean left = type == 0;
        textLift.setTextColor(left ? SELECTED_COLOR : NORMAL_COLOR);
        textRight.setTextColor(left ? NORMAL_COLOR : SELECTED_COLOR);
        // INVISIBLE rather than GONE keeps the underline's space, so the text does not shift up or
        // down when the selection changes.
        lineLift.setVisibility(left ? VISIBLE : INVISIBLE);
        lineRight.setVisibility(left ? INVISIBLE : VISIBLE);
    }

    public void setLiftOnClick(OnClickListener listener) {
        textLift.setOnClickListener(listener);
    }

    public void setRightOnClick(OnClickListener listener) {
        textRight.setOnClickListener(listener);
    }

    public void setLiftImageOnclick(OnClickListener listener) {
        imageLift.setOnClickListener(listener);
    }

    /**
     * Stacks the text above its 24 by 2 dp underline, with 16 dp of side padding as the touch gap
     * between the two tabs.
     */
    private LinearLayout tab(TextView text, View line) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(dp(16), 0, dp(16), 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, dp(8), 0, dp(6));
        column.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        line.setBackgroundColor(LINE_COLOR);
        column.addView(line, new LinearLayout.LayoutParams(dp(24), dp(2)));
        return column;
    }

    private int dp(float value) {
        // The pixel value is truncated towards zero by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
