/*
 * Edits a goods item's spec groups in one in-memory list, mGroups, which the adapter draws. Every
 * edit changes that list in place and then calls notifyDataSetChanged. Each group's value list
 * ends with the add entry, so loops over real values stop at size() - 1 and new values go in just
 * before it. initData fills the list from the incoming extra, and the SpecAdapter callbacks and
 * the input dialog change it. save leaves the add entries out when it builds the JSON request.
 * Groups and values are found by name, and the dialog refuses duplicates for anything it adds.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SpecAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.SpecAddBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.InputDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格 of a goods being published (ProductAddActivity, request 7). Starts from the groups
 * passed under "specCache" (a SpecAddBean, may be absent); the seller adds groups (e.g. 颜色) and
 * their values (e.g. 红色), and deletes either in a group's edit mode. 完成 saves the groups with
 * ADD_SHOP_COMMODITY_SPE and returns the saved groups, with the ids the server gave them, under
 * "specCache" with RESULT_OK; no groups returns an empty SpecAddBean without a request.
 */
public class SpecificationsActivity extends BaseActivity implements View.OnClickListener, SpecAdapter.SpecOnClick {

    /** SpecItemAdapter draws the last value of each group as its add button, labelled by name. */
    private static final String ADD_LABEL = "+添加";

    /** The groups as shown: each group's values end with the add entry. */
    private final List<SpecAddBean.ResultBean> mGroups = new ArrayList<>();
    /**
     * Built in initWidget over mGroups itself, so once notified the adapter sees every change made
     * to the list.
     */
    private SpecAdapter mAdapter;
    /**
     * Created on first use by getLoadingDialog and reused for every save request.
     */
    private LoadingDialog mDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_specifications;
    }

    @Override
    protected void initWidget() {
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.title_right).setOnClickListener(this);
        findView(R.id.btn_add_spec).setOnClickListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the SpecOnClick listener routes the adapter's Edit, delete and Add taps
        // back into this activity.
        mAdapter = new SpecAdapter(this, mGroups, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Null when the caller sends no cache, and then the screen starts with no groups.
        SpecAddBean cache = (SpecAddBean) getIntent().getSerializableExtra("specCache");
        if (cache != null && cache.getResult() != null) {
            for (SpecAddBean.ResultBean group : cache.getResult()) {
                // The value list is a new ArrayList, so adding the add entry below leaves the
                // incoming bean's own list unchanged.
                SpecAddBean.ResultBean copy = new SpecAddBean.ResultBean();
                copy.setId(group.getId());
                copy.setName(group.getName());
                List<SpecAddBean.ResultBean.ChildsBean> childs = new ArrayList<>();
                if (group.getChilds() != null) {
                    childs.addAll(group.getChilds());
                }
                // Adding it last keeps the add-entry rule for cached groups too: a group with two
                // values ends up with three entries.
                childs.add(addEntry());
                copy.setChilds(childs);
                mGroups.add(copy);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new placeholder for each group that has only its name set, so no two value lists
     * share one object.
     */
    private static SpecAddBean.ResultBean.ChildsBean addEntry() {
        SpecAddBean.ResultBean.ChildsBean entry = new SpecAddBean.ResultBean.ChildsBean();
        entry.setName(ADD_LABEL);
        return entry;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.btn_add_spec:
                askName("请输入规格名称，如：颜色", null);
                break;
            case R.id.title_right:
                save();
                break;
        }
    }

    @Override
    public void Edit(boolean edit, int pos) {
        // The adapter passes the group's current edit flag, and storing its negation switches the
        // group into or out of edit mode.
        mGroups.get(pos).setEdit(!edit);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(String parentName, String name) {
        // An empty parentName means name is a group; otherwise name is a value inside the group
        // called parentName.
        if (TextUtils.isEmpty(parentName)) {
            SpecAddBean.ResultBean group = findGroup(name);
            // If no group has that name, findGroup returns null and remove(null) leaves the list
            // as it was.
            mGroups.remove(group);
        } else {
            SpecAddBean.ResultBean group = findGroup(parentName);
            if (group != null) {
                List<SpecAddBean.ResultBean.ChildsBean> childs = group.getChilds();
                // The loop stops before the last index, so the add entry is never deleted, and
                // only the first value with that name is removed.
                for (int i = 0; i < childs.size() - 1; i++) {
                    if (name.equals(childs.get(i).getName())) {
                        childs.remove(i);
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void Add(String name) {
        // name is the group whose add entry was tapped; as groupName it makes the dialog add the
        // text as one of that group's values.
        askName("请输入规格值，如：红色", name);
    }

    /**
     * Searches by exact name in list order and returns the first match, or null when none matches.
     */
    private SpecAddBean.ResultBean findGroup(String name) {
        for (SpecAddBean.ResultBean group : mGroups) {
            if (name.equals(group.getName())) {
                return group;
            }
        }
        return null;
    }

    /** Asks for a group name (groupName null) or for a value of the named group. */
    private void askName(String hint, final String groupName) {
        final InputDialog dialog = new InputDialog(mContext);
        dialog.setContentHintMessage(hint);
        dialog.setButtonListener(new InputDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(InputDialog d) {
                // Outer spaces are trimmed before any check, so an all-space entry counts as empty
                // and " 颜色" matches an existing 颜色.
                String text = d.getContent().trim();
                // Returning without dismiss keeps the dialog open so the text can be corrected,
                // and each rejection below does the same.
                if (text.length() == 0) {
                    showToast("名称不能为空");
                    return;
                }
                // An entry named like the add label would look the same on screen as the add entry
                // itself.
                if (ADD_LABEL.equals(text)) {
                    showToast("名称不可用");
                    return;
                }
                if (groupName == null) {
                    if (findGroup(text) != null) {
                        showToast("该规格已存在");
                        return;
                    }
                    SpecAddBean.ResultBean group = new SpecAddBean.ResultBean();
                    group.setName(text);
                    List<SpecAddBean.ResultBean.ChildsBean> childs = new ArrayList<>();
                    childs.add(addEntry());
                    group.setChilds(childs);
                    mGroups.add(group);
                } else {
                    SpecAddBean.ResultBean group = findGroup(groupName);
                    // If no group has that name any more, the dialog closes and nothing is added.
                    if (group == null) {
                        d.dismiss();
                        return;
                    }
                    List<SpecAddBean.ResultBean.ChildsBean> childs = group.getChilds();
                    // Checks only the real values and skips the add entry at the end.
                    for (int i = 0; i < childs.size() - 1; i++) {
                        if (text.equals(childs.get(i).getName())) {
                            showToast("该规格值已存在");
                            return;
                        }
                    }
                    SpecAddBean.ResultBean.ChildsBean child = new SpecAddBean.ResultBean.ChildsBean();
                    child.setName(text);
                    // Copies the group's id, which is set only for groups that came in through the
                    // cache.
                    child.setParentId(group.getId());
                    // Inserting at size() - 1 keeps the add entry last: [红色, +添加] plus 蓝色 becomes
                    // [红色, 蓝色, +添加].
                    childs.add(childs.size() - 1, child);
                }
                d.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Builds one JSON item per group, in list order, and sends them all in a single request. It
     * stops at the first group that has no values, before any request is made.
     */
    private void save() {
        JSONArray spe = new JSONArray();
        for (SpecAddBean.ResultBean group : mGroups) {
            List<SpecAddBean.ResultBean.ChildsBean> childs = group.getChilds();
            // A size of 1 means the list holds only the add entry, so the group has no real
            // values.
            if (childs.size() <= 1) {
                showToast("请为规格“" + group.getName() + "”添加规格值");
                return;
            }
            JSONArray values = new JSONArray();
            for (int i = 0; i < childs.size() - 1; i++) {
                // JSONObject(true) keeps keys in insertion order, so id, when present, comes
                // before name.
                JSONObject value = new JSONObject(true);
                // An id of 0 is taken as not yet saved, so the id key is left out and only the
                // name is sent.
                if (childs.get(i).getId() != 0) {
                    value.put("id", childs.get(i).getId());
                }
                value.put("name", childs.get(i).getName());
                values.add(value);
            }
            JSONObject item = new JSONObject(true);
            if (group.getId() != 0) {
                item.put("id", group.getId());
            }
            item.put("name", group.getName());
            item.put("childs", values);
            spe.add(item);
        }
        // This is empty only when mGroups is empty, since every group either adds an item or
        // returns above.
        if (spe.isEmpty()) {
            SpecAddBean empty = new SpecAddBean();
            empty.setResult(new ArrayList<SpecAddBean.ResultBean>());
            finishWith(empty);
            return;
        }
        // The shop bean is read from the shared data keeper, and its id is sent as shopId.
        QueryShop.ResultBean shop = (QueryShop.ResultBean) getDataKeeper().get("BaseMessageBean");
        if (shop == null) {
            showToast("店铺信息为空");
            return;
        }
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SHOP_COMMODITY_SPE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", shop.getId())
                .addEntityParameter("spe", spe)
                .transitionToRequest()
                .builder(SpecAddBean.class, new OnIsRequestListener<SpecAddBean>() {
                    @Override
                    public void onNext(SpecAddBean response) {
                        getLoadingDialog().dismiss();
                        // Success needs both code "0" and a result. The server's groups are what
                        // gets returned, not the local ones, so the caller receives the ids the
                        // server assigned.
                        if ("0".equals(response.getCode()) && response.getResult() != null) {
                            finishWith(response);
                        } else {
                            showToast(TextUtils.isEmpty(response.getMsg()) ? "保存规格失败" : response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        showToast(e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Uses the same "specCache" key that initData reads, so passing this bean back in reopens the
     * screen with these groups.
     */
    private void finishWith(SpecAddBean specs) {
        Intent data = new Intent();
        data.putExtra("specCache", specs);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Creates the dialog on first call and returns the same instance after that, so show and
     * dismiss act on one dialog.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
