/*
 * Shows a read-only list of red packet log entries, one freshly inflated row per entry with
 * avatar, nickname, formatted creation time and amount, and no click handling.
 */
package com.dranedor.cg.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.RedPacketLog;
import com.dranedor.cg.app.fragment.UserRedPacketFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserRedPacketAdapter extends BaseAdapter {
	private UserRedPacketFragment fragment;
	private FragmentActivity mContext ;
	/**
	 * Same list object the caller passed in; getCount and getView read it directly.
	 */
	private List<RedPacketLog.ResultBeanX.ResultBean> mItems = null ;
	
	private String type ;
	
	public UserRedPacketAdapter(UserRedPacketFragment fragment , List<RedPacketLog.ResultBeanX.ResultBean> mItems,String type){
		this.type = type ;
		this.fragment = fragment ;
		this.mItems = mItems ;
		mContext = this.fragment.getActivity();
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketLog.ResultBeanX.ResultBean bean = mItems.get(position);
		View  layoutItem = LayoutInflater.from(mContext).inflate(R.layout.listitem_user_redpacket, null);
		ImageView img_head = (ImageView) layoutItem.findViewById(R.id.img_head);
		TextView nickname = (TextView) layoutItem.findViewById(R.id.nickname);
		TextView create_time = (TextView) layoutItem.findViewById(R.id.create_time);
		TextView price = (TextView) layoutItem.findViewById(R.id.price);

		// Glide loads the avatar with the bottom corners rounded (radius and margin 30), a
		// placeholder until it arrives, and a one-second cross-fade.
		Glide.with(mContext)
				.load(bean.getHeadPortraitPathUrl())
				.bitmapTransform(new RoundedCornersTransformation(mContext,30,30, RoundedCornersTransformation.CornerType.BOTTOM))
				.placeholder(R.drawable.morentu)
				.crossFade(1000)
				.centerCrop().into(img_head);
		nickname.setText(bean.getNickName());
		create_time.setText(BaseUtil.transCurrentTime(bean.getCreateTime()));
		// The suffix depends on payType: 3 gives the price followed by "TFOA", any other value the
		// price followed by "元".
		price.setText(bean.getPrice()+""+((bean.getPayType()==3)?"TFOA":"元"));
		return layoutItem ;
	}
}
