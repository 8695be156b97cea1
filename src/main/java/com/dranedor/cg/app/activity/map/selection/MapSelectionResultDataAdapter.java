/*
 * RecyclerView adapter for the address list that tracks at most one checked row by position and
 * reports changes to the activity. Each row binds its checkbox to setCurrentChooseItem, which
 * rebinds the old and new rows and calls OnChooseNewItem only when the position changes.
 */
package com.dranedor.cg.app.activity.map.selection;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;

import java.util.List;

class MapSelectionResultDataAdapter extends BaseQuickAdapter<MapSelectionResultData, BaseViewHolder> {

    private OnChooseNewItem mOnChooseNewItem;

    public interface OnChooseNewItem {
        void onChoose(int position);
    }

    /**
     * -1 means no row is selected.
     */
    private int currentChooseItem = -1;

    public MapSelectionResultDataAdapter(@Nullable List<MapSelectionResultData> data) {
        super(R.layout.item_map_selection_result_data, data);
    }

    /**
     * Resets a position that is past the end of a shrunk list to -1 before returning it.
     */
    public int getCurrentChooseItem() {
        if (currentChooseItem >= getData().size()) {
            currentChooseItem = -1;
        }
        return currentChooseItem;
    }

    public void setOnChooseNewItem(OnChooseNewItem onChooseNewItem) {
        mOnChooseNewItem = onChooseNewItem;
    }

    public void setCurrentChooseItem(int currentChooseItem) {
        int oldItem = this.currentChooseItem;
        this.currentChooseItem = currentChooseItem;
        // A position past the end of the list becomes -1, so selecting index 3 of a 2-row list
        // clears the selection.
        if (this.currentChooseItem >= getData().size()) {
            this.currentChooseItem = -1;
        }
        try {
            // Rebinding the old row clears its checkbox and rebinding the new row checks it;
            // exceptions from the notifications are ignored.
            notifyItemChanged(oldItem);
            notifyItemChanged(this.currentChooseItem);
        } catch (Exception ignored) {
        }
        // Checking the same position again does not call back.
        if (mOnChooseNewItem != null && oldItem != this.currentChooseItem) {
            mOnChooseNewItem.onChoose(this.currentChooseItem);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, MapSelectionResultData item) {
        helper.setText(R.id.search_result_01_tv, item.province + item.city + item.adName);
        helper.setText(R.id.search_result_02_tv, item.formatAddress);

        final CheckBox mCheckBox = helper.getView(R.id.search_result_cb);
        // The listener is cleared before setChecked so that rebinding does not fire it and change
        // the selection; it is set again below.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(helper.getAdapterPosition() == currentChooseItem);

        helper.getView(R.id.body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles the checkbox, which runs the listener below.
                mCheckBox.performClick();
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the selected row clears the selection; checking another row selects
                // it, and rebinding the old row with its listener removed unchecks it without
                // firing a callback.
                if (isChecked) {
                    setCurrentChooseItem(helper.getAdapterPosition());
                } else {
                    setCurrentChooseItem(-1);
                }
            }
        });
    }

}
