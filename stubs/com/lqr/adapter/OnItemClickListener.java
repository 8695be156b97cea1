// Stand-in for LQRAdapter's OnItemClickListener: a small working replacement with only the members this app calls.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Row click of an LQR adapter. */
public interface OnItemClickListener {

    /**
     * @param helper   holder of the clicked row
     * @param parent   the list the row is in
     * @param itemView the clicked row
     * @param position adapter position in the list, so it counts header rows of a
     *                 {@link LQRHeaderAndFooterAdapter}
     */
    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}
