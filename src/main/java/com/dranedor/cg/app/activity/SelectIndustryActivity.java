/*
 * Lets the user pick an industry from a three-level tree, then either saves it to their profile on
 * the server or returns it to the caller. initWidget reads the cached tree and the current user
 * from the data keeper and queries the server with a version number; the response either confirms
 * the cached tree or supplies a new one, which bindData shows as the top level. Tapping a
 * top-level entry opens a panel whose second column comes from showChild and third from
 * showChilds, and tapping a third-level entry ends the flow. Searching filters only the top level,
 * by name.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.IndustryAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.querySysUserIndustry;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.child_recycler)
    RecyclerView child_recycler;
    @Bind(R.id.child_recyclerView)
    RecyclerView child_recyclerView;
    @Bind(R.id.show_child)
    LinearLayout show_child;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.close_child)
    View close_child;
    /**
     * Logged-in user, whose id identifies the profile that updateUserInfo changes.
     */
    User.ResultBean bean;
    /**
     * Version of the cached tree, or "0" when none is cached.
     */
    String versionNum="0";
    /**
     * Industry tree cached in the data keeper under "Industry". It is null until one has been
     * cached, and it is replaced when the server sends a newer tree.
     */
    querySysUserIndustry industry;
    /**
     * True when a choice should be saved to the profile, false when it is only returned to the
     * caller. Defaults to true if the intent lacks the extra.
     */
    private boolean isUpdate;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_industry;
    }

    @Override
    protected void initWidget() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        isUpdate = mIntent.getBooleanExtra("isUpdate", true);
        industry= (querySysUserIndustry) getDataKeeper().get("Industry");
        querySysUserIndustry();
        if(industry!=null) {
            versionNum =industry.getResult().get(0).getVersion();
        }
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both key down and key up so the field does not act on it,
                // but only the key-up event hides the keyboard and runs the search. Other keys
                // return false and type normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        clickSearchContent();
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Filters the cached top-level entries by a case-sensitive substring of the trimmed query,
     * e.g. "Soft" matches "Software" but not "software". A blank query leaves the current list in
     * place, and no match shows an empty list.
     */
    public void clickSearchContent() {
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            return;
        }
        List<querySysUserIndustry.ResultBean.ChildsBean> list = new ArrayList<>();
        for (querySysUserIndustry.ResultBean.ChildsBean been : industry.getResult().get(0).getData()) {
            if (been.getName().indexOf(et_search.getText().toString().trim())>-1) {
                list.add(been);
            }
        }
        bindData(list);
    }

    @OnClick({R.id.button_title_left, R.id.close_child})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            // Only hides the child panel; the entries in its columns stay until the next top-level
            // tap rebuilds them.
            case R.id.close_child:
                show_child.setVisibility(View.GONE);
                break;
        }
    }

    public void querySysUserIndustry() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SYSUSER_INDUSTRY)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("versionNum", versionNum)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(querySysUserIndustry.class, new OnIsRequestListener<querySysUserIndustry>() {
                    @Override
                    public void onNext(querySysUserIndustry group) {
                        // Code "0" means the cached tree is still current, so it is shown as is.
                        // Code "2" carries a newer tree, which replaces both the field and the
                        // data-keeper entry before it is shown.
                        if ("0".equals(group.getCode())) {
                            bindData(industry.getResult().get(0).getData());
                        } else if ("2".equals(group.getCode())) {
                            industry = group;
                            getDataKeeper().put("Industry", group);
                            bindData(group.getResult().get(0).getData());
                        }else{
                            Toast.makeText(mContext, group.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Builds a new layout manager and adapter (mode 0) on each call, so search results and server
     * data both fully replace the top-level list. A tap opens the child panel, filled with that
     * entry's children.
     */
    public void bindData(List<querySysUserIndustry.ResultBean.ChildsBean> beens) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        IndustryAdapter mAdapter = new IndustryAdapter(mContext, beens, 0);
        mAdapter.setOnItemClick(new IndustryAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, querySysUserIndustry.ResultBean.ChildsBean bean) {
                show_child.setVisibility(View.VISIBLE);
                showChild(bean.getChilds());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The second column uses mode 1 with its first entry preselected, and the third column is
     * filled at once from that first entry's children, so the panel opens with both columns
     * filled.
     */
    public void showChild(List<querySysUserIndustry.ResultBean.ChildsBean> beens) {
        child_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        IndustryAdapter mAdapter = new IndustryAdapter(mContext, beens, 1);
        mAdapter.setSetlec(0);
        mAdapter.setOnItemClick(new IndustryAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, querySysUserIndustry.ResultBean.ChildsBean bean) {
                showChilds(bean.getChilds());
            }
        });
        child_recycler.setAdapter(mAdapter);
        showChilds(beens.get(0).getChilds());
    }

    /**
     * Third column, mode 2, first entry preselected; a tap here is the final choice. With isUpdate
     * the choice is saved first; otherwise its name and id are returned at once under defaultValue
     * and defaultId.
     */
    public void showChilds(List<querySysUserIndustry.ResultBean.ChildsBean> beens) {
        child_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        IndustryAdapter mAdapter = new IndustryAdapter(mContext, beens, 2);
        mAdapter.setSetlec(0);
        mAdapter.setOnItemClick(new IndustryAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, querySysUserIndustry.ResultBean.ChildsBean bean) {
                if (isUpdate) {
                    updateUserInfo("industryId", bean.getId(), bean.getName());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("defaultValue", bean.getName());
                    intent.putExtra("defaultId", bean.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        child_recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the user id plus one field; the only caller passes "industryId" with the chosen id. On
     * code "0" the result uses the same extras as the no-save path, posted 1000 ms later on
     * child_recyclerView, so the picker stays open about a second before closing. Other codes and
     * failures show a toast and keep the picker open.
     */
    private void updateUserInfo(final String key, final int value, final String name) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_USER)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter(key, value)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse group) {
                        if ("0".equals(group.getCode())) {
                            child_recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("defaultValue", name);
                                    intent.putExtra("defaultId", value);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), group.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                }).requestRxNoHttp();
    }
}
