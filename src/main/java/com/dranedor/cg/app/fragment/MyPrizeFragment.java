/*
 * Shows the signed-in user's prize history as a paged list with pull-to-refresh. On setup the user
 * record is read from a DataKeeper, and its first result supplies the user id. getInitData then
 * posts that id with pageNum and appends each successful page through addData. Refresh resets
 * pageNum to 1 and empties the list first, while load-more raises pageNum before fetching. A
 * network error steps pageNum back so the same page is asked for again, and PrizeItem draws each
 * row from one PrizeItemData.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevio.highlibs.activity.AbsBaseListFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseListViewPullFragment;
import com.dranedor.cg.app.bean.PrizeResponseData;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;

public class MyPrizeFragment extends BaseListViewPullFragment {
	/**
	 * Page sent with each request: 1 after a refresh, raised by one per load-more, and lowered on
	 * a network error but never below 1.
	 */
	private int pageNum = 1;
	private User user;
	private User.ResultBean bean;

	@Override
	protected int getMode() {
		return 3;
	}

	@Override
	protected void onRefresh() {
		// The list is emptied before the fetch, so rows from page 1 replace the old content
		// instead of being appended to it.
		this.pageNum = 1;
		setData(new ArrayList());
		this.getInitData();
	}

	@Override
	protected void onLoadMore() {
		this.pageNum++;
		this.getInitData();
	}

	@Override
	protected void initContent(Bundle savedInstanceState, View contentView) {
		super.initContent(savedInstanceState, contentView);
		setCurrentViewStatus(1);
		user = (User) new DataKeeper(getContext(), "aiduren",
				new Base64Cipher()).get("user");
		// Only the first entry of the stored user's result list is used, and its id becomes the
		// userId of every request.
		bean = user.getResult().get(0);
		getInitData();
	}

	private void getInitData() {
		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYSLY_DERADVENTURESWINNING_RESULTS)
				.setQueue(true).setSign(getNohttpSign())
				.requestJsonObjectEntity().addEntityParameter("userId", bean.getId())
				.addEntityParameter("pageNum", pageNum).transitionToRequest()
				.builder(PrizeResponseData.class, new OnIsRequestListener<PrizeResponseData>() {
					@Override
					public void onNext(PrizeResponseData response) {
						// Only code "0" adds rows. Any other code shows the server message.
						// Either way the pull ends.
						if ("0".equals(response.getCode())) {
							addData(response.getResult());
							stopPull();
						} else {
							ToastUtil.showToast(getContext(), response.getMsg());
							stopPull();
						}
					}
					@Override
					public void onError(Throwable e) {
						// Rolls back the load-more step. For example, a failed page 3 leaves
						// pageNum at 2, so the next load-more asks for page 3 again; page 1 is
						// left as is.
						if (pageNum > 1) {
							pageNum--;
						}
						ToastUtil.showToast(getContext(), "获取数据失败");
						stopPull();
					}
				}).requestRxNoHttp();
	}

	@Override
	protected AbsBaseListFragment.AbsListItem getListItem(int type) {
		return new PrizeItem();
	}

	@Override
	protected View getList(View contentView) {
		return contentView;
	}

	@Override
	protected int getContentLayoutID() {
		return R.layout.base_fragment_def_list;
	}

	static public class PrizeItem extends
			AbsBaseListFragment.AbsListItem<PrizeResponseData.PrizeItemData> {
		private ImageView prize_image;
		private TextView prize_title;
		private TextView prize_time;

		@Override
		public int getItemLayout() {
			return R.layout.prize_item_layout;
		}

		@Override
		public void init(View contentView) {
			prize_image = (ImageView) contentView
					.findViewById(R.id.prize_image);
			prize_title = (TextView) contentView
					.findViewById(R.id.prize_title);
			prize_time = (TextView) contentView
					.findViewById(R.id.prize_time);
		}

		@Override
		public void bindData(PrizeResponseData.PrizeItemData t) {
			prize_time.setText("获奖时间:" + t.getCreateDate());
			ImageHelper.getInstance().get(t.getPathUrl(), prize_image);
			// The prize type picks the title: 1 shows the name as a points amount, 2 a fixed
			// mystery-gift line, 3 the name as a cash amount in yuan, and 4 the name alone.
			switch (t.getType()) {
			case 1:
				prize_title.setText("恭喜您抽奖获得" + t.getName() + "积分");
				break;
			case 2:
				prize_title.setText("恭喜您抽奖获得神秘大礼一份");
				break;
			case 3:
				prize_title.setText("恭喜您抽奖获得" + t.getName() + "元现金红包");
				break;
			case 4:
				prize_title.setText(t.getName());
				break;
			}
		}

	}

}
