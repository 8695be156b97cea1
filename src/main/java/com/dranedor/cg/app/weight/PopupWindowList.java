package com.dranedor.cg.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Small text menu that pops up over an anchor view, e.g. a long-pressed list row. Set the anchor,
 * the item texts and the click listener, then call {@link #show()}; {@link #hide()} closes it.
 */
public class PopupWindowList {

    private final Context context;
    private final ListPopupWindow popup;
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private View anchorView;

    public PopupWindowList(Context context) {
        this.context = context;
        popup = new ListPopupWindow(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        popup.setAdapter(adapter);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        popup.setBackgroundDrawable(background);
        popup.setWidth(dp(120));
    }

    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
        popup.setAnchorView(anchor);
    }

    public void setItemData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /** true keeps touches from reaching the views under the popup while it is shown. */
    public void setModal(boolean modal) {
        popup.setModal(modal);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        popup.setOnItemClickListener(listener);
    }

    /** Shows the menu horizontally centred over the anchor, overlapping its lower half. */
    public void show() {
        if (anchorView == null || items.isEmpty()) {
            return;
        }
        popup.setHorizontalOffset((anchorView.getWidth() - dp(120)) / 2);
        popup.setVerticalOffset(-anchorView.getHeight() / 2);
        popup.show();
    }

    public void hide() {
        popup.dismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
