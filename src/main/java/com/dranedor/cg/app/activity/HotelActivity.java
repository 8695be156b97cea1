/*
 * Shows the hotel screen full-screen. getContentView sets the window's full-screen flag before
 * returning the layout. initWidget attaches click listeners to the search area and the item area
 * bound from that layout.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 酒店
 */
public class HotelActivity extends BaseActivity {
    @Bind(R.id.hotel_search_rela)
    RelativeLayout hotelSearchRela;
    @Bind(R.id.hotel_item_rela)
    RelativeLayout hotelItemRela;

    @Override
    protected int getContentView() {
        // The mask argument limits the change to the FLAG_FULLSCREEN bit, so the window's other
        // flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_hotel;
    }

    @Override
    protected void initWidget() {
        hotelSearchRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        hotelItemRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
