// Stand-in for LQRAdapter's LQRViewHolder: a small working replacement with only the members this app calls.
package com.lqr.adapter;

import android.view.View;

/** A row holder as handed to {@link OnItemClickListener}. */
public interface LQRViewHolder {

    /** The row's root view. */
    View getConvertView();

    /** The view with this id inside the row. */
    <T extends View> T getView(int viewId);
}
