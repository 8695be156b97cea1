/*
 * Feeds live-room cards into a RecyclerView, where each ResultBean in the list becomes one card.
 * Each card shows a cover image sized to half the screen width, an icon with a count or fixed
 * text, and the host's avatar. The constructor fixes the column width and the display type once,
 * and onBindViewHolder reads both on every bind. Tapping a card reads the bean stored in the
 * card's tag and calls LiveRoomActivity.startAudience with the room id, bean id and pull URL.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.util.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StaggeredRecycleViewAdapter extends RecyclerView.Adapter<StaggeredRecycleViewAdapter.ViewHolder> implements View.OnClickListener {
    private List<DirectSeeding.ResultBean> dataList;
    private Context mContext;
    private int type;
    /**
     * Half the screen width in pixels, computed once in the constructor and used as the width of
     * every cover image.
     */
    private int width;
    public StaggeredRecycleViewAdapter(Context context, List<DirectSeeding.ResultBean> dataList,int type) {
        this.dataList = dataList;
        mContext = context;
        this.type=type;
        width = ScreenUtils.getScreenWidth(mContext) /2;
    }

    /**
     * Reads the bean from the card's R.id.TAG tag and starts LiveRoomActivity as audience;
     * onBindViewHolder registers its own anonymous listener on card_view that does the same.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.card_view:
                final DirectSeeding.ResultBean bean = (DirectSeeding.ResultBean) v.getTag(R.id.TAG);
                LiveRoomActivity.startAudience(mContext, String.valueOf(bean.getRoomId()), String.valueOf(bean.getId()), bean.getRtmpPullUrl(), true,bean);
            break;
        }
    }

    @Override
    public StaggeredRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.staggered_recycler_view_item, parent, false);
        StaggeredRecycleViewAdapter.ViewHolder vh = new StaggeredRecycleViewAdapter.ViewHolder(v);
        return vh;
    }
    /**
     * Binds one bean: it loads the cover, picks icon and text by type, loads the avatar, then tags
     * the card with the bean for the click handler.
     */
    @Override
    public void onBindViewHolder(final StaggeredRecycleViewAdapter.ViewHolder holder, int position) {
        final DirectSeeding.ResultBean bean = dataList.get(position);
        // 设置数据
        int positionCount = position % 3;
        // The custom target resizes the ImageView so the bitmap keeps its aspect ratio at the
        // fixed column width, using integer arithmetic: width 540 and a 300x400 bitmap give height
        // 540*400/300 = 720.
        Glide.with(mContext).load(bean.getCoverPathUrl()).asBitmap().placeholder(R.drawable.bg_live_1).centerCrop().into(new BitmapImageViewTarget(holder.iv_temp) {
            @Override
            protected void setResource(Bitmap resource) {
              int w=  resource.getWidth();
              int h=  resource.getHeight();
              int hh=width*h/w;
                ViewGroup.LayoutParams para = holder.iv_temp.getLayoutParams();
                para.height = hh;
                para.width = width;
                holder.iv_temp.setImageBitmap(resource);
                holder.iv_temp.setLayoutParams(para);
            }
        });
        // Type 2 shows the R.mipmap.juli icon with fixed text; any other type shows R.mipmap.wode
        // with the bean's getPopleNum value.
        if (type == 2) {
            holder.icon.setImageResource(R.mipmap.juli);
            holder.value.setText("0.02km");
        } else {
            holder.icon.setImageResource(R.mipmap.wode);
            holder.value.setText(String.valueOf(bean.getPopleNum()));
        }
        // Rounds only the bottom corners of the avatar (radius 30, margin 30) and fades it in over
        // 1000 ms.
        Glide.with(mContext).load(bean.getUser().getHeadPortraitPathUrl()).bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM)).crossFade(1000).centerCrop().into(holder.avatar);
        // The bean is stored on the view so the listener reads the bean this recycled card was
        // last bound to when it is tapped.
        holder.card_view.setTag(R.id.TAG, bean);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DirectSeeding.ResultBean bean = (DirectSeeding.ResultBean) v.getTag(R.id.TAG);
                LiveRoomActivity.startAudience(mContext, String.valueOf(bean.getRoomId()), String.valueOf(bean.getId()), bean.getRtmpPullUrl(), true,bean);
            }
        });
    }
    /**
     * Size of the list given to the constructor, which the adapter holds by reference and reads
     * directly.
     */
    @Override
    public int getItemCount() {
        return  dataList.size();
    }
    /**
     * Looks up the item's views once per inflated item; card_view receives both the bean tag and
     * the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View card_view;
        public ImageView iv_temp, icon, avatar;
        public TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_temp = (ImageView) itemView.findViewById(R.id.iv_temp);
            card_view = itemView.findViewById(R.id.card_view);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            value = (TextView) itemView.findViewById(R.id.value);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }

}
