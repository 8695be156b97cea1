/*
 * Pages group-buy items from the server into a pull-to-refresh list. A refresh or an EventBus
 * message with code 555 resets pageNum to 1, and load-more increments it. loadData then posts the
 * stored user's id and pageNum, and replaces or appends rows depending on the page number the
 * server returns. On a server error or a failed request, the page counter is stepped back and the
 * view status is set to 3. FightListItem binds each row, and clicking a row opens the detail
 * activity for that item's id.
 */
package com.dranedor.cg.app.fight;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseListFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.EventBusMessage;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseListViewPullFragment;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightListFragment extends BaseListViewPullFragment {

    public static final String TAG = FightListFragment.class.getSimpleName();


    /**
     * Next page to request, starting at 1. On success loadData overwrites it with the server's
     * page number, and after a failure it is decremented when above 1.
     */
    private int pageNum=1;



    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected void onRefresh() {
        pageNum=1;
        loadData();
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request; loadData's failure paths undo it, so the next load-more
        // asks for the same page again.
        pageNum++;
        loadData();
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        // Registration lets handleMessage receive events; it is paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

       loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initContent, so messages stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(EventBusMessage msg){
        // Only code 555 triggers a reload from page 1; every other message is ignored.
        if(msg.getCode()== 555){
            pageNum=1;
            loadData();
        }
    }
    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int viewType) {
        return new FightListItem();
    }

    @Override
    protected View getList(View contentView) {
        return contentView;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }






    private void loadData() {
        // Reads the stored User saved under the key "user" and uses the first result entry's id,
        // so a stored user with at least one result entry is required.
        User user= (User) new DataKeeper(getContext(),"aiduren",new Base64Cipher()).get("user");
        int userId=user.getResult().get(0).getId();




        // Queued JSON POST carrying userId and pageNum as strings; the reply is parsed into
        // FightItemBean and delivered to the listener below.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYSHOPCOMMODITY)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId",String.valueOf(userId))
                .addEntityParameter("pageNum",String.valueOf(pageNum))
                .transitionToRequest()
                .builder(FightItemBean.class, new OnIsRequestListener<FightItemBean>() {
                    @Override
                    public void onNext(FightItemBean response) {
                        Log.e(TAG,"请求结果为："+new Gson().toJson(response));
                        stopPull();
                        if("0".equals(response.getCode())){
                            //成功
                            BaseResponse.PageBean pageBean = response.getPage();
                            // The server's page number replaces the local counter. Page 1 replaces
                            // the list and any later page is appended. For example, a request for
                            // page 3 that returns number 3 with totalPages 3 appends its rows and
                            // hides load-more.
                            int page=pageBean.getNumber();
                            pageNum=page;
                            if(page==1) {
                                setData(response.getResult());
                            }else{
                                addData(response.getResult());
                            }
                            if(page==pageBean.getTotalPages()){
                                hideLoadMore();
                            }else {
                                showLoadMore();
                            }
                        }else{
                            //失败
                            ToastUtil.showToast(getContext(),response.getMsg());
                            // Rolls back the increment from onLoadMore. For example, a failed
                            // request for page 2 leaves pageNum at 1, so the next load-more asks
                            // for page 2 again. Page 1 is never decremented.
                            if(pageNum>1){
                                pageNum--;
                            }
                            setCurrentViewStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback as the server-error path, applied when the request itself
                        // fails.
                        if(pageNum>1){
                            pageNum--;
                        }
                        setCurrentViewStatus(3);
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected void onItemClick(AbsBaseListFragment.AbsListItem listItem, int position) {
        super.onItemClick(listItem, position);
        // Items in getData are the FightItemBean.ResultBean rows placed there by setData or
        // addData.
        FightItemBean.ResultBean resultBean=(FightItemBean.ResultBean) getData().get(position);

        //点击每一项调转到拼团明细界面
       FightDetailActivity.start(getContext(),String.valueOf(resultBean.getId()));





    }

    /**
     * Row holder: init looks up the item_fight_list views once, and bindData fills them for each
     * item.
     */
    public static class FightListItem
            extends AbsBaseListFragment.AbsListItem<FightItemBean.ResultBean> {
        private ImageView shopImage;
        private TextView shopTitle;
        private TextView groupPeople;
        private TextView numberOfPeople;
        private TextView currentPrice;
        private TextView oldPrice;
        private TextView joinNow;

        @Override
        public int getItemLayout() {
            return R.layout.item_fight_list;
        }

        @Override
        public void init(View contentView) {
            shopImage = (ImageView) contentView.findViewById(R.id.shopImage);
            shopTitle = (TextView) contentView.findViewById(R.id.shopTitle);
            groupPeople = (TextView) contentView.findViewById(R.id.groupPeople);
            numberOfPeople = (TextView) contentView.findViewById(R.id.numberOfPeople);
            currentPrice = (TextView) contentView.findViewById(R.id.currentPrice);
            oldPrice = (TextView) contentView.findViewById(R.id.oldPrice);
            joinNow = (TextView) contentView.findViewById(R.id.joinNow);

        }

        @Override
        public void bindData(FightItemBean.ResultBean data) {

            // A null item leaves the row's views unchanged.
            if(data!=null){
                String imgurl=data.getImgUrl();
                // An empty URL skips loading and clears shopImage.
                if(!TextUtils.isEmpty(imgurl)){
                    ImageHelper.getInstance().get(imgurl,shopImage);
                }else{
                    shopImage.setImageDrawable(null);
                }
                shopTitle.setText(""+data.getName());
                // A group size of 3, for example, is shown as "3人成团".
                groupPeople.setText(data.getGroupNum()+"人成团");

                numberOfPeople.setText(""+data.getGroupUserCount());
                currentPrice.setText("￥"+data.getGroupPrice());//拼团的价格
                oldPrice.setText("商城价："+"¥"+data.getPrice());//平时的商城价
                // The paint's existing flags are kept and strike-through is added.
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            }

        }
    }
}
