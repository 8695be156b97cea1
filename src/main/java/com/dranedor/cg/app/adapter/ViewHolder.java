/*
 * Plain holder that pairs a title text view with an image.
 */
package com.dranedor.cg.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    public TextView title;
    public ImageView image;

}
