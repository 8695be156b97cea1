/*
 * Shows a timeline: an optional header row, then one row per AlbumBean entry. Each row has a day
 * label, a month label and a vertical stack of posts. The type field decides whether position 0 is
 * the header, which shifts the index into beans by one and adds one to the count. Each post
 * becomes a text-only, image or video view depending on its imgsType, and tapping any post opens
 * its detail screen. Several listeners cast context to MySpaceActivity, so the adapter must be
 * created with that activity as its context.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.AssociationDatailActivity;
import com.dranedor.cg.app.activity.MySpaceActivity;
import com.dranedor.cg.app.activity.SendAlbumTwoActivity;
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.bean.AlbumBean;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.stfalcon.multiimageview.MultiImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**我的空间列表数据填充
 */
public class SpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are compared against a post's imgsType. ZERO_VIEW (0) selects the image layout,
     * ONE_VIEW (1) the video layout, and ONE_VIEW - 2, which is -1, the text-only layout.
     */
    private final int ZERO_VIEW = 0;
    private final int ONE_VIEW = 1;
    private final int TWO_VIEW = 2;
    private final int THREE_VIEW = 3;
    private final int FOUR_VIEW = 4;

    /**
     * Only TYPE_HEAD adds a header row; any other value lists beans alone.
     */
    private int type;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_LIST = 1;
    private ArrayList<AlbumBean.ResultBean> beans;

    private Context context;

    public SpaceAdapter(Context context, int type, ArrayList<AlbumBean.ResultBean> beans) {
        this.context = context;
        this.type = type;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_item_a, parent, false);
            return new SpaceAViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false);
            return new SpaceMainViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when the adapter was built with TYPE_HEAD;
        // every other row is a list row.
        if (position == 0 && type == TYPE_HEAD)
            return TYPE_HEAD;
        else
            return TYPE_LIST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            SpaceAViewHolder vha = (SpaceAViewHolder) holder;
            // A tap on the header image asks MySpaceActivity to show its dialog.
            vha.space_a_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MySpaceActivity)context).showDialog();
                }
            });
            vha.space_a_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(context,SendAlbumTwoActivity.class);
                    // ZERO_VIEW - 1 evaluates to -1 and is sent as the imgsType extra. The result
                    // comes back to MySpaceActivity under request code 3.
                    intent.putExtra("imgsType",ZERO_VIEW-1);
                    ((MySpaceActivity)context).startActivityForResult(intent,3);
                    return true;
                }
            });
        } else {
            final int circlePositionone;
            // With a header, row positions run one ahead of beans. For example, position 2 reads
            // beans index 1.
            if (type == TYPE_HEAD)
                circlePositionone = position - 1;
            else
                circlePositionone = position;

            final AlbumBean.ResultBean albumBean = beans.get(circlePositionone);
            SpaceMainViewHolder mainViewHolder = (SpaceMainViewHolder) holder;
            // The date is expected as three dash-separated parts in year, month, day order. Any
            // other shape leaves the day and month labels as they were.
            String[] split = albumBean.getDate().split("-");
            if (split.length == 3) {
                mainViewHolder.space_day.setText(split[2]);
                mainViewHolder.space_month.setText(split[1] + "月");
            }
            // The container is emptied on every bind because a recycled row still holds the post
            // views added for its previous entry.
            mainViewHolder.ll_album_container.removeAllViews();
            for (final Association.ResultBean item : albumBean.getAssociation()) {
                View view = null;
                // ONE_VIEW - 2 is -1, and such posts get only a text view showing their content.
                if (item.getImgsType() == ONE_VIEW - 2) {
                    view = LayoutInflater.from(mainViewHolder.ll_album_container.getContext()).inflate(R.layout.space_item_e, null, false);
                    TextView spaceContext = (TextView) view.findViewById(R.id.space_context);
                    spaceContext.setText(item.getContent());
                } else if (item.getImgsType() == ZERO_VIEW) {
                    view = LayoutInflater.from(mainViewHolder.ll_album_container.getContext()).inflate(R.layout.space_item_b, null, false);
                    final MultiImageView multiImageView = (MultiImageView) view.findViewById(R.id.space_multi_img);
                    TextView spaceContext = (TextView) view.findViewById(R.id.space_context);
                    // Empty content leaves the layout's own text in place.
                    if (!TextUtils.isEmpty(item.getContent()))
                        spaceContext.setText(item.getContent());
                    if (item.getImgs() != null) {
                        // Only the first four images are loaded. For example, a post with seven
                        // images shows four.
                        final int size = item.getImgs().size() > 4 ? 4 : item.getImgs().size();
                        for (int i = 0; i < size; i++) {
                            Association.ResultBean.ImgsBean imgsBean = item.getImgs().get(i);
                            // Each bitmap is added when Glide finishes loading it, so images are
                            // appended in the order the loads complete, not necessarily list
                            // order.
                            Glide.with(context).load(imgsBean.getPathUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    multiImageView.addImage(bitmap);
                                }
                            });
                        }
                    }
                } else if (item.getImgsType() == ONE_VIEW) {
                    view = LayoutInflater.from(mainViewHolder.ll_album_container.getContext()).inflate(R.layout.space_item_c, null, false);
                    NewCircleVideoView videoBody = (NewCircleVideoView) view.findViewById(R.id.space_video);
                    TextView spaceContext = (TextView) view.findViewById(R.id.space_context);
                    spaceContext.setText(item.getContent());
                    List<Association.ResultBean.ImgsBean> imgs = item.getImgs();
                    if (null != imgs && imgs.size() > 0) {
                        // The video cover and URL come from the last entry in imgs. With no
                        // entries, the video view gets neither a cover nor a play listener.
                        final Association.ResultBean.ImgsBean imgsBean = imgs.get(imgs.size() - 1);
                        videoBody.setVideoImgUrl(imgsBean.getCoverPathUrl());
                        videoBody.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                            @Override
                            public void onStartPlay() {
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                intent.putExtra("videoImg", imgsBean.getCoverPathUrl());
                                intent.putExtra("videoUrl", imgsBean.getPathUrl());
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                // A post whose imgsType is not -1, 0 or 1 produces no view and is skipped.
                if (null != view) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AssociationDatailActivity.class);
                            // The whole post object goes into the extra, and the detail screen's
                            // result returns to MySpaceActivity under request code 4.
                            intent.putExtra("associationBean", item);
                            ((MySpaceActivity) context).startActivityForResult(intent, 4);
                        }
                    });

                    mainViewHolder.ll_album_container.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, three beans with a header give four rows.
        return type == TYPE_HEAD ? beans.size() + 1 : beans.size();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text. On a parse failure it prints the stack trace and returns
     * null.
     */
    public Date StringToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    static class SpaceAViewHolder extends RecyclerView.ViewHolder {
        ImageView space_a_img;
        TextView space_item_date;

        public SpaceAViewHolder(View view) {
            super(view);
            space_a_img = (ImageView) view.findViewById(R.id.space_a_img);
            space_item_date = (TextView) view.findViewById(R.id.space_item_date);
        }
    }

    static class SpaceMainViewHolder extends RecyclerView.ViewHolder {
        TextView space_day;
        TextView space_month;
        LinearLayout ll_album_container;

        public SpaceMainViewHolder(View view) {
            super(view);
            space_day = (TextView) view.findViewById(R.id.space_day);
            space_month = (TextView) view.findViewById(R.id.space_month);
            ll_album_container = (LinearLayout) view.findViewById(R.id.ll_album_container);
        }
    }
}
