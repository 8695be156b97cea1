/*
 * A title bar view that inflates its layout into itself and keeps references to its two texts, two
 * images, two underline views and two containers. Callers use init to set both texts and the
 * selected side, setShowType to reveal optional parts, and the setters below to attach click
 * listeners. selectMsg keeps exactly one underline visible at a time.
 */
package com.dranedor.cg.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;

public class MainTitle extends FrameLayout {

    /**
     * Set by init but not read again here; selectMsg takes its own argument.
     */
    int selectType;
    TextView main_title_line_right;
    TextView main_title_line_lift;
    TextView main_title_text_lift;
    TextView main_title_text_right;
    ImageView main_title_image_lift;
    ImageView main_title_image_right;
    LinearLayout showMsg;
    LinearLayout showTab;

    public MainTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must run after it.
        LayoutInflater.from(context).inflate(R.layout.main_title, this);
        main_title_image_lift = findViewById(R.id.main_title_image_lift);
        main_title_image_right = findViewById(R.id.main_title_image_right);
        main_title_text_lift = findViewById(R.id.main_title_text_lift);
        main_title_text_right = findViewById(R.id.main_title_text_right);
        main_title_line_lift = findViewById(R.id.main_title_line_lift);
        main_title_line_right = findViewById(R.id.main_title_line_right);
        showMsg = findViewById(R.id.showMsg);
        showTab = findViewById(R.id.showTab);
        setClick();
    }

    public void init(int type, String liftText, String rightText,int selectType) {
        this.selectType =selectType;
        // Only type 1 replaces the lift image; any other type keeps the layout's image. For
        // example, init("A", "B", 1) uses type 0, sets both texts, then shows the right line.
        if (type == 1) {
            main_title_image_lift.setImageResource(R.mipmap.lift_menu);
        }
        main_title_text_lift.setText(liftText);
        main_title_text_right.setText(rightText);
        selectMsg(selectType);
    }

    /**
     * A true flag makes its view VISIBLE, while a false flag leaves that view unchanged, so this
     * cannot hide a part shown earlier.
     */
    public void setShowType(boolean lift_image, boolean msg, boolean tab, boolean right_image) {
        if (lift_image)
            main_title_image_lift.setVisibility(VISIBLE);
        if (msg)
            showMsg.setVisibility(VISIBLE);
        if (tab)
            showTab.setVisibility(VISIBLE);
        if (right_image)
            main_title_image_right.setVisibility(VISIBLE);
    }

    public void init( String liftText, String rightText,int selectType) {
        init(0,liftText,rightText,selectType);
    }

    public void selectMsg(int type) {
        // Only 0 selects the lift line, and any other value such as 1 or -1 selects the right one.
        // INVISIBLE keeps the hidden line's space, so the layout does not shift.
        if (type == 0) {
            main_title_line_lift.setVisibility(VISIBLE);
            main_title_line_right.setVisibility(INVISIBLE);
        } else {
            main_title_line_right.setVisibility(VISIBLE);
            main_title_line_lift.setVisibility(INVISIBLE);
        }
    }

    public void setClick() {
    }

    /**
     * Attaches the listener to the text view only; image clicks use the separate setters below.
     */
    public void setLiftOnClick(OnClickListener mOnClickListener) {
        main_title_text_lift.setOnClickListener(mOnClickListener);
    }
    public void setRightOnClick(OnClickListener mOnClickListener) {
        main_title_text_right.setOnClickListener(mOnClickListener);
    }

    public void setLiftImageOnclick(OnClickListener mOnClickListener) {
        main_title_image_lift.setOnClickListener(mOnClickListener);
    }

    public void setRightImageOnclick(OnClickListener mOnClickListener) {
        main_title_image_right.setOnClickListener(mOnClickListener);
    }

}
