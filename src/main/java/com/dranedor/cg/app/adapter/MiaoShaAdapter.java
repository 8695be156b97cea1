package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.MiaoShaBean;

import java.util.List;

public class MiaoShaAdapter extends MyRecyclerAdapter<MiaoShaBean.ResultBean> {
    /**
     * The third argument is the row layout resource id, passed straight to the base adapter.
     */
    public MiaoShaAdapter(Context mContext, List<MiaoShaBean.ResultBean> result, int miaosha_product_item) {
        super(mContext, result, miaosha_product_item);
    }

    /**
     * With integer counts, 3 sold of 12 gives progress 25 and "75%" left. 1 of 3 gives 33 and 66,
     * because each value is truncated separately. An all_num of 0 gives progress 0 and "0%" left.
     */
    @Override
    public void convert(RecyclerViewHolder holder, MiaoShaBean.ResultBean data, int position) {
        // multiply before dividing so the integer percentage is not truncated to 0
        holder.setText(R.id.miaosha_product_name, ""+data.getCommodityName())
                .setText(R.id.miaosha_product_price, "秒杀价:￥" + data.getPrice() + "元")
                .setText(R.id.miaosha_product_jifen,"+"+data.getDeductionIntegral()+"积分" )
                .setText(R.id.miaosha_lingshou_price, "零售价："+data.getOld_price() + "元")
                .setText(R.id.tv_jindutiao,"已抢"+data.getSeckill_num()+"件")
                .setProgressBar(R.id.progressBar, data.getAll_num() == 0 ? 0 : data.getSeckill_num()*100/data.getAll_num())
                .setText(R.id.tv_shengyu,(data.getAll_num() == 0 ? 0 : (data.getAll_num()-data.getSeckill_num())*100/data.getAll_num())+"%")
                .setImageUrl(R.id.miaosha_product_img, data.getPath());
    }
}
