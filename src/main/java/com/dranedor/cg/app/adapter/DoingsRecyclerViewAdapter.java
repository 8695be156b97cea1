/*
 * Shows activity beans in a RecyclerView, one row each, with the first image of a comma-separated
 * image list, the title, the content, start and end shown as month and day, and applied over total
 * participants. setBeans replaces the held list and redraws it. onCreateViewHolder inflates a row
 * whose views the ViewHolder looks up once. onBindViewHolder fills those views and makes a tap on
 * the row pass the bean's id and userId to the listener given to setOnItemClickListener.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.CirclerActivityBean;

import java.util.ArrayList;

public class DoingsRecyclerViewAdapter extends RecyclerView.Adapter<DoingsRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setBeans copies the caller's elements in, so adding to or removing
     * from the caller's list later has no effect here until setBeans is called again.
     */
    private ArrayList<CirclerActivityBean.ResultBean> beans = new ArrayList<>();
    /**
     * Set through setOnItemClickListener; the row click handler built in onBindViewHolder calls
     * it.
     */
    OnItemClickListener onItemClickListener;

    public DoingsRecyclerViewAdapter(Context context) {
        this.context = context;
    }
    //刷新数据的方法
    public void setBeans(ArrayList<CirclerActivityBean.ResultBean> datas) {
        // Clearing before addAll makes this a full replacement rather than an append, and
        // notifyDataSetChanged then rebinds every visible row.
        beans.clear();
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public DoingsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.convene_item_layout, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        CirclerActivityBean.ResultBean resultBean = beans.get(position);
        String imgPathUrl = resultBean.getImgPathUrl();
        if (imgPathUrl!=null){
            // Only the first entry of the comma-separated list is loaded, so a value "a.jpg,b.jpg"
            // shows "a.jpg"; when the value is null no load is started.
            String[] split = imgPathUrl.split(",");
            Glide.with(context).load(split[0]).placeholder(R.mipmap.chengtitong).into(viewHolder.image);
        }
        viewHolder.titles.setText(resultBean.getTitle());
        viewHolder.m_content.setText(resultBean.getContent());
        String startTime = resultBean.getStartTime();
        // The time is split at its first space and the date part at '-', so with a year-month-day
        // value, indexes 1 and 2 give month and day, printed with whatever zero padding the text
        // already has.
        String[] s = startTime.split(" ");
        String[] split = s[0].split("-");
        viewHolder.start.setText("开始:  "+split[1]+"月"+split[2]+"日");

        String endTime = resultBean.getEndTime();
        String[] strings = endTime.split(" ");
        // Same parsing as the start time: index 1 of the date part is the month and index 2 is the
        // day.
        String[] split1 = strings[0].split("-");
        viewHolder.end.setText("结束:  "+split1[1]+"月"+split1[2]+"日");

        // Applied count, a slash, then the total and a label, so 3 applied of 10 reads "3/10"
        // followed by the label.
        viewHolder.people.setText(resultBean.getApplyPeopleNumber()+"/"+resultBean.getOverallPeopleNumber()+"参与");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean at the position captured when this row was bound and passes its
                // id and userId.
                onItemClickListener.OnItemClick(beans.get(position).getId(),beans.get(position).getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView titles,m_content,start,end,people,distance;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.activityImage);
            titles = (TextView) itemView.findViewById(R.id.titles);
            m_content = (TextView) itemView.findViewById(R.id.m_content);
            start = (TextView) itemView.findViewById(R.id.start);
            end = (TextView) itemView.findViewById(R.id.end);
            people = (TextView) itemView.findViewById(R.id.people);
            distance = (TextView) itemView.findViewById(R.id.distance);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface  OnItemClickListener{
        void OnItemClick(int id,String userId);
    }
}
