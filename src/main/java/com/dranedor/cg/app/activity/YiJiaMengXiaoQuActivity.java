/*
 * Shows the list of places tied to one user, read from the server. initData reads the user id from
 * the launching intent, starts the request and sets a vertical layout manager. The response
 * callback then chooses between the list and the empty-state text. Visibility of recyclerview and
 * tv_nolist is always toggled as a pair, so exactly one of them is shown after any request
 * finishes. A single adapter instance is kept across refreshes.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.YijiamengxiaoquAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.base.Yijiamengxiaoqu_;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.ILog;

import java.util.List;

public class YiJiaMengXiaoQuActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_nolist)
    TextView tv_nolist;
    /**
     * Null until the first non-empty result arrives. After that it is reused rather than rebuilt.
     */
    private YijiamengxiaoquAdapter adapter;

    /**
     * Filled from the "userid" intent extra. It becomes 0 when the extra is absent, and that 0 is
     * sent as-is in the request.
     */
    int userid ;

    @Override
    protected int getContentView() {
        return R.layout.activity_yi_jia_meng_xiao_qu;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {
        userid = getIntent().getIntExtra("userid",0);

        // Only starts the network request. The list and empty state are drawn later from its
        // callbacks.
        initBeans();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

    }

    @Override
    @OnClick({R.id.title_back })
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_back:
                finish();

                break;

            default:
                break;
        }
    }
    private void initBeans() {
        getYiJiaMengXiaoQu();
    }
    /**
     * Shows the list and hides the empty text. The first call builds the adapter around the given
     * list and attaches it. Later calls keep the existing adapter and only notify it of a change.
     */
    private void freshData(List<Yijiamengxiaoqu_.ResultBean> data) {

        recyclerview.setVisibility(View.VISIBLE);
        tv_nolist.setVisibility(View.GONE);

        if (adapter == null) {
            adapter = new YijiamengxiaoquAdapter(this, data);

            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
    }




    private void getYiJiaMengXiaoQu() {

        ILog.d("userId="+userid);


        // Posts a signed, queued JSON body carrying userId to the query endpoint. A LoadingDialog
        // is shown through the dialog listener while the call runs, and the reply is parsed into
        // Yijiamengxiaoqu_.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_USER_ADD_POIS_BY_USERID).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userid)
                .transitionToRequest()//转换为普通请求
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(Yijiamengxiaoqu_.class, new OnIsRequestListener<Yijiamengxiaoqu_>() {
                    @Override
                    public void onNext(Yijiamengxiaoqu_ response) {
                        // A code of "0" counts as success, and only then can the list appear. A
                        // null or empty result still falls back to the empty state.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult()!=null&&response.getResult().size()>0){
                                showList(response.getResult());
                            }else{
                                showNoList();

                            }
                        } else {
                            // For any other code the server's own message is toasted before the
                            // empty state is shown.
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                            showNoList();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show a fixed toast and the empty state, so the
                        // screen never stays blank.
                        Toast.makeText(mContext, "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
                        showNoList();
                    }
                })
                .requestRxNoHttp();

    }

    private void  showList(List<Yijiamengxiaoqu_.ResultBean> data){
        // Repeats the empty check so that any caller passing null or an empty list gets the empty
        // state.
        if (data==null||data.size()==0){
            showNoList();
        }else {
            freshData(data);
        }


    }
    /**
     * The inverse of freshData's visibility pair.
     */
    private void  showNoList(){
        recyclerview.setVisibility(View.GONE);
        tv_nolist.setVisibility(View.VISIBLE);
    }
}
