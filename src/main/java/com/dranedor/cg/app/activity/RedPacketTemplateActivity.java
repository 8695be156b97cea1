/*
 * Shows text templates as a two-level list. getList fetches the logged-in user's top-level
 * templates into allbeans and beans, and the adapter displays beans. setResult replaces beans with
 * one template's children, the back button restores the top level or closes the screen, and
 * setOKResult returns a chosen template's name to the caller under "defaultValue". bean records
 * which parent is open, so null means the top level is showing.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.RedPacketTemplateAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RedPacketTemplate;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;

public class RedPacketTemplateActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private User current;
    private User.ResultBean currentBean;
    /**
     * Keeps the top-level list from the server so back navigation can restore it without another
     * request; beans is what the list shows.
     */
    private ArrayList<RedPacketTemplate.ResultBean> allbeans = new ArrayList<>();
    /**
     * beans is only cleared and refilled, never reassigned, because the adapter was built with
     * this list and later refreshes only call notifyDataSetChanged.
     */
    private ArrayList<RedPacketTemplate.ResultBean> beans = new ArrayList<>();
    private RedPacketTemplate.ResultBean bean = null;
    private RedPacketTemplateAdapter adapter;

    @Override
    protected int getContentView() {
        // currentBean supplies the user id for getList, so this lookup must have run before
        // initData.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_redpacket_template;
    }

    @Override
    protected void initWidget() {
        text_title.setText("文字模板");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_RED_PACKET_TEMPLATE).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(RedPacketTemplate.class, new OnIsRequestListener<RedPacketTemplate>() {

                    @Override
                    public void onNext(RedPacketTemplate response) {
                        if ("0".equals(response.getCode())) {
                            // The progress bar is hidden in all three outcomes: success, an error
                            // code, or a failed request.
                            RedPacketTemplateActivity.this.progressBar.setVisibility(View.GONE);
                            // Both lists receive the same response items, so the top level can be
                            // restored after the user opens a template's children.
                            allbeans.clear();
                            allbeans.addAll(response.getResult());
                            beans.clear();
                            beans.addAll(response.getResult());
                            freshData();
                        } else {
                            RedPacketTemplateActivity.this.progressBar.setVisibility(View.GONE);
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RedPacketTemplateActivity.this.progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    @OnClick(R.id.button_title_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                // 在子模板列表中时返回上一级，否则关闭页面
                if (bean == null) {
                    finish();
                } else {
                    bean = null;
                    beans.clear();
                    beans.addAll(allbeans);
                    freshData();
                    text_title.setText("文字模板");
                }
                break;
        }
    }

    private void freshData() {
        // The adapter is created on the first refresh only. After that a change notification is
        // enough, since beans is changed in place.
        if (adapter == null) {
            adapter = new RedPacketTemplateAdapter(beans);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike Activity.setResult(int, Intent), this overload takes a template and shows its
     * children in place of the current list. Setting bean marks that a sub-list is open.
     */
    public void setResult(RedPacketTemplate.ResultBean result) {
        this.bean = result;
        beans.clear();
        beans.addAll(result.getChilds());
        freshData();
        text_title.setText("模板列表");
    }

    /**
     * Calls the framework setResult with RESULT_OK and an Intent holding the template name under
     * "defaultValue", then closes the screen, so the starting activity receives the name in its
     * result.
     */
    public void setOKResult(RedPacketTemplate.ResultBean result) {
        Intent intent = new Intent();
        intent.putExtra("defaultValue", result.getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
