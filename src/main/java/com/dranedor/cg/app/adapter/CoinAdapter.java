/*
 * Shows coin rows whose "type" entry picks one of three panels: 0 shows the julikaiqiang panel
 * with a live countdown, 1 the mashangqiang panel and 2 the qiangguang image. The countdown is an
 * RxJava interval delivered on the main thread. Its Subscription stays on the holder until
 * onViewRecycled or the next bind unsubscribes it.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.ViewHolder> {
    private List<Map<String, String>> datas;
    private Map<String,TextView> map=new HashMap<>();
    private Context context;

    public CoinAdapter(List<Map<String, String>> list, Context context) {
        datas = list;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
       View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coin_item,null,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A recycled holder drops the countdown and the views of the row it showed before.
            onViewRecycled(holder);
            holder.julikaiqiang.setVisibility(View.GONE);
            holder.mashangqiang.setVisibility(View.GONE);
            holder.qiangguang.setVisibility(View.GONE);
            // Integer.parseInt throws NumberFormatException when "type" is missing or not numeric.
            // Any value outside 0 to 2 leaves all three panels hidden.
            switch (Integer.parseInt(datas.get(position).get("type"))){
                case 0:
                    holder.julikaiqiang.setVisibility(View.VISIBLE);
                    new WeakHandler();
                    // interval emits 0, 1, 2 and so on, one per second starting at once, and
                    // take(4000) stops after 3999. map turns each value into 4000 minus it, so the
                    // row shows 4000 down to 1 seconds, then onCompleted writes done!.
                    final Observable observable = Observable
                            .interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                            .take(4000) //设置总共发送的次数
                            .map(new Func1<Long, Long>() {
                                @Override
                                public Long call(Long aLong) {
                                    return 4000L - aLong; //从4000开始倒数
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread());


                        Subscriber<Long> subscriberItem = new Subscriber<Long>() {

                        @Override
                        public void onCompleted() {
                            holder.coin_date.setText("done!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            holder.coin_date.setText(formatLongToTimeStr(aLong));
                        }
                    };
                    // Keeping the Subscription on the holder is what lets onViewRecycled stop this
                    // timer. Without it, the interval would keep writing into coin_date after the
                    // view moves to another row.
                    holder.countdown = observable.subscribe(subscriberItem);
                    break;
                case 1:
                    holder.mashangqiang.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.qiangguang.setVisibility(View.VISIBLE);
                    break;
        }
    }
    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.countdown != null) {
            holder.countdown.unsubscribe();
            holder.countdown = null;
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, joined by full-width colons with
     * no zero padding. For 4000: second is at least 60, giving minute 66 and second 40; minute is
     * then at least 60, giving hour 1 and minute 6; the result is 1：6：40.
     */
    public String formatLongToTimeStr(Long time) {
        int hour = 0;
        int minute = 0;
        int second = time.intValue();
        if (second >= 60) {
            minute = second / 60;  //取整
            second = second % 60;  //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "" + hour + "："+minute+"："+second;
        return strtime;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView qiangguang;
        LinearLayout mashangqiang;
        LinearLayout julikaiqiang;

        TextView coin_date;
        /**
         * This holds a value only while a type 0 row is counting down, and null otherwise.
         */
        Subscription countdown;
        public ViewHolder(View view) {
            super(view);
            qiangguang=(ImageView)view.findViewById(R.id.qiangguang);
            mashangqiang=(LinearLayout) view.findViewById(R.id.mashangqiang);
            julikaiqiang=(LinearLayout) view.findViewById(R.id.julikaiqiang);
            coin_date=(TextView) view.findViewById(R.id.coin_date);
        }
    }
}
