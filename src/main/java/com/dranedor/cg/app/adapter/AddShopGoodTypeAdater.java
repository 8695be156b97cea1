/*
 * Lists a shop's parent goods categories, each with its child categories underneath, and deletes
 * either level through the server. mItems holds the parents in display order and mTempItems maps
 * each parent to its children; both are the caller's collections, so removals after a successful
 * delete change them directly before notifyDataSetChanged redraws. Tapping a parent's add-child
 * control hands that parent to the AddShopGoodTypeInterface listener, while delete controls call
 * deleteType, which updates the lists only after the server answers with code "0".
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShopGoodType;
import com.dranedor.cg.app.bean.DeleteShopGoodTypeBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.inter.AddShopGoodTypeInterface;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.List;
import java.util.Map;

public class AddShopGoodTypeAdater extends BaseAdapter {

    private Activity mContext = null;
    private AddShopGoodTypeInterface mInterface = null;
    private List<AddShopGoodType> mItems = null;
    /**
     * Every parent in mItems must have an entry here, possibly an empty list, because getView
     * reads its size without a null check.
     */
    private Map<AddShopGoodType, List<AddShopGoodType>> mTempItems = null;
    private QUMITipDialog mDialog = null;

    public AddShopGoodTypeAdater(Activity mContext, List<AddShopGoodType> items, Map<AddShopGoodType, List<AddShopGoodType>> tempTtems, AddShopGoodTypeInterface listener) {
        this.mContext = mContext;
        mInterface = listener;
        mItems = items;
        mTempItems = tempTtems;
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
        // Position doubles as the id, so ids shift when a parent is deleted.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final AddShopGoodType item = mItems.get(i);
        List<AddShopGoodType> temp = mTempItems.get(item);
        // A fresh row is inflated on every call instead of reusing view, so child rows always go
        // into an empty innerLayout and are never duplicated.
        View view1 = mContext.getLayoutInflater().inflate(R.layout.add_dianpu_category_item, null);
        TextView one_name = (android.widget.TextView) view1.findViewById(R.id.one_name);
        TextView set_two = (android.widget.TextView) view1.findViewById(R.id.set_two);
        TextView delete_one = (android.widget.TextView) view1.findViewById(R.id.delete_whole_one);
        LinearLayout good_type_lastline = (android.widget.LinearLayout) view1.findViewById(R.id.sanjiao);
        LinearLayout innerLayout = (android.widget.LinearLayout) view1.findViewById(R.id.inner_layout);

        one_name.setText(item.getName());
        // The parent is stored as the tag so the click listeners below read which category they
        // belong to.
        set_two.setTag(item);
        delete_one.setTag(item);
        // The area under the parent shows only when it has at least one child.
        if (temp.size() > 0) {
            good_type_lastline.setVisibility(View.VISIBLE);
        } else {
            good_type_lastline.setVisibility(View.GONE);
        }
        for (int j = 0; j < temp.size(); j++) {
            final AddShopGoodType twoType = temp.get(j);

            View itemView = mContext.getLayoutInflater().inflate(R.layout.add_dianpu_category_inner_item, null);
            TextView two_name = (android.widget.TextView) itemView.findViewById(R.id.two_name);
            TextView two_delete = (android.widget.TextView) itemView.findViewById(R.id.two_delete);
            // Each child's delete control carries its own category as tag, so deleteType receives
            // that child with isParent false.
            two_delete.setTag(twoType);
            innerLayout.addView(itemView);
            two_name.setText(twoType.getName());

            two_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddShopGoodType sonType = (AddShopGoodType) v.getTag();
                    deleteType(sonType, false);
                }
            });
        }

        //给二分类添加点击事件
        set_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddShopGoodType selectType = (AddShopGoodType) v.getTag();
                // Nothing happens when no listener was passed.
                if (selectType != null && mInterface != null) {
                    mInterface.forTypeSelect(selectType);
                }
            }
        });

        delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddShopGoodType selectType = (AddShopGoodType) v.getTag();
                deleteType(selectType, true);
            }
        });
        return view1;
    }

    /**
     * 删除商品分类
     */
    private void deleteType(final AddShopGoodType type, final boolean isParent) {
        // Sends the category id in a JSON body to the delete endpoint through the request queue.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_SHOP_COMMODITY_TYPE).setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", type.getId())
                .transitionToRequest()
                .builder(DeleteShopGoodTypeBean.class, new OnIsRequestListener<DeleteShopGoodTypeBean>() {
                    @Override
                    public void onNext(DeleteShopGoodTypeBean o) {
                        // Code "0" means success: the local lists are updated first, then the
                        // server message is shown; any other code only shows the message and
                        // leaves the lists unchanged.
                        if ("0".equals(o.getCode())) {
                            showSuccessDelete(type, isParent);
                            ToastUtil.showToast(mContext.getApplicationContext(), o.getMsg());
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), o.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show the exception message and leave the lists
                        // unchanged.
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * 删除成功
     *
     * @param type     删除的分类
     * @param isParent 删除的是不是父类型
     */
    private void showSuccessDelete(AddShopGoodType type, boolean isParent) {
        // Parents are matched by id, not by object, and only the first match is removed; its
        // children stay in mTempItems but are no longer shown because getView only visits mItems.
        if (isParent) {//删除的是父类型
            AddShopGoodType shopGoodType = null;
            for (AddShopGoodType bean : mItems) {
                if (bean.getId() == type.getId()) {
                    shopGoodType = bean;
                    break;
                }
            }
            if (shopGoodType != null) {
                mItems.remove(shopGoodType);
            }
        } else {//删除的是子类型

            // Searches each parent's children in turn and stops after the first parent holding a
            // child with that id; parents without a map entry are skipped.
            for (AddShopGoodType beanType : mItems) {
                List<AddShopGoodType> shopGoodTypes = mTempItems.get(beanType);
                AddShopGoodType childType = null;
                if (shopGoodTypes != null) {
                    for (AddShopGoodType shopGoodType : shopGoodTypes) {
                        if (shopGoodType.getId() == type.getId()) {
                            childType = shopGoodType;
                            break;
                        }
                    }
                    if (childType != null) {
                        shopGoodTypes.remove(childType);
                    }
                }
                if (childType != null) {
                    break;
                }
            }
        }
        // Redraws after either branch; getView rebuilds the child rows from the updated lists.
        notifyDataSetChanged();
    }

    /**
     * Built on the first call and the same instance returned afterwards.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
