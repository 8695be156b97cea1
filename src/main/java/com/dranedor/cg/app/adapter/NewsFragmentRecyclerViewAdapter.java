/*
 * Shows a list of news items, each with an image, label, time and title, and opens the item's
 * document URL in WebActivity on tap. The adapter keeps a reference to the list it was given. add
 * and refresh mutate that list in place and then notify RecyclerView of the change.
 */
package com.dranedor.cg.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.WebActivity;
import com.dranedor.cg.app.bean.news.NewsInformationList;

import java.util.List;

public class NewsFragmentRecyclerViewAdapter extends RecyclerView.Adapter<NewsFragmentRecyclerViewAdapter.ViewHolder> {
    FragmentActivity context;
    List<NewsInformationList.ResultBean>  mNewsInformations ;

    /**
     * Swaps the list reference without notifying; the caller must trigger a notify or a refresh
     * for the view to show the new list.
     */
    public void setmNewsInformations(List<NewsInformationList.ResultBean> mNewsInformations) {
        this.mNewsInformations = mNewsInformations;
    }

    public NewsFragmentRecyclerViewAdapter(FragmentActivity activity, List<NewsInformationList.ResultBean>  newsInformations) {
        context = activity;
        mNewsInformations = newsInformations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_news_information_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(mNewsInformations.get(position).getImgurl()).into(holder.newsImg);
           holder.newsLabel.setText(mNewsInformations.get(position).getLabel());
        holder.newsTime.setText(mNewsInformations.get(position).getTime());
        holder.newsTitle.setText(mNewsInformations.get(position).getTitle());
        holder.recat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. The hosting FragmentActivity
                // must also be an AbsBaseActivity, or this cast throws ClassCastException.
                WebActivity.start((AbsBaseActivity) context, "新闻详情",mNewsInformations.get(position).getDocurl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsInformations.size();
    }


    //添加数据
    public void add(List<NewsInformationList.ResultBean> addMessageList) {
        // Appending at the current size means the inserted range starts at the old end: with 10
        // items and 5 new ones, positions 10 to 14 are announced.
        int position = mNewsInformations.size();
        mNewsInformations.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());

    }

    //刷新数据
    public void refresh(List<NewsInformationList.ResultBean> newList) {
        // Removing every element of the list from itself empties it in place, so the same list
        // object shared with the caller is cleared and refilled rather than replaced.
        mNewsInformations.removeAll(mNewsInformations);
        mNewsInformations.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once at creation, so binds do not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImg;
        TextView newsTitle;
        TextView newsTime;
        TextView newsLabel;
        RelativeLayout recat_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            newsImg = (ImageView) itemView.findViewById(R.id.newsImg);
            newsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
            newsTime = (TextView) itemView.findViewById((R.id.newsTime));
            newsLabel = (TextView) itemView.findViewById(R.id.newsLabel);
            recat_layout = (RelativeLayout)itemView.findViewById(R.id.recat_layout);
        }
    }
}
