package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

/**
 * Adapter for circle feed items, inflated from item_circle_fragment. The holder looks up the item
 * views once, when it is created.
 */
public class CircleFragmentAdapter extends RecyclerView.Adapter<CircleFragmentAdapter.ViewHolder> {
    private Context context;

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_circle_fragment, null);
        ViewHolder viewHolder=new ViewHolder(itemView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return 0;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView header,productImage;
        private TextView nickname,tv_time,circleDistance,productTitle,tv_content,producePrice,du;
        /**
         * The lookups run once per holder, so binding does not repeat findViewById for recycled
         * views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            header=(ImageView)itemView.findViewById(R.id.header);
            productImage=(ImageView)itemView.findViewById(R.id.productImage);
            nickname =(TextView) itemView.findViewById(R.id.nickname);
            tv_time =(TextView) itemView.findViewById(R.id.tv_time);
            circleDistance =(TextView) itemView.findViewById(R.id.circleDistance);
            productTitle=(TextView) itemView.findViewById(R.id.productTitle);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            producePrice =(TextView) itemView.findViewById(R.id.producePrice);
            du =(TextView) itemView.findViewById(R.id.du);

        }
    }

}
