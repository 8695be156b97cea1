/*
 * Shows MapDesc places in a RecyclerView, one row per place with its name and a checkbox, and
 * makes the checkboxes act as a single choice. Each bound box is recorded in checkBoxes, and its
 * listener walks that list so that checking one box unchecks every other recorded box. The
 * updating flag keeps the listener's own setChecked calls from re-entering it. The registered
 * OnCheckBoxChecked hears only about a box becoming checked. Unchecking, whether by the user or
 * through clearState, clears every recorded box without a callback.
 */
package com.dranedor.cg.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.map.MapDesc;

import java.util.ArrayList;
import java.util.List;

public class MapPlaceAdapter extends RecyclerView.Adapter<MapPlaceAdapter.ViewHolder> {

    /**
     * Told the bound position after a box becomes checked; while null, checks happen without
     * notice.
     */
    private OnCheckBoxChecked onCheckBoxChecked;

    public void setOnCheckBoxChecked(OnCheckBoxChecked onCheckBoxChecked) {
        this.onCheckBoxChecked = onCheckBoxChecked;
    }

    private ArrayList<MapDesc> mPoiItems = new ArrayList<>();

    public MapPlaceAdapter(ArrayList<MapDesc> mPoiItems) {
        this.mPoiItems = mPoiItems;
    }

    /**
     * Swaps the backing list and rebinds every visible row.
     */
    public void setmPoiItems(ArrayList<MapDesc> mPoiItems) {
        this.mPoiItems = mPoiItems;
        notifyDataSetChanged();
    }

    /**
     * Appended on every bind, so a recycled holder's box can appear here more than once; the
     * listener relies on this list to find the other boxes.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * True while the listener itself changes recorded boxes, so their own listeners do nothing.
     */
    private boolean updating;

    /**
     * Unchecking a checked box here runs its listener's else branch, which clears every recorded
     * box again with updating set.
     */
    public void clearState() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_map_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The position captured here is what onChecked later reports for this box.
        MapDesc mapDesc = mPoiItems.get(position);
        viewHolder.setData(mapDesc);
        checkBoxes.add(viewHolder.cb);
        // Setting a new listener replaces the one from the holder's previous bind, so the reported
        // position follows the latest bind.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updating) {
                    return;
                }
                // Example: boxes A, B and C recorded with A checked; checking B sets A and C
                // false, their listeners return early, then onChecked(B's position, true).
                if (isChecked) {
                    // Each recorded box is compared with the box that was just checked.
                    updating = true;
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        final CheckBox checkBox = checkBoxes.get(j);
                        if (checkBox == buttonView) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                    updating = false;
                    // After the loop, so the callback runs once for a single check.
                    if (onCheckBoxChecked != null) {
                        onCheckBoxChecked.onChecked(position, isChecked);
                    }
                } else {
                    // Unchecking any box clears them all, and the listener is not told.
                    updating = true;
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        final CheckBox checkBox = checkBoxes.get(j);
                        checkBox.setChecked(false);
                    }
                    updating = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPoiItems == null ? 0 : mPoiItems.size();
    }

    public interface OnCheckBoxChecked {
        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onChecked(int position, boolean isChecked);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView placeName, placeDistance;
        private CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            placeDistance = itemView.findViewById(R.id.placeDistance);
            placeName = itemView.findViewById(R.id.placeName);
            cb = itemView.findViewById(R.id.checkbox);
        }

        /**
         * Only the name is filled; placeDistance is looked up but never set.
         */
        void setData(MapDesc description) {
            placeName.setText(description.getPlaceName());
        }
    }


}
