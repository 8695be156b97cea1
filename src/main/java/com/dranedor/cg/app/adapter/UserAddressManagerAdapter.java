/*
 * Binds addresses into item_user_manager_address rows that let the user pick, edit, delete or mark
 * an address as default. Tapping the row body calls back into UserAddressManagerActivity, and the
 * edit view opens UserAddressEditActivity with the bean. The default checkbox and the delete menu
 * report through UserAddressProcessInterface. When that interface is null, the checkbox still
 * toggles on screen and the delete button does nothing.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.UserAddressEditActivity;
import com.dranedor.cg.app.activity.UserAddressManagerActivity;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.inter.UserAddressProcessInterface;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.List;

/**
 * 地址管理页面的适配器(可以有默认，编辑和删除)
 */
public class UserAddressManagerAdapter extends BaseQuickAdapter<QuerySHAddressBean.ResultBean, BaseViewHolder> {
    private UserAddressManagerActivity mActivity = null;
    private WeakHandler mHandler = null;
    private List<QuerySHAddressBean.ResultBean> mItems = null;
    private UserAddressProcessInterface mInter = null;
    public UserAddressManagerAdapter(UserAddressManagerActivity context, List<QuerySHAddressBean.ResultBean> data, UserAddressProcessInterface inter) {
        super(R.layout.item_user_manager_address,data);
        this.mActivity = context;
        this.mItems = data;
        this.mInter = inter;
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
        CheckBox box = helper.getView(R.id.check_box);
        TextView delete = helper.getView(R.id.user_addmanager_delete);
        View editWhole = helper.getView(R.id.edit_address);
        address_username.setText(item.getConsignee());
        address_userphone.setText(item.getTelNum());
        address_useraddress.setText(item.getCityComName()+item.getDetailedAddress());
        helper.getView(R.id.content_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.hadChousedAddress(item);
            }
        });
        // An isDefault of 0 marks the default address here, so 0 checks the box and any other
        // value clears it.
        if(item.getIsDefault()==0){
            box.setChecked(true);
        }else{
            box.setChecked(false);
        }
        editWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as a Serializable extra under "addressitem", so the edit screen
                // must read it back with that key; mContext is the base adapter's context.
                Intent intent = new Intent(mContext,UserAddressEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressitem",item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // A CheckBox toggles itself before its click listener runs, so isChecked() here already
        // holds the new state: tapping an unchecked box passes true.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInter!=null){
                    mInter.processDefaultAddress(item,box.isChecked());
                    Log.e("TAG","选择默认调用:"+box.isChecked());
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInter!=null){
                    // Deletion waits for confirmation: the bottom dialog offers a single menu
                    // entry, and only choosing it dismisses the dialog and asks the interface to
                    // delete this item.
                    final BottomListDialog dialog = new BottomListDialog(mContext,0);
                    dialog.addMenu("删除", 20, R.color.t_8, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mInter.processDeleteAddress(item);
                        }
                    });
                    dialog.show();

                }
            }
        });

    }


}
