/*
 * Plain RecyclerView holder that adds nothing to the platform class beyond wrapping its item view.
 */
package com.dranedor.cg.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
