/*
 * Shows a paged feed of association posts in a RecyclerView with pull-to-refresh and load-more.
 * The type argument picks the feed: "1" uses queryAssociation and anything else uses
 * queryAssociationRecommend. Both queries share the pageNum, beans and adapter state and handle
 * success and failure the same way. Results land in beans, which freshData hands to a
 * NewCircleAdapter that is created once and only notified afterwards. The adapter calls back into
 * reqShare for WeChat sharing or the complaint screen, while deleteEvaluate and updateReplyNum
 * edit comment counts in place and redraw.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.TousuActivity;
import com.dranedor.cg.app.adapter.NewCircleAdapter;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.Iterator;

public class NQFragment extends BaseFragment implements View.OnClickListener,NewCircleAdapter.OnReqShareListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    /**
     * Feed selector taken from the arguments; getList compares it with "1", and it is also passed
     * to the adapter.
     */
    private String type;
    private NewCircleAdapter circleAdapter;
    /**
     * Backing list handed to the adapter by reference, so clearing or adding here shows up once
     * freshData notifies the adapter.
     */
    private ArrayList<Association.ResultBean> beans=new ArrayList<>();
    /**
     * Page to request next: reset to 1 by refresh, raised by load-more, and stepped back when a
     * page after the first fails.
     */
    private Integer pageNum=1;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    public NQFragment() {
        // Required empty public constructor
    }

    /**
     * First stored result of the signed-in user. Its id is sent as userId and given to the
     * adapter, and it is set in getLayoutId.
     */
    User.ResultBean bean;

    /**
     * Stores the feed type in the arguments bundle, which initBundle reads back into the type
     * field.
     */
    public static NQFragment newInstance(String type) {
        NQFragment fragment = new NQFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this loads the stored user and keeps its first result in
        // bean, whose id the queries and freshData read.
        User user= (User) getDataKeeper().get("user");
        bean=user.getResult().get(0);
        return R.layout.fragment_nq;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        this.type=bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always restarts at page 1, and pull-up asks for the next page; the
                // response handlers step pageNum back if that page fails.
                pageNum=1;
                getList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a request returns at least one row, which turns it on.
        refreshlayout.setLoadMore(false);
    }

    /**
     * Reloads the first page of whichever feed type selects.
     */
    public void reFreshList(){
        pageNum=1;
        getList();
    }

    private void getList(){
        if ("1".equals(type)){
            queryAssociation();
        }else{
            queryAssociationRecommend();
        }
    }

    @Override
    protected void initData() {
        getList();
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Posts the user id, an empty friendUserId and pageNum, with a loading dialog shown while
     * waiting.
     */
    public void queryAssociation(){

        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_ASSOCIATION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .addEntityParameter("friendUserId","")
                .addEntityParameter("pageNum",pageNum)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {

                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(Association.class, new OnIsRequestListener<Association>() {
                    @Override
                    public void onNext(Association response) {
                        if ("0".equals(response.getCode())){
                            progressBar.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append to it. With pageNum
                            // 1 the old beans are cleared before adding, so a refresh never
                            // duplicates rows.
                            if (pageNum==1){
                                refreshlayout.finishRefreshing();
                                beans.clear();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                            }
                            beans.addAll(response.getResult());
                            // An empty page turns load-more off. Past page 1 it also shows an
                            // end-of-list toast; for example, page 4 returning no rows stops
                            // further paging.
                            if (response.getResult().size()>0){
                                refreshlayout.setLoadMore(true);
                            }else{
                                if (pageNum!=1){
                                    ToastUtil.showToast(mContext.getApplicationContext(), "已经到最后了");
                                }
                                refreshlayout.setLoadMore(false);
                            }
                            freshData();

                        }else{
                            progressBar.setVisibility(View.GONE);
                            // A rejected page after the first is given back: pageNum goes from 3
                            // to 2, so the next load-more retries page 3. Page 1 only ends the
                            // refresh spinner.
                            if (pageNum==1){
                                refreshlayout.finishRefreshing();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        if (pageNum==1){
                            refreshlayout.finishRefreshing();
                        }else{
                            refreshlayout.finishRefreshLoadMore();
                            pageNum--;
                        }
                        ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Same flow and response handling as queryAssociation, but against the recommend endpoint and
     * without friendUserId.
     */
    public void queryAssociationRecommend(){

        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_ASSOCIATION_FOR_RECOMMEND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .addEntityParameter("pageNum",pageNum)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {

                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(Association.class, new OnIsRequestListener<Association>() {
                    @Override
                    public void onNext(Association response) {
                        if ("0".equals(response.getCode())){
                            progressBar.setVisibility(View.GONE);
                            if (pageNum==1){
                                refreshlayout.finishRefreshing();
                                beans.clear();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                            }
                            beans.addAll(response.getResult());
                            if (response.getResult().size()>0){
                                refreshlayout.setLoadMore(true);
                            }else{
                                if (pageNum!=1){
                                    ToastUtil.showToast(mContext.getApplicationContext(), "已经到最后了");
                                }
                                refreshlayout.setLoadMore(false);
                            }
                            freshData();

                        }else{
                            progressBar.setVisibility(View.GONE);
                            if (pageNum==1){
                                refreshlayout.finishRefreshing();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        if (pageNum==1){
                            refreshlayout.finishRefreshing();
                        }else{
                            refreshlayout.finishRefreshLoadMore();
                            pageNum--;
                        }
                        ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Removes one comment from the post at mCirclePosition. The post is read from beans before the
     * request, so the success handler edits that object instead of looking the position up again.
     */
    public void deleteEvaluate(int mCirclePosition,int id){
        // This local bean hides the user field of the same name inside this method and its
        // listener.
        final Association.ResultBean bean=beans.get(mCirclePosition);
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.DELETE_ASSOCIATION_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id",id)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            for (Iterator<CommentItem> iterator = bean.getEvaluate().iterator();iterator.hasNext();){
                                CommentItem commentItem=iterator.next();
                                // Each comment with a matching id is removed and lowers
                                // evaluateNum by one; for example, a count of 5 with one match
                                // becomes 4.
                                if (id==commentItem.getId()){
                                    iterator.remove();
                                    int evaluateNum=bean.getEvaluateNum();
                                    evaluateNum-=1;
                                    bean.setEvaluateNum(evaluateNum);
                                }
                            }
                            freshData();

                        }else{
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "评论失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * The first call builds the adapter over beans with type, this fragment and the user id,
     * registers this as share listener and attaches it. Later calls only notify the adapter.
     */
    public void freshData() {
        if (circleAdapter == null) {
            circleAdapter = new NewCircleAdapter(getActivity(), beans,type,this, bean.getId());
            circleAdapter.setShareListener(this);
            recyclerview.setAdapter(circleAdapter);
        } else {
            circleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void reqShare(int shareMode,Association.ResultBean bean) {
        // Modes 1 and 2 share to WeChat chat or Moments using scene 0 or 1. Mode 3 opens the
        // complaint screen for the post's author, and any other mode does nothing.
        switch (shareMode) {
            // share to WeChat
            case 1:
                shareToWeChat(0,bean);
                break;

            // share to friends circle
            case 2:
                shareToWeChat(1,bean);
                break;

            case 3:
                showComplainDialog(bean.getUserId());
                break;
        }
    }

    /**
     * Shares a web link to the post, built from the post's id, with a fixed title and description
     * through the application's WeChat API object. mTargetScene goes straight into the request
     * scene.
     */
    private void shareToWeChat(int mTargetScene,Association.ResultBean bean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl=HttpConstant.getQueryAssociationById(bean.getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description="点击有惊喜！！！O(∩_∩)O哈哈~";
        msg.title="我在链嘟嘟上发现了一个有意思的动态";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        ((BaseApplication)getActivity().getApplication()).mWxApi.sendReq(req);

    }

    /**
     * Tag made of the type plus the current milliseconds, such as "webpage" followed by the
     * timestamp, so repeated shares get distinct tags; a null type gives just the milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Starts TousuActivity with the target user id and tousuType 1; no request is sent from here.
     */
    private void showComplainDialog(final int complaintUserId) {

        Intent intent=new Intent(mContext,TousuActivity.class);
        intent.putExtra("id",complaintUserId);
        intent.putExtra("tousuType",1);
        startActivity(intent);
    }

    /**
     * Posts a complaint against complaintUserId from the current user, whose id is read again from
     * the stored user rather than taken from bean.
     */
    private void complaint(int complaintUserId){

        int curUserId=((User)getDataKeeper().get("user")).getResult().get(0).getId();
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_COMPLAINT)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("complaintUserId",complaintUserId)
                .addEntityParameter("userId",curUserId)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(getContext())
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            ToastUtil.showToast(getContext(), "投诉成功");
                        }else{
                            ToastUtil.showToast(getContext(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), "投诉失败");
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Sets the comment count on the first post whose id matches and redraws the list. Nothing
     * changes if no post matches.
     */
    public void updateReplyNum(int associationId, int replayNum) {
        for (Iterator<Association.ResultBean> iterator = beans.iterator();iterator.hasNext();){
            Association.ResultBean commentItem=iterator.next();
            if (associationId==commentItem.getId()){
                commentItem.setEvaluateNum(replayNum);
                freshData();
                break;
            }
        }
    }
}
