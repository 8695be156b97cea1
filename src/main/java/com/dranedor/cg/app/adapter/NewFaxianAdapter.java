/*
 * Binds live-stream and recorded-video entries into cards in a two-column staggered grid. A Glide
 * request loads the cover image or pull-URL frame, then resizes the image view so its width is
 * half the screen and its height keeps the bitmap's aspect ratio. The item's seeding type and type
 * decide whether the live dot or the play badge shows. The caption shows either the viewer count
 * or a distance worked out against a location read through a lazily created DataKeeper. Tapping a
 * card reads the bound item back from the view tag and opens either the live audience room or
 * OldLiveActivity.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OldLiveActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.ScreenUtils;
import com.dranedor.cg.app.util.StringUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewFaxianAdapter extends BaseQuickAdapter<DirectSeeding.ResultBean, BaseViewHolder> {
    private Context mContext;
    private ArrayList<DirectSeeding.ResultBean> beans;
    /**
     * Half the screen width in pixels, set at construction; every loaded image is scaled to this
     * width.
     */
    private int width;

    // 3: show distance instead of viewer count
    private int type;

    /**
     * Created on first use by getDataKeeper rather than in the constructor.
     */
    private DataKeeper keeper;

    public NewFaxianAdapter(Context context, ArrayList<DirectSeeding.ResultBean> data, int type) {
        super(R.layout.staggered_recycler_view_item, data);
        this.mContext = context;
        this.beans = data;
        this.type = type;
        // Computed once, so a later change in screen width does not update it.
        width = ScreenUtils.getScreenWidth(mContext) / 2;
    }


    /**
     * Synchronized so two callers cannot each create a DataKeeper; after the first call the same
     * instance is returned.
     */
    public synchronized DataKeeper getDataKeeper() {
        if (keeper == null) {
            keeper = new DataKeeper(mContext, "aiduren", new Base64Cipher());
        }
        return keeper;
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectSeeding.ResultBean item) {
        final ImageView iv_temp = helper.getView(R.id.iv_temp);
        final ImageView icon = helper.getView(R.id.icon);
        TextView value = helper.getView(R.id.value);
        ImageView avatar = helper.getView(R.id.avatar);
        LinearLayout ll_dot = helper.getView(R.id.ll_dot);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        View card_view = helper.getView(R.id.card_view);
        // Only items with seeding type 1 and type 1 load their pull URL as the image; every other
        // combination loads the cover path URL.
        if (item.getSeedingType() == 1 && item.getType() == 1) {
            BitmapImageViewTarget target = (BitmapImageViewTarget) Glide.with(mContext).load(item.getHttpPullUrl()).asBitmap().placeholder(R.drawable.bg_live_1).centerCrop().into(new BitmapImageViewTarget(iv_temp) {
                @Override
                protected void setResource(Bitmap resource) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    // Integer math keeps the aspect ratio: with width 540 and a 720x1280 bitmap,
                    // height is 540 * 1280 / 720 = 960.
                    int height = width * imageHeight / imageWidth;
                    ViewGroup.LayoutParams para = iv_temp.getLayoutParams();
                    para.height = height;
                    para.width = width;
                    // The bitmap and new layout params are applied inside the callback, so the
                    // cell takes its final height only once the real size is known; the
                    // placeholder shows until then.
                    iv_temp.setImageBitmap(resource);
                    iv_temp.setLayoutParams(para);
                }
            });
        } else {
            BitmapImageViewTarget target = (BitmapImageViewTarget) Glide.with(mContext).load(item.getCoverPathUrl()).asBitmap().placeholder(R.drawable.bg_live_1).centerCrop().into(new BitmapImageViewTarget(iv_temp) {
                @Override
                protected void setResource(Bitmap resource) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    int height = width * imageHeight / imageWidth;
                    ViewGroup.LayoutParams para = iv_temp.getLayoutParams();
                    para.height = height;
                    para.width = width;
                    iv_temp.setImageBitmap(resource);
                    iv_temp.setLayoutParams(para);
                }
            });
        }
        // Seeding type 0 shows the dot and hides the play badge; any other seeding type hides the
        // dot and shows the badge unless the item's type is 1.
        if (item.getSeedingType() == 0) {
            ll_dot.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.GONE);
        } else {
            ll_dot.setVisibility(View.GONE);
            if (item.getType() == 1) {
                iv_video_play.setVisibility(View.GONE);
            } else {
                iv_video_play.setVisibility(View.VISIBLE);
            }
        }
        if (type == 3) {
            icon.setImageResource(R.mipmap.juli);
            String cLat = item.getLat();
            String cLng = item.getLng();
            // The viewer's coordinates are read again on each bind, so a location stored later
            // shows on the next rebind.
            lat = (String) getDataKeeper().get("lat");
            lng = (String) getDataKeeper().get("lng");
            // If any of the four coordinate strings is empty, the fixed placeholder text is shown
            // instead of a distance; a non-numeric string would make Double.valueOf throw.
            if (StringUtils.isEmpty(cLat) || StringUtils.isEmpty(cLng) || StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
                value.setText("未知");
            } else {
                // The item's coordinates go first and the stored viewer coordinates second; the
                // result is suffixed with "km".
                value.setText(BaseUtil.getDistance(Double.valueOf(cLat), Double.valueOf(cLng), Double.valueOf(lat), Double.valueOf(lng)) + "km");
            }
        } else {
            icon.setImageResource(R.mipmap.wode);
            value.setText(String.valueOf(item.getPopleNum()));
        }
        Glide.with(mContext).load(item.getUser().getHeadPortraitPathUrl()).bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM)).crossFade(1000).centerCrop().into(avatar);
        // The item is stored on the card as a tag, so the click handler reads whichever item the
        // recycled view holds at tap time.
        card_view.setTag(R.id.TAG, item);
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DirectSeeding.ResultBean bean = (DirectSeeding.ResultBean) view.getTag(R.id.TAG);
                // Seeding type 0 enters the live room with the room id, item id and RTMP pull URL;
                // other types pass the whole item to OldLiveActivity as the "bean" extra.
                if (bean.getSeedingType() == 0) {
                    LiveRoomActivity.startAudience(mContext, String.valueOf(bean.getRoomId()), String.valueOf(bean.getId()), bean.getRtmpPullUrl(), true, bean);
                } else {
                    Intent intent = new Intent(mContext, OldLiveActivity.class);
                    intent.putExtra("bean", bean);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Overwritten on every bind in distance mode; they carry nothing between rows.
     */
    private String lat, lng;
}
