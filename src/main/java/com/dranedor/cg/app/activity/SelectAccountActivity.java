/*
 * Shows the withdrawal account types for the stored user and returns the tapped one to the
 * activity that started this one. initWidget reads the user kept in the data keeper, configures
 * the RecyclerView, then posts the user's id to fetch the types. A successful reply builds the
 * adapter, and its item clicks put the chosen entry in the result and finish. The right title icon
 * opens AddAccountActivity with request code 1, and an OK result for that code runs the same fetch
 * again to refresh the list.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.WithdrawalsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.WithdrawalsTypeBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.listener.RecyclerviewOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.title_right)
    ImageView title_right;

    @Bind(R.id.text_title)
    TextView text_title;


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private User.ResultBean bean;
    private List<WithdrawalsTypeBean.ResultBean> list;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_account;
    }

    @Override
    protected void initWidget() {

        // initAll must run first, because it sets bean, whose id getData sends.
        initAll();
        getData();
    }

    @Override
    protected void initData() {

    }

    private void initAll() {
        text_title.setText("零钱提现");


        // Reads the cached user under the key "user"; the first entry of its result is the account
        // used for the request, so that list needs at least one entry.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);


        this.list = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

    }


    /**
     * Replaced by a new instance on each successful fetch, so a refresh after adding an account
     * rebinds the list.
     */
    WithdrawalsAdapter adapter ;


    private void getData() {
        // Posts a JSON body with userId to the withdrawal-type endpoint, signed with the
        // activity's signature; a response code of "0" means success, and any other code shows the
        // server's message.
        RxNoHttpUtils.
                rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_WITHDRAWLS_TYPE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(WithdrawalsTypeBean.class, new OnIsRequestListener<WithdrawalsTypeBean>() {
                    @Override
                    public void onNext(WithdrawalsTypeBean response) {
                        if ("0".equals(response.getCode())) {


                            // The adapter and the click handler share response.getResult(), so
                            // position indexes the same list that is displayed.
                            adapter = new WithdrawalsAdapter(response.getResult(), mContext);
                            adapter.setOnItemClickListener(new RecyclerviewOnItemClickListener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent();
                                    Bundle bl = new Bundle();
                                    // The chosen entry goes back serialized under "select" with
                                    // RESULT_OK, for the starting activity to read in its result
                                    // handler.
                                    bl.putSerializable("select", response.getResult().get(position));
                                    intent.putExtras(bl);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取列表失败");
                    }
                })
                .requestRxNoHttp();
    }


    @Override
    @OnClick({R.id.button_title_left,R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(SelectAccountActivity.this, AddAccountActivity.class);
                // Request code 1 is the one onActivityResult checks before reloading the list.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private User user;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //1是添加修改
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Refetching rebuilds the adapter, so a newly added account appears without restarting
            // the page.
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
