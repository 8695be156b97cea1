/*
 * Builds a popup window whose content is one vertical LinearLayout with a rounded, translucent
 * dark background. Each addAction call appends the item to actionItems and a matching TextView row
 * to the layout, so row order, list order and reported positions stay aligned. show measures that
 * layout at its natural size and uses the result to place the popup under the anchor. The click
 * listener is read when a row is tapped, so it may be set before or after actions are added.
 */
package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of {@link ActionItem}s shown under a title-bar button. Tapping an entry closes
 * the menu and reports the item and its position (in the order added) to the
 * {@link OnItemOnClickListener}.
 */
public class TitlePopup extends PopupWindow {

    private final Context context;
    private final LinearLayout list;
    private final List<ActionItem> actionItems = new ArrayList<>();
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Transparent, so the only visible background is the list's own rounded one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(dp(4));
        list.setBackground(background);
        list.setPadding(0, dp(4), 0, dp(4));
        setContentView(list);
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        actionItems.add(action);
        // The index is taken after the add, so the new row gets size - 1. Null actions are skipped
        // before this point, so positions stay contiguous from 0.
        list.addView(createRow(action, actionItems.size() - 1));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    /** Shows the menu below anchor, right-aligned with it. */
    public void show(View anchor) {
        // Measured unconstrained before showing, so the width is the rows' natural width. For
        // example, an anchor 100 px wide, a list 300 px wide and dp(4) = 8 give xOff = 100 - 300 -
        // 8 = -208, which puts the list's right edge 8 px inside the anchor's right edge.
        list.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOff = anchor.getWidth() - list.getMeasuredWidth() - dp(4);
        showAsDropDown(anchor, xOff, dp(4));
    }

    private View createRow(final ActionItem item, final int position) {
        TextView row = new TextView(context);
        row.setText(item.mTitle);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(12), dp(24), dp(12));
        Drawable icon = item.mDrawable;
        if (icon != null) {
            // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws with the drawable's current bounds.
            icon.setBounds(0, 0, dp(20), dp(20));
            row.setCompoundDrawables(icon, null, null, null);
            row.setCompoundDrawablePadding(dp(12));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, and the listener is looked up at tap
                // time rather than when the row was built.
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(item, position);
                }
            }
        });
        return row;
    }

    /**
     * Converts dp to pixels for the current density and truncates. For example, 4 dp at density
     * 2.75 gives 11.0, so 11.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
