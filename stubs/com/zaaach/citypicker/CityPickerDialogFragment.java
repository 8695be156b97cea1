// Stand-in for CityPicker's CityPickerDialogFragment: a small working replacement with only the members this app calls.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The full-screen list {@link CityPicker#show()} opens. Its state lives in the CityPicker. */
public class CityPickerDialogFragment extends DialogFragment {
    private final List<Object> rows = new ArrayList<>();
    private final List<City> allCities = CityData.all();
    private RowAdapter adapter;
    private String query = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final CityPicker picker = CityPicker.getInstance();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(getContext());
        top.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        top.setPadding(pad, pad, pad, pad);
        EditText search = new EditText(getContext());
        search.setHint("输入城市名或拼音");
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim().toLowerCase(Locale.ROOT);
                refresh();
            }
        });
        top.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setPadding(pad * 2, pad, pad, pad);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        top.addView(cancel);
        root.addView(top);

        // This stub shows every row as plain text in one ListView. The library instead lays out
        // hot cities in a grid and adds a side letter index bar.
        ListView list = new ListView(getContext());
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = rows.get(position);
                if (row instanceof City) {
                    pick(position, (City) row);
                } else if (row == LOCATE_ROW) {
                    if (picker.locatedCity != null) {
                        pick(position, picker.locatedCity);
                    } else if (picker.listener != null) {
                        picker.locateState = CityPicker.LOCATING;
                        refresh();
                        picker.listener.onLocate();
                    }
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refresh();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (CityPicker.getInstance().listener == null) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CityPicker picker = CityPicker.getInstance();
            if (picker.enableAnimation && picker.animationStyle != 0) {
                window.setWindowAnimations(picker.animationStyle);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CityPicker.getInstance().dismissed(this);
    }

    /** Picks a city as if its row had been tapped; the position is the row's in the list. */
    public void pick(int position, City city) {
        CityPicker picker = CityPicker.getInstance();
        if (picker.listener != null) picker.listener.onPick(position, city);
        dismissAllowingStateLoss();
    }

    /** Rebuilds the rows from the picker's state and the search text. */
    void refresh() {
        CityPicker picker = CityPicker.getInstance();
        rows.clear();
        if (query.isEmpty()) {
            rows.add("定位城市");
            rows.add(LOCATE_ROW);
            if (!picker.hotCities.isEmpty()) {
                rows.add("热门城市");
                rows.addAll(picker.hotCities);
            }
            String letter = null;
            for (City c : allCities) {
                String first = c.getPinyin().substring(0, 1).toUpperCase(Locale.ROOT);
                if (!first.equals(letter)) {
                    letter = first;
                    rows.add(letter);
                }
                rows.add(c);
            }
        } else {
            for (City c : allCities) {
                if (c.getName().contains(query) || c.getPinyin().startsWith(query)) rows.add(c);
            }
            if (rows.isEmpty()) rows.add("没有找到相关城市");
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static final Object LOCATE_ROW = new Object();

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return !(rows.get(position) instanceof String);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object row = rows.get(position);
            int pad = dp(12);
            if (row instanceof String) {
                tv.setText((String) row);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundColor(0xFFF2F2F2);
                tv.setPadding(pad, pad / 3, pad, pad / 3);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(Color.WHITE);
                tv.setPadding(pad, pad, pad, pad);
                if (row == LOCATE_ROW) {
                    CityPicker picker = CityPicker.getInstance();
                    if (picker.locatedCity != null) {
                        tv.setText(picker.locatedCity.getName());
                    } else if (picker.locateState == CityPicker.FAILURE) {
                        tv.setText("定位失败，点击重试");
                    } else {
                        tv.setText("正在定位…");
                    }
                } else {
                    tv.setText(((City) row).getName());
                }
            }
            return tv;
        }
    }
}
