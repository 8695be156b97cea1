/*
 * Shows a list of cities as selectable buttons on top of the MyRecyclerAdapter base. Each row
 * shows the city name, hides its drop-down area and picks one of two backgrounds by the item's
 * check flag. addAll appends more cities to the inherited list and refreshes the view.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.CityBean;

import java.util.List;

public class LocalCityAdapter extends MyRecyclerAdapter<CityBean.ResultBean> {

    public LocalCityAdapter(Context context, List<CityBean.ResultBean> mList, int mLayoutId) {
        super(context, mList, mLayoutId);
    }

    /**
     * Items are appended only when both the inherited list and the new results are non-null. The
     * view is notified even when nothing was added.
     */
    public void addAll(List<CityBean.ResultBean> result) {
        if (mList != null && result != null) {
            mList.addAll(result);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void convert(RecyclerViewHolder holder, CityBean.ResultBean data, final int position) {
        // The item is read from mList at the bound position rather than from the data argument.
        final CityBean.ResultBean resultBean = mList.get(position);
        holder.setText(R.id.local_address_name, resultBean.getName());

        TextView view = (TextView) holder.itemView.findViewById(R.id.local_address_name);

        View view1 = holder.itemView.findViewById(R.id.address_xiala_rela);
        // The drop-down area is hidden on every bind, so no city row ever shows it.
        view1.setVisibility(View.GONE);

        // Both branches set a background, so a recycled row never keeps the checked look of a
        // different city.
        if (resultBean.isCheck()) {
            holder.setBackgroundResource(R.id.local_address_name, R.drawable.bg_local_item_address1);
        } else {
            holder.setBackgroundResource(R.id.local_address_name, R.drawable.bg_local_item_address);
        }

    }


}
