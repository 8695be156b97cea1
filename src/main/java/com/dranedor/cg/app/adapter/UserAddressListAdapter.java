/*
 * Binds shipping addresses from QuerySHAddressBean results into item_user_address_list rows that
 * show the consignee, the phone number, and the city name joined directly to the detailed address.
 * Tapping anywhere on a row passes that address bean to the owning UserAddressListActivity through
 * hadChousedAddress.
 */
package com.dranedor.cg.app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.UserAddressListActivity;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.List;

/**
 * 地址列表适配器
 */
public class UserAddressListAdapter extends BaseQuickAdapter<QuerySHAddressBean.ResultBean, BaseViewHolder> {
    private UserAddressListActivity mUserAddress = null;
    private WeakHandler mHandler = null;
    private List<QuerySHAddressBean.ResultBean> mItems = null;
    /**
     * Takes the activity itself rather than a plain Context because row taps call back into it;
     * mItems refers to the same list passed to the base adapter.
     */
    public UserAddressListAdapter(UserAddressListActivity context, List<QuerySHAddressBean.ResultBean> data) {
        super(R.layout.item_user_address_list,data);
        this.mUserAddress = context;
        this.mItems = data;
        // The callback handles no message kinds and returns false for every message.
        this.mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){

                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuerySHAddressBean.ResultBean item) {
        TextView address_username =((TextView)helper.getView(R.id.address_username));
        TextView address_userphone =((TextView)helper.getView(R.id.address_userphone));
        TextView address_useraddress =((TextView)helper.getView(R.id.address_useraddress));
        View item_whole_show = helper.getView(R.id.item_whole_show);
        address_username.setText(item.getConsignee());
        address_userphone.setText(item.getTelNum());
        // No separator is inserted, so the city and the detailed address appear back to back.
        address_useraddress.setText(item.getCityComName()+item.getDetailedAddress());
        item_whole_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserAddress.hadChousedAddress(item);
            }
        });

    }
}
